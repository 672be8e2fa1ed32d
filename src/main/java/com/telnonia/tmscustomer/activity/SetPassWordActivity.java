/*
 * Screen where the user types a new password twice and submits it to one of three server actions:
 * register with an SMS code, reset a forgotten password, or change it from settings. initViews
 * reads the intent extras once, and the pair fromSettingActivity/code decides both the button
 * label and, in submitPassword, which request is sent. Text watchers on both fields keep the
 * submit button enabled only while both fields hold text. submitPassword then validates, encrypts
 * and posts, and on a zero response code closes the page. Views are bound in getLayoutView and
 * released in onRelease.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.FillPhoneEvent;
import com.telnonia.tmscustomer.event.PasswordSetEvent;
import com.telnonia.tmscustomer.bean.RegisterBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码页面
 */
public class SetPassWordActivity extends BaseActivity {
    /**
     * Set by getLayoutView; onRelease assumes that method has already run.
     */
    private Unbinder unbinder;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_binner_title)
    TextView tv_binner_title;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_set_paw)
    EditText mEtSetPaw;
    @BindView(R.id.et_set_paw_again)
    EditText mEtSetPawAgain;
    @BindView(R.id.tv_register)
    TextView mTvRegist;
    /**
     * SMS code from the intent; when it is empty or missing, the page does not register.
     */
    private String code;
    private String phone;
    /**
     * Holds the trimmed input until validation passes, then the encrypted form that is sent and,
     * after registering, saved.
     */
    private String password;
    private boolean fromSettingActivity;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_set_psw, null);
        unbinder = ButterKnife.bind(this, view);
        // Below KitKat the placeholder is hidden; from KitKat on it is sized to the status bar
        // height so the content starts below the bar.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            int statusBarHeight = getStatusBarHeight();
            params.height = statusBarHeight;
            mLlStatusBar.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .removeSupportAllView()
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // Hides the title while the soft keyboard is showing and shows it again
                        // when the keyboard closes.
                        tv_binner_title.setVisibility(isPopup ? View.GONE : View.VISIBLE);
                    }
                })
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        fromSettingActivity = getIntent().getBooleanExtra("isFromSettingActivity", false);
        code = getIntent().getStringExtra("code");
        // This is the same condition as the branch in submitPassword, so the label matches the
        // request. For example, a settings entry that also has a code still reads change_psw and
        // takes the update path.
        if (fromSettingActivity || StringUtils.isEmpty(code)) {
            mTvRegist.setText(getResources().getString(R.string.change_psw));
        } else {
            mTvRegist.setText(getResources().getString(R.string.register));
        }
        phone = getIntent().getStringExtra("phone");
        mTvPhoneNum.setText(phone);
        mEtSetPaw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change to either field re-checks the button, since the button's state depends
                // on both fields.
                updateRegisterButton();
            }
        });
        mEtSetPawAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
            }
        });
    }

    /**
     * 更新注册按钮状态
     */
    private void updateRegisterButton() {
        // Checks the raw, untrimmed text, so a field holding only spaces enables the button;
        // submitPassword then trims it and rejects it with the please_set_psw toast.
        if (!StringUtils.isEmpty(mEtSetPaw.getText().toString()) && !StringUtils.isEmpty(mEtSetPawAgain.getText().toString())) {
            mTvRegist.setEnabled(true);
            mTvRegist.setBackgroundResource(R.drawable.shap_red_rectangle_corner10);
        } else {
            mTvRegist.setEnabled(false);
            mTvRegist.setBackgroundResource(R.drawable.shape_unselect_red_corner10);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_register:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // Checks run in this order: empty, confirm empty, mismatch, length; each one stops at its
        // own toast. Both values are trimmed, so " abc123 " and "abc123" count as equal.
        password = mEtSetPaw.getText().toString().trim();
        String passwordAgain = mEtSetPawAgain.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.please_set_psw));
            return;
        }
        if (StringUtils.isEmpty(passwordAgain)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.please_confirm_psw));
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.not_same_psw));
            return;
        }
        // Length is measured after trimming: "abc12" (5 characters) is refused and "abc123"
        // passes.
        if (password.length() < 6) {
            ToastUtils.show(App.getAppContext(), getString(R.string.too_short_psw));
            return;
        }
        // Every step after this uses only the encrypted value; the plain text is overwritten.
        password = EncryptUtils.encrypt(password);
        // Update path, taken when coming from settings or when no SMS code was passed.
        if (StringUtils.isEmpty(code) || fromSettingActivity) {
            String url;
            String validateCode;
            Map<String, String> map = new HashMap<>();
            if (fromSettingActivity) {
                //修改密码
                phone = SpUtils.getString(this, "phone_num", null);
                String id = SpUtils.getString(this, "user_id", null);
                validateCode = id + password;
                validateCode = EncryptUtils.encrypt(validateCode);
                url = "https://api.example/commonapi/index.php" + "?action=Indexs.UpdatePasswordApp";
            } else {
                //忘记密码
                validateCode = getIntent().getStringExtra("validateCode");
                map.put("phone", phone);
                map.put("type", "1");
                url = "https://api.example/commonapi/index.php" + "?action=Indexs.UpdatePassword";
            }
            map.put("pwd", password);
            map.put("validateCode", validateCode);
            LogUtils.log("url: " + url);
            OkGo.<String>post(url).params(map, new boolean[0]).execute(new JsonCallback(this) {
                @Override
                public void onSuccess(String body) {
                    LogUtils.log("修改账号密码: " + body);
                    ResponseBean responseBean = App.getGson().fromJson(body, ResponseBean.class);
                    // Only a zero code closes the page, and any other code leaves it open with no
                    // message. Users who came from settings just return; all others are sent on to
                    // the password login screen first.
                    if (responseBean.getData().getCode() == 0) {
                        //修改密码成功
                        if (!fromSettingActivity) {
                            Intent intent = new Intent(SetPassWordActivity.this, LoginByPswActivity.class);
                            startActivity(intent);
                        }
                        ToastUtils.show(SetPassWordActivity.this.getApplicationContext(), getString(R.string.set_psw_success));
                        hideKeyboard();
                        finish();
                    }
                }
            });
        } else {
            // Register path: the phone, SMS code, encrypted password and a fixed source of 7 are
            // sent as form params.
            PostRequest post = OkGo.<String>post("https://api.example/commonapi/index.php" + "?action=Indexs.Register")
                    .params("phone", phone, new boolean[0])
                    .params("code", code, new boolean[0])
                    .params("pwd", password, new boolean[0])
                    .params("source", 7, new boolean[0]);
            post.execute(new JsonCallback(this) {
                @Override
                public void onSuccess(String body) {
                    LogUtils.log("设置账号密码: " + body);
                    RegisterBean bean = App.getGson().fromJson(body, RegisterBean.class);
                    if (bean.getData().getCode() == 0) {
                        //注册成功
                        EventBus.getDefault().post(new FillPhoneEvent(phone));
                        // The stored password is the encrypted form, not the text the user typed;
                        // FillPhoneEvent has already carried the phone before this.
                        SpUtils.put(getApplicationContext(), "phone_num", phone);
                        SpUtils.put(getApplicationContext(), "pass_word", password);
                        EventBus.getDefault().post(new PasswordSetEvent());
                        Intent intent = new Intent(SetPassWordActivity.this, RegisterSuccessActivity.class);
                        startActivity(intent);
                        //隐藏键盘
                        hideKeyboard();
                        //关闭本页面
                        finish();
                    } else {
                        // On failure the server's own message is shown and the form stays open so
                        // the user can try again.
                        ToastUtils.show(getApplicationContext(), bean.getData().getMsg());
                    }
                }
            });
        }
    }
}
