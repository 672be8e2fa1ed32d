/*
 * One screen serves two flows, chosen by the "isFromSettingActivity" and "code" extras. With the
 * settings flag or no code it changes or resets a password; with a code it sets the password that
 * completes registration. submitPassword validates the fields and encrypts the new password with
 * EncryptUtils. It then posts either an update request (the settings flow checks the stored old
 * password, the reset flow sends a validateCode extra) or a registration request. On success a
 * settings change stores the new password, the other paths open LoginByPswActivity, and the screen
 * finishes.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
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
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.FillPhoneEvent;
import com.telnonia.tmscustomer.bean.RegisterBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 用于修改密码和设置密码界面，根据intent的flag区分使用场景
 */
public class ChangePswActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_paw_title)
    TextView mTvPswTitle;
    @BindView(R.id.et_set_paw)
    EditText mEtSetPaw;
    @BindView(R.id.et_set_paw_again)
    EditText mEtSetPawAgain;
    @BindView(R.id.tv_regist)
    TextView mTvRegist;
    @BindView(R.id.et_old_paw)
    EditText mEtOldPaw;
    @BindView(R.id.ll_old_psw)
    LinearLayout mLlOldPsw;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    /**
     * Taken from the "isFromSettingActivity" extra; it shows the old-password row and turns on the
     * old-password check in submitPassword.
     */
    private boolean fromSettingActivity;
    private String phone;
    /**
     * Registration code from the Intent; null or empty selects the change/reset path both here and
     * in submitPassword.
     */
    private String code;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_change_psw, null);
        unbinder = ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(android.os.Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        fromSettingActivity = getIntent().getBooleanExtra("isFromSettingActivity", false);
        code = getIntent().getStringExtra("code");
        // Settings or no code gets the save / change_psw / new_psw labels; a code gets the
        // register / set_psw labels.
        if (fromSettingActivity || StringUtils.isEmpty(code)) {
            //由设置界面进来
            mTvRegist.setText(getResources().getString(R.string.save));
            mTvTitle.setText(getResources().getString(R.string.change_psw));
            mTvPswTitle.setText(getResources().getString(R.string.new_psw));
        } else {//由登录界面进来(未登录)
            mTvRegist.setText(getResources().getString(R.string.register));
            mTvTitle.setText(getResources().getString(R.string.set_psw));
            mTvTitle.setText(getResources().getString(R.string.set_psw));
        }
        // The old-password row shows only for the settings flow, not for a reset that merely lacks
        // a code.
        mLlOldPsw.setVisibility(fromSettingActivity ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_back, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_regist:
                submitPassword();
                break;
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // pwd1 is the new password and pwd2 its confirmation; both are read raw, before any
        // trimming.
        String pwd1 = mEtSetPaw.getText().toString();
        String pwd2 = mEtSetPawAgain.getText().toString();
        // For the settings flow the old password must be filled in before the new one is checked.
        if (fromSettingActivity) {//修改密码
            if (StringUtils.isEmpty(mEtOldPaw.getText().toString())) {
                ToastUtils.show(getApplicationContext(), getString(R.string.please_input_old_psw));
                return;
            }
        }
        if (StringUtils.isEmpty(pwd1)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.please_input_psw));
            return;
        } else if (pwd1.length() < 6 || pwd1.length() > 32) {
            ToastUtils.show(getApplicationContext(), getString(R.string.set_paw_warm));
            return;
        }
        if (StringUtils.isEmpty(pwd2)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.please_confirm_psw));// 请确认密码
            return;
        } else if (!pwd1.equals(pwd2)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.not_same_psw));
            return;
        }

        // Only space characters are rejected here; the trim below still removes other leading or
        // trailing characters up to U+0020, such as tabs.
        if (pwd1.endsWith(" ") || pwd1.startsWith(" ")) {
            ToastUtils.show(App.getAppContext(), getString(R.string.trim));// 密码前后不能有空格
            return;
        }
        // From here pwd1 holds the encrypted form, which is both sent as "pwd" and later stored as
        // "pass_word".
        pwd1 = EncryptUtils.encrypt(pwd1.trim());

        // The phone comes from the Intent; the settings branch replaces it with the stored phone.
        phone = getIntent().getStringExtra("phone");
        if (StringUtils.isEmpty(code) || fromSettingActivity) {// 无注册验证码或由设置界面进来时修改密码
            String url = null;
            HashMap<String, String> params = new HashMap<>();
            // Stored encrypted password, written at login or by a successful settings change; the
            // old-password check compares against it.
            String oldString = SpUtils.getString(this, "pass_word", null);
            String validateCode = null;
            if (fromSettingActivity) {
                String oldPsw = mEtOldPaw.getText().toString();
                if (StringUtils.isEmpty(oldPsw)) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_old_psw));
                    return;
                } else if (!EncryptUtils.encrypt(oldPsw).equals(oldString)) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.wrong_old_psw));
                    return;
                }
                phone = SpUtils.getString(this, "phone", null);
                // The settings flow derives validateCode by encrypting the stored user_id followed
                // by the already encrypted new password, and it does not send the phone as a
                // parameter.
                validateCode = EncryptUtils.encrypt(SpUtils.getString(this, "user_id", null) + pwd1);
                url = "https://apicommon.example/commonapi/index.php?action=Indexs.UpdatePasswordApp";
            } else {
                // The reset flow takes validateCode from the Intent and sends the phone with type
                // "1".
                validateCode = getIntent().getStringExtra("validateCode");
                params.put("phone", phone);
                params.put("type", "1");
                url = "https://apicommon.example/commonapi/index.php?action=Indexs.UpdatePassword";
            }
            params.put("pwd", pwd1);
            // A final copy lets the callback store the encrypted password after success.
            final String newPsw = pwd1;
            params.put("validateCode", validateCode);
            LogUtils.log("url: " + url);
            // The loading dialog is hidden in onSuccess before the response is parsed.
            showLoadingDialog();
            OkGo.<String>post(url).params(params).execute(new JsonCallback(this) {
                @Override
                public void onSuccess(String response) {
                    // Returns without touching the UI if the screen is already closing.
                    if (ChangePswActivity.this == null || ChangePswActivity.this.isFinishing())
                        return;
                    hideLoadingDialog(false);
                    LogUtils.log("修改账号密码: " + response.toString());
                    ResponseBean responseBean = App.getGson().fromJson(response, ResponseBean.class);
                    int code = responseBean.getData().getCode();
                    // Only code 0 counts as success; any other code leaves the screen open with no
                    // message.
                    if (code == 0) {
                        // The reset flow goes on to password login. The settings flow saves the
                        // new encrypted password so the next old-password check matches it.
                        if (!fromSettingActivity) {//非设置界面
                            startActivity(new Intent(ChangePswActivity.this, LoginByPswActivity.class));
                        } else {
                            SpUtils.put(ChangePswActivity.this, "pass_word", newPsw);
                        }
                        ToastUtils.show(getApplicationContext(), getString(R.string.set_psw_success));
                        hideKeyboard();
                        finish();
                    }
                }

                // After the superclass handling, a network warning toast is shown unless the
                // screen is finishing.
                @Override
                protected void onError() {
                    super.onError();
                    if (ChangePswActivity.this == null || ChangePswActivity.this.isFinishing())
                        return;
                    ToastUtils.show(ChangePswActivity.this.getApplicationContext(), ChangePswActivity.this.getString(R.string.warm_not_net));
                }
            });
        } else {//从登陆界面过来的注册
            // Registration sends the phone, the code, the encrypted password and source 9; this
            // path shows no loading dialog.
            OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=Indexs.Register").params("phone", phone).params("code", code).params("pwd", pwd1)
                    .params("source", 9).execute(new JsonCallback(this) {
                @Override
                public void onSuccess(String response) {
                    //register complete
                    if (ChangePswActivity.this == null || ChangePswActivity.this.isFinishing())
                        return;
                    LogUtils.log("设置账号密码: " + response.toString());
                    RegisterBean registerBean = App.getGson().fromJson(response, RegisterBean.class);
                    int code = registerBean.getData().getCode();
                    if (code == 0) {
                        // Saves the phone and posts a FillPhoneEvent on the default EventBus so
                        // subscribers receive the number, then opens password login.
                        SpUtils.put(ChangePswActivity.this, "phone", phone);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FillPhoneEvent(phone));
                        startActivity(new Intent(ChangePswActivity.this, LoginByPswActivity.class));
                        hideKeyboard();
                        ToastUtils.show(getApplicationContext(), getString(R.string.change_psw_success));
                        finish();
                    }
                }
            });
        }
    }
}
