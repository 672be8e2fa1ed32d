/*
 * Screen where a user enters a real name, an ID number and photos of both sides of an ID card,
 * then submits them for verification. initViews reads the intent extra is_verify to decide whether
 * the form is locked, then loads the user's saved details with the stored token and fills the
 * fields and images. Tapping an empty card image opens TakePhotoUtil with request code 1 (front)
 * or 2 (back), and onActivityResult uploads the returned file and keeps the URL the server sends
 * back. Tapping a filled image opens PhotoActivity with code 1000 or 2000, and a fromLookPic
 * result clears that side. updateSaveButton enables saving only when all four values are present,
 * and submitAuth posts them, announces an AuthChangeEvent and closes the screen on success.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.bean.AddOrEditAuthInfoBean;
import com.telnonia.tmscustomer.bean.UpDataPicBean;
import com.telnonia.tmscustomer.bean.UserInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.TakePhotoUtil;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证信息
 */
public class AuthActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_num)
    EditText mEtIdNum;
    @BindView(R.id.iv_card_front)
    ImageView mIvCardFront;
    @BindView(R.id.iv_card_back)
    ImageView mIvCardBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * Server URLs of the uploaded front and back pictures; null or empty means that side has no
     * picture yet, so a tap on it takes a photo instead of previewing it.
     */
    private String idcardFrontUrl, idcardBackUrl;
    /**
     * The two uploading flags are set when an upload starts and cleared only by a successful
     * response, and block submitAuth meanwhile; hasAuthInfo picks the edit or add success message;
     * readOnly is handed to the preview as isOnlyLook.
     */
    private boolean frontUploading, backUploading, hasAuthInfo, readOnly;
    /**
     * Request code for the next camera launch, 1 for the front and 2 for the back; it must be set
     * before takePhotoWithSize, which reads it.
     */
    private int pickRequestCode;
    /**
     * Local file path returned under photoUrl by the camera or preview screen, used as the upload
     * file.
     */
    private String photoPath;
    /**
     * Returned by ButterKnife.bind and released in onRelease.
     */
    private Unbinder binding;

    @Override
    public View getLayoutView() {
        // The @BindView fields are null until this bind runs, so every other method depends on
        // getLayoutView having been called first.
        View contentView = View.inflate(AuthActivity.this,R.layout.activity_auth,null);
        binding = ButterKnife.bind(this, contentView);
        /** 沉侵状态栏 **/
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        // From API 19 the spacer is sized to the status bar height so the content starts below it;
        // on older versions the spacer is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }

        return contentView;
    }

    @Override
    public void onRelease() {
        // Nulls the bound views and removes their click listeners; a second call throws
        // IllegalStateException.
        binding.unbind();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews()
    {
        // Watchers go on before the user data loads, so the setText calls in the response also
        // re-run updateSaveButton.
        addTextWatchers();
        // A missing extra gives -1 and leaves the form editable; 1 and 2 disable both text fields
        // and hide the save button.
        int is_verify = getIntent().getIntExtra("is_verify", -1);
        if (is_verify == 1 || is_verify == 2) {
            //认证成功，认证中
            mEtName.setEnabled(false);
            mEtIdNum.setEnabled(false);
            readOnly = true;
            mTvSave.setVisibility(View.GONE);
        }
        // The token is null when none was stored, and is sent as is.
        String token = SpUtils.getString(this, "token", null);
        OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=User.GetUser")
                .params("token", token).tag(1)
                .execute(new JsonCallback(this)
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        // Empty strings and empty arrays are rewritten to null before Gson parses
                        // the response, so such fields come out as null rather than as empty
                        // values.
                        String resultQuery = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("用户信息: " + resultQuery.substring(0, resultQuery.length()));
                        UserInfoBean userInfoBean = App.getGson().fromJson(resultQuery, UserInfoBean.class);
                        // Only response code 0 fills the form; any other code leaves the fields
                        // and images as they are.
                        if (userInfoBean.getData() != null) {
                            if (userInfoBean.getData().getCode() == 0) {
                                UserInfoBean.DataBeanX.DataBean data = userInfoBean.getData().getData();
                                String realname = data.getRealname();
                                if (!StringUtils.isEmpty(realname)) {
                                    mEtName.setText(realname);
                                    mEtName.setSelection(realname.length());
                                }
                                String idcard = data.getIdcard();
                                if (!StringUtils.isEmpty(idcard)) {
                                    mEtIdNum.setText(idcard);
                                }
                                // The URL is stored even when empty, which keeps a tap on that
                                // image on the photo-taking path.
                                idcardFrontUrl = data.getIdcard_face();
                                if (!StringUtils.isEmpty(idcardFrontUrl)) {
                                    Glide.with(AuthActivity.this).load(idcardFrontUrl).dontAnimate().into(mIvCardFront);
                                }
                                idcardBackUrl = data.getIdcard_back();
                                if (!StringUtils.isEmpty(idcardBackUrl)) {
                                    Glide.with(AuthActivity.this).load(idcardBackUrl).dontAnimate().into(mIvCardBack);
                                }
                                // Statuses 1 and 3 set hasAuthInfo, so a later save shows the edit
                                // message; status 3 also refreshes the save button, because the
                                // loaded values alone may already make the form complete.
                                int is_verify = data.getIs_verify();
                                if (is_verify == 0) {
                                    //"未认证"
                                    getString(R.string.no_auth);
                                } else if (is_verify == 1) {
                                    //"认证成功"
                                    getString(R.string.auth_done);
                                    hasAuthInfo = true;
                                } else if (is_verify == 2) {
                                    //"认证中"
                                    getString(R.string.wait_auth);
                                } else if (is_verify == 3) {
                                    //"认证失败"
                                    getString(R.string.reject_auth);
                                    hasAuthInfo = true;
                                    updateSaveButton();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 给输入框设置文本监听
     */
    private void addTextWatchers() {
        // Only afterTextChanged acts, so every edit of the name re-checks the save button.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        // The ID number field re-checks the save button after each edit in the same way.
        mEtIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButton() {
        // All four values must be non-empty; for example, with the name and ID typed but the back
        // URL still null, the button stays disabled with the unselected background.
        if (!StringUtils.isEmpty(mEtName.getText().toString()) && !StringUtils.isEmpty(mEtIdNum.getText().toString())
                && !StringUtils.isEmpty(idcardFrontUrl) && !StringUtils.isEmpty(idcardBackUrl)) {
            mTvSave.setEnabled(true);
            mTvSave.setBackgroundResource(R.drawable.shap_red_rectangle_corner10);
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setBackgroundResource(R.drawable.shape_unselect_red_corner10);
        }
    }

    @OnClick({R.id.rl_back, R.id.iv_card_front, R.id.iv_card_back, R.id.tv_save})
    public void onViewClicked(View view) {
        // Clicks from the back bar, both card images and the save button all arrive here through
        // the generated binding.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_card_front:
                // No front picture opens the camera with code 1 at 400 by 400; an existing one is
                // previewed with code 1000, which onActivityResult maps back to the front.
                if (StringUtils.isEmpty(idcardFrontUrl)) {
                    pickRequestCode = 1;
                    takePhotoWithSize(400, 400);
                } else {

                    previewImage(idcardFrontUrl, 1000, "身份证正面");
                }
                break;
            case R.id.iv_card_back:
                // Same choice for the back, with codes 2 and 2000.
                if (StringUtils.isEmpty(idcardBackUrl)) {
                    pickRequestCode = 2;
                    takePhotoWithSize(400, 400);
                } else {
                    previewImage(idcardBackUrl, 2000, "身份证反面");
                }
                break;
            case R.id.tv_save:
                submitAuth();
                break;
        }
    }

    /**
     * 查看大图
     *
     * @param url         图片网址
     * @param requestCode 请求码
     * @param title       标题
     */
    private void previewImage(String url, int requestCode, String title) {
        // An empty URL falls through to the camera, using the preview code as the request code.
        if (!StringUtils.isEmpty(url)) {
            ArrayList<ThumbViewInfo> smallImageData = new ArrayList<>();
            smallImageData.add(new ThumbViewInfo(url));
            Intent intentPhotos = new Intent(AuthActivity.this, PhotoActivity.class);
            intentPhotos.putParcelableArrayListExtra("imagePaths", smallImageData);
            intentPhotos.putExtra("position", 0);
            intentPhotos.putExtra("requestCode", requestCode);
            intentPhotos.putExtra("titleName", title);
            // In read-only mode the preview is shown without the option to remove the picture.
            intentPhotos.putExtra("isOnlyLook", readOnly);
            startActivityForResult(intentPhotos, requestCode);
        } else {
            //去拍照
            takePhoto(requestCode);
        }
    }

    /**
     * 拍照
     *
     * @param requestCode 请求码
     */
    private void takePhoto(int requestCode) {
        //进入相机预览界面
        Intent intentPhotos = new Intent(AuthActivity.this, TakePhotoUtil.class);
        // Requests 300 by 300, while takePhotoWithSize is called with 400 by 400 from the card
        // clicks.
        intentPhotos.putExtra("width", 300);
        intentPhotos.putExtra("height", 300);
        startActivityForResult(intentPhotos, requestCode);
    }

    /**
     * 认证提交
     */
    private void submitAuth() {
        // Checks run in order and the first failure shows a toast and sends nothing; an ID shorter
        // than 15 characters, e.g. 14 digits, is rejected, but no upper length or format is
        // checked.
        if (StringUtils.isEmpty(mEtName.getText().toString()))
        {
            ToastUtils.show(this.getApplicationContext(), getString(R.string.please_input_name));
        }
        else if (StringUtils.isEmpty(mEtIdNum.getText().toString()))
        {
            ToastUtils.show(this.getApplicationContext(), getString(R.string.please_input_credit_id));
        }
        else if (mEtIdNum.getText().toString().length() < 15)
        {
            ToastUtils.show(this.getApplicationContext(), getString(R.string.please_wrong_credit_id));
        }
        else if (backUploading || frontUploading){
            ToastUtils.show(this.getApplicationContext(), getString(R.string.pic_is_updataing));
        }
        else if (StringUtils.isEmpty(idcardFrontUrl))
        {
            ToastUtils.show(this.getApplicationContext(), getString(R.string.please_updata_front));
        }
        else if (StringUtils.isEmpty(idcardBackUrl))
        {
            ToastUtils.show(this.getApplicationContext(), getString(R.string.please_updata_back));
        }
        else
        {
            HashMap<String, String> map = new HashMap<>();
            map.put("realname", mEtName.getText().toString());
            map.put("idcard", mEtIdNum.getText().toString());
            if (!StringUtils.isEmpty(idcardFrontUrl)) {
                map.put("idcard_face", idcardFrontUrl);
            }
            if (!StringUtils.isEmpty(idcardBackUrl)) {
                map.put("idcard_back", idcardBackUrl);
            }
            // Posts the name, ID number and both image URLs as form parameters.
            OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=User.UserAuth").params(map)
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String s) {
                            String result = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                            LogUtils.log("新增或修改用户认证信息: " + result);
                            AddOrEditAuthInfoBean addOrEditAuthInfoBean = App.getGson().fromJson(result, AddOrEditAuthInfoBean.class);
                            // Only code 0 counts as success; it chooses the edit or add message
                            // from hasAuthInfo, posts AuthChangeEvent(false) on the default
                            // EventBus, hides the keyboard and finishes, while any other code
                            // leaves the screen open without a message from this callback.
                            if (addOrEditAuthInfoBean.getData().getCode() == 0) {
                                ToastUtils.show(AuthActivity.this.getApplicationContext(), hasAuthInfo ? getString(R.string.success_edit_auth) : getString(R.string.success_add_auth));
                                EventBus.getDefault().post(new AuthChangeEvent(false));
                                hideKeyboard();
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 拍照 返回裁剪图片
     *
     * @param width  宽
     * @param height 高
     */
    private void takePhotoWithSize(int width, int height) {
        // The request code comes from pickRequestCode, so the click handler sets it just before
        // this call.
        Intent intent = new Intent();
        intent.setClass(this, TakePhotoUtil.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        startActivityForResult(intent, pickRequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data intent is ignored.
        if (data != null) {
            photoPath = data.getStringExtra("photoUrl");
            // fromLookPic means the preview removed the picture, so the URL is cleared and the
            // placeholder drawable is shown again for code 1000 or 2000.
            if (data.getBooleanExtra("fromLookPic", false)) {
                switch (requestCode) {
                    case 1000:
                        idcardFrontUrl = null;
                        Glide.with(this).load(R.drawable.id_front_3x).error(R.drawable.id_front_3x)
                                .dontAnimate().into(mIvCardFront);
                        break;
                    case 2000:
                        idcardBackUrl = null;
                        Glide.with(this).load(R.drawable.id_back_3x).error(R.drawable.id_back_3x)
                                .dontAnimate().into(mIvCardBack);
                        break;
                }
            } else {
                // Any code other than 1 marks the back side as uploading.
                if (requestCode == 1) {
                    frontUploading = true;
                } else {
                    backUploading = true;
                }
                File file = new File(photoPath);
                final int uploadCode = requestCode;
                OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=Upload.upload1")
                        .params("file", file)
                        .execute(new JsonCallback(this) {
                            @Override
                            public void onSuccess(String tokenData) {
                                String result = tokenData.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                                LogUtils.log("文件照片: " + result);
                                UpDataPicBean upDataPicBean = App.getGson().fromJson(result, UpDataPicBean.class);
                                // Only code 0 stores the URL, shows the picture and clears the
                                // uploading flag for that side.
                                if (upDataPicBean.getData().getCode() == 0) {
                                    String url = upDataPicBean.getData().getUrl();
                                    // This uses the request code of this upload, so the result
                                    // goes to the card that was photographed even if another
                                    // photo is started before this upload ends.
                                    if (uploadCode == 1) {
                                        idcardFrontUrl = url;
                                        Glide.with(AuthActivity.this).load(idcardFrontUrl).dontAnimate().
                                                into(mIvCardFront);
                                        frontUploading = false;
                                    } else {
                                        idcardBackUrl = url;
                                        Glide.with(AuthActivity.this).load(idcardBackUrl).dontAnimate().
                                                into(mIvCardBack);
                                        backUploading = false;
                                    }
                                    // A new URL may complete the form, so the button state is
                                    // recomputed.
                                    updateSaveButton();
                                }
                            }
                        });
            }
        }
    }

}
