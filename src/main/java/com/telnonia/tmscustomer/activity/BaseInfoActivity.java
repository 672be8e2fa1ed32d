/*
 * Shows and edits the logged-in user's profile: avatar, user name, gender, email and QQ.
 * getLayoutView inflates the layout and binds its fields, and initViews then calls loadUserInfo.
 * That call reads the stored token into a field and fills the views from the server reply. Taps
 * open a reusable gender dialog, or start ChangeQQorEmailActivity (codes 1 and 2) or TakePhotoUtil
 * (code 3). onActivityResult and the gender confirm button update the views and call saveUserInfo,
 * which posts one field plus the shared token. onRelease closes any open dialog and unbinds the
 * views.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.bean.ChangeUserInfoBean;
import com.telnonia.tmscustomer.bean.UpDataPicBean;
import com.telnonia.tmscustomer.bean.UserInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.TakePhotoUtil;
import com.telnonia.tmscustomer.utils.CircleCropTransform;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseInfoActivity extends BaseActivity {

    /**
     * Set in loadUserInfo and sent with every save. It stays null until loadUserInfo has run, or
     * if no token is stored.
     */
    private String token;
    private Unbinder unbinder;

    /**
     * 更改性别相关
     */
    private RelativeLayout rlMan, rlWoman;
    /**
     * Non-null only while a gender dialog exists. Cancel, confirm and onRelease dismiss it and
     * reset it to null, and rl_gender checks it to avoid opening a second dialog.
     */
    private Dialog genderDialog;
    /**
     * Inflated once and reused by every later dialog, so the selection on tvMan and tvWoman
     * carries over from one opening to the next.
     */
    private View genderView;
    private TextView tvGenderCancel;
    private TextView tvGenderConfirm;
    private TextView tvMan;
    private TextView tvWoman;

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.rl_user_icon)
    RelativeLayout mRlUserIcon;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;
    @BindView(R.id.rl_change_email)
    RelativeLayout mRlChangeEmail;
    @BindView(R.id.rl_change_qq)
    RelativeLayout mRlChangeQq;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_qq)
    TextView mTvQq;

    @Override
    public View getLayoutView() {
        View inflate = View.inflate(this, R.layout.activity_base_info, null);
        // Binding must finish before mLlStatusBar is used below, because the annotated fields stay
        // null until ButterKnife.bind returns.
        unbinder = ButterKnife.bind(this, inflate);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLlStatusBar.setVisibility(View.VISIBLE);
        } else {
            mLlStatusBar.setVisibility(View.GONE);
        }
        // On KitKat and newer the status-bar placeholder is made as tall as getStatusBarHeight().
        // On older versions it is GONE and takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        return inflate;
    }

    @Override
    public void onRelease() {
        if (genderDialog != null) {
            genderDialog.dismiss();
            genderDialog = null;
        }
        // unbinder is set in getLayoutView, so that must have run first. A second onRelease would
        // make unbind throw.
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Falls back to null when no token is stored, and that null is sent as the token
        // parameter.
        token = SpUtils.getString(this, "token", null);
        // 加载数据
        OkGo.<String>post("https://api.example/commonapi/index.php?action=User.GetUser")
                .params("token", token, new boolean[0]).tag(Integer.valueOf(1))
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        // Empty strings and empty arrays in the raw JSON become null before Gson
                        // parses it. For example, "qq":"" becomes "qq":null and "list":[] becomes
                        // "list":null.
                        String replace = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("基本用户信息: " + replace.substring(0, replace.length()));
                        UserInfoBean userInfoBean = App.getGson().fromJson(replace, UserInfoBean.class);
                        UserInfoBean.DataBeanX dataBeanX = userInfoBean.getData();
                        // The views are filled only when the nested data object exists and its
                        // code is 0. Otherwise they keep their layout contents.
                        if (dataBeanX != null && dataBeanX.getCode() == 0) {
                            UserInfoBean.DataBeanX.DataBean data = dataBeanX.getData();
                            String avatar = data.getAvatar();
                            // An empty avatar leaves the current image alone. Otherwise Glide
                            // shows the default icon while loading, then shows the image cropped
                            // to a circle.
                            if (!StringUtils.isEmpty(avatar)) {
                                Glide.with(BaseInfoActivity.this).load(avatar).placeholder(R.drawable.default_user_icon_3x).dontAnimate()
                                        .transform(new BitmapTransformation[]{new CircleCropTransform(BaseInfoActivity.this)}).into(mIvUserIcon);
                            }
                            String mobile = data.getUname();
                            mTvUserPhone.setText(mobile);
                            String qq = data.getQq();
                            mTvQq.setText(qq);
                            String email = data.getEmail();
                            mTvEmail.setText(email);
                            int sex = data.getSex();
                            // Sex codes: 1 is man, 2 is woman, and any other value, including 0,
                            // is keep secret. The confirm button in initGenderDialog saves the
                            // same codes.
                            if (sex == 1) {
                                mTvGender.setText(getString(R.string.man));
                            } else if (sex == 2) {
                                mTvGender.setText(getString(R.string.woman));
                            } else {
                                mTvGender.setText(getString(R.string.keep_secret));
                            }
                        }
                    }
                });
    }

    /**
     * Request codes 1 (email), 2 (QQ) and 3 (avatar) started here are the cases onActivityResult
     * handles.
     */
    @OnClick({R.id.rl_back, R.id.rl_user_icon, R.id.rl_gender, R.id.rl_change_email, R.id.rl_change_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_user_icon:
                // Asks TakePhotoUtil for a 400 by 400 image under request code 3.
                startTakePhoto(3, 400, 400);
                break;
            case R.id.rl_gender:
                // Returns early while a dialog is showing, so repeated taps do not stack dialogs.
                if (genderDialog != null && genderDialog.isShowing()) {
                    return;
                }
                genderDialog = new Dialog(this, R.style.myDialogStyle);
                initGenderDialog();
                Window win = genderDialog.getWindow();
                win.setGravity(Gravity.CENTER);
                // genderView can still be attached to the previous dialog's window. A view can
                // have only one parent, so setContentView below would fail if it were not detached
                // first.
                ViewGroup parent = (ViewGroup) genderView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                win.setContentView(genderView);
                win.setBackgroundDrawableResource(android.R.color.transparent);
                genderDialog.show();
                break;
            case R.id.rl_change_email:
                Intent intent1 = new Intent(this, ChangeQQorEmailActivity.class);
                String changeEmail = getString(R.string.change_email);
                intent1.putExtra("hintContent", changeEmail);
                String text1 = mTvEmail.getText().toString();
                if (!StringUtils.isEmpty(text1)) {
                    intent1.putExtra("textContent", text1);
                }
                // Only the email request carries isEmail=true. The QQ request below sends just the
                // hint and the current text.
                intent1.putExtra("isEmail", true);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_change_qq:
                Intent intent2 = new Intent(this, ChangeQQorEmailActivity.class);
                String changeQQ = getString(R.string.change_qq);
                intent2.putExtra("hintContent", changeQQ);
                String text2 = mTvQq.getText().toString();
                if (!StringUtils.isEmpty(text2)) {
                    intent2.putExtra("textContent", text2);
                }
                startActivityForResult(intent2, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the wanted size as width and height extras. onActivityResult case 3 reads the chosen
     * image path back from the photoUrl extra.
     */
    private void startTakePhoto(int requestcode, int width, int height) {
        Intent intent = new Intent();
        intent.setClass(this, TakePhotoUtil.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling depends only on requestCode and a non-null data intent.
        if (data != null) {
            String changeInfo = data.getStringExtra("changeInfo");
            switch (requestCode) {
                // The new email or QQ is shown at once, while the save request is still in flight.
                case 1:
                    // changeEmail
                    saveUserInfo("email", changeInfo);
                    mTvEmail.setText(changeInfo);
                    break;
                case 2:
                    // changeQQ
                    saveUserInfo("qq", changeInfo);
                    mTvQq.setText(changeInfo);
                    break;
                case 3:
                    // userIcon
                    String path = data.getStringExtra("photoUrl");
                    Glide.with(this).load(path).dontAnimate().transform(new BitmapTransformation[]{new CircleCropTransform(this)}).into(mIvUserIcon);
                    //上传图片
                    File file = new File(path);
                    OkGo.<String>post("https://api.example/commonapi/index.php?action=Upload.upload1")
                            .params("file", file)
                            .execute(new JsonCallback(BaseInfoActivity.this) {
                                @Override
                                public void onSuccess(String s) {
                                    String temp = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                                    LogUtils.log("文件照片: " + temp);
                                    UpDataPicBean bean = App.getGson().fromJson(temp, UpDataPicBean.class);
                                    if (bean.getData().getCode() == 0) {
                                        String url = bean.getData().getUrl();
                                        saveUserInfo("avatar", url);
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Child views are looked up only on the first call. Listeners are set again on every call,
     * replacing the old ones. They reach genderDialog through the activity field, so they act on
     * the current dialog.
     */
    private void initGenderDialog() {
        if (genderView == null) {
            genderView = View.inflate(this, R.layout.dialog_choose_gender, null);
            tvGenderCancel = genderView.findViewById(R.id.tv_gender_cancel);
            tvGenderConfirm = genderView.findViewById(R.id.tv_gender_confirm);
            tvMan = genderView.findViewById(R.id.tv_man);
            tvWoman = genderView.findViewById(R.id.tv_woman);
            rlMan = genderView.findViewById(R.id.rl_man);
            rlWoman = genderView.findViewById(R.id.rl_woman);
        }
        tvGenderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderDialog.dismiss();
                genderDialog = null;
            }
        });
        tvGenderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderDialog.dismiss();
                genderDialog = null;
                boolean isSelectMan = tvMan.isSelected();
                boolean isSelectWoman = tvWoman.isSelected();
                int sex;
                // Neither selected maps to keep secret (0); otherwise the selected option is
                // saved.
                if (!isSelectMan && !isSelectWoman) {
                    sex = 0;
                    mTvGender.setText(getString(R.string.keep_secret));
                } else {
                    // Example: after tapping the woman row, tvWoman is selected and tvMan is not.
                    // That gives sex 2, the woman label, and a save of "2".
                    if (isSelectMan) {
                        sex = 1;
                        mTvGender.setText(getString(R.string.man));
                    } else {
                        sex = 2;
                        mTvGender.setText(getString(R.string.woman));
                    }
                }
                saveUserInfo("sex", String.valueOf(sex));
            }
        });
        // Choosing one option highlights it and clears the other, so at most one of tvMan and
        // tvWoman is selected at a time.
        rlMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMan.setTextColor(getResources().getColor(R.color.red_tms_customer));
                tvMan.setSelected(true);
                tvWoman.setTextColor(getResources().getColor(R.color.black_text));
                tvWoman.setSelected(false);
            }
        });
        rlWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvWoman.setTextColor(getResources().getColor(R.color.red_tms_customer));
                tvWoman.setSelected(true);
                tvMan.setTextColor(getResources().getColor(R.color.black_text));
                tvMan.setSelected(false);
            }
        });
    }

    /**
     * Sends one field plus the token. For example, saveUserInfo("sex", "2") posts sex=2 and token.
     * When the reply's code is 0, it posts AuthChangeEvent(false) on the default EventBus.
     */
    public void saveUserInfo(String param, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(param, value);
        params.put("token", token);
        OkGo.<String>post("https://api.example/commonapi/index.php?action=User.SaveUser")
                .params(params, new boolean[0])
                .execute(new JsonCallback(BaseInfoActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // Applies the same empty-string and empty-array rewrite as loadUserInfo
                        // before parsing.
                        String s1 = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("修改用户信息: " + s1);
                        ChangeUserInfoBean changeUserInfoBean = App.getGson().fromJson(s1, ChangeUserInfoBean.class);
                        if (changeUserInfoBean.getData().getCode() == 0) {
                            EventBus.getDefault().post(new AuthChangeEvent(false));
                        }
                    }
                });
    }
}
