/*
 * Runs the first step of phone registration. The user enters an 11-character phone number and the
 * server is asked whether that number may register. A Geetest challenge is then shown, and once
 * the server accepts the challenge result a 60-second countdown locks the get-code button.
 * Submitting posts the phone and SMS code for validation and, on success, opens
 * SetPassWordActivity with both values. A picture captcha is loaded by a random key and reloaded
 * on tap, and the countdown runnable, the Geetest helper and the view bindings are torn down
 * together in onRelease.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GeetRequestJsonBean;
import com.telnonia.tmscustomer.bean.GeetResponseBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.iv_check_icon)
    ImageView mIvCheckIcon;
    @BindView(R.id.et_dynamic_code)
    EditText mEtDynamicCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.iv_select_button)
    ImageView mIvSelectButton;
    @BindView(R.id.tv_hytwl_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_register)
    TextView mTvRegist;
    @BindView(R.id.ll_select_button)
    RelativeLayout mLlSelectButton;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;

    /**
     * While true, taps on the get-code button are ignored. The countdown runnable sets it on every
     * tick and clears it when count reaches zero.
     */
    private boolean isCountingDown;//验证码是否正在倒计时
    /**
     * Random key in the range 0 to 999, appended to the picture-captcha URL and chosen anew on
     * each loadCaptcha call.
     */
    private int captchaKey;//图片验证码key
    private String phoneNumber;//手机号
    private String smsCode;//短信验证码
    /**
     * Refreshed from mIvSelectButton's selected state on each register or toggle tap.
     */
    private boolean protocolChecked;//协议选中

    private Unbinder unbinder;
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig; // 配置bean。

    /**
     * Countdown ticks are posted to this handler one second apart.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Seconds left in the countdown. It is reset to 60 when it runs out, so the next verification
     * starts a full countdown.
     */
    private int count = 60;
    /**
     * Each run decrements count and shows it on the button: the first run shows 59 and reposts
     * itself one second later. The run that brings count to 0 restores the get-code text and red
     * color, clears isCountingDown, resets count to 60 and returns without reposting, so the
     * button stays locked for 60 ticks.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            SoftReference<RegisterActivity> srf = new SoftReference<>(RegisterActivity.this);
            srf.get().isCountingDown = true;
            srf.get().count--;
            SoftReference<Handler> countdownHandlerSR = new SoftReference<>(countdownHandler);
            // The gray color and selected state mark the button as busy for as long as the
            // countdown runs.
            srf.get().mTvGetCode.setTextColor(getResources().getColor(R.color.gray_text_light));
            srf.get().mTvGetCode.setText(srf.get().count + RegisterActivity.this.getString(R.string.forgetpsw_timecount));
            srf.get().mTvGetCode.setSelected(true);
            if (srf.get().count <= 0) {
                srf.get().mTvGetCode.setSelected(false);
                srf.get().mTvGetCode.setText(R.string.getcode);
                srf.get().mTvGetCode.setTextColor(getResources().getColor(R.color.red_tms_customer));
                srf.get().isCountingDown = false;
                srf.get().count = 60;
                return;
            }
            countdownHandlerSR.get().postDelayed(this, 1000);
        }
    };
    /**
     * Callbacks for the custom Geetest flow started in startGeetestVerify. Most of them only log;
     * onButtonClick fetches the first-step parameters and onDialogResult sends the user's answer
     * to the server for checking.
     */
    private GT3Listener geetestListener = new GT3Listener() {
        @Override
        public void onApi1Result(String s) {//api1结果回调
            LogUtils.log("api1结果回调: " + s);
        }

        @Override
        public void onDialogReady(String s) {//验证码加载完成
            LogUtils.log("验证码加载完成: " + s);
        }

        @Override
        public void onDialogResult(String response) {
            // The SDK's result JSON supplies the challenge, seccode and validate values. The
            // current phone text, type 1 and source 1 are added, and these six values are posted
            // as form parameters.
            GeetRequestJsonBean bean = App.getGson().fromJson(response, GeetRequestJsonBean.class);
            bean.setPhone(mEtPhoneNum.getText().toString());
            bean.setTarget("android");
            bean.setSource(1);
            bean.setType(1);

            String upJson = App.getGson().toJson(bean);
            LogUtils.log("验证结果 upJson: " + upJson);

            OkGo.<String>post("https://passport.tms-portal.example/index.php?r=index/verifygeet").params("geetest_challenge", bean.getGeetest_challenge()).params("geetest_seccode", bean.getGeetest_seccode()).params("geetest_validate", bean.getGeetest_validate()).params("phone", bean.getPhone()).params("type", String.valueOf(bean.getType())).params("source", String.valueOf(bean.getSource())).execute(new JsonCallback(RegisterActivity.this) {

                @Override
                protected void onSuccess(String s) {
                    LogUtils.log("onDialogResult onSuccess: " + s);
                    GeetResponseBean verifyBean = App.getGson().fromJson(s, GeetResponseBean.class);
                    // Code 0 means the challenge passed: the SDK shows its success dialog and the
                    // countdown starts. Any other code closes the dialog, and the server's message
                    // is toasted in both cases.
                    if (verifyBean.getCode() == 0) {
                        //正确,调用成功时调用
                        geetestUtils.showSuccessDialog();
                        ToastUtils.show(getApplicationContext(), verifyBean.getMsg());
                        SoftReference<RegisterActivity> srf = new SoftReference<>(RegisterActivity.this);
                        srf.get().countdownHandler.post(srf.get().mRunnable);
                    } else {
                        //错误，调用失败时调用
                        geetestUtils.dismissGeetestDialog();
                        ToastUtils.show(getApplicationContext(), verifyBean.getMsg());
                    }
                }
            });
        }

        @Override
        public void onApi2Result(String s) {//api2回调
            LogUtils.log("api2回调: " + s);
        }

        @Override
        public void onStatistics(String s) {//统计信息
            LogUtils.log("统计信息: " + s);
        }

        @Override
        public void onClosed(int i) {//验证码被关闭
            LogUtils.log("验证码被关闭: " + i);
        }

        @Override
        public void onSuccess(String s) {//验证成功回调
            LogUtils.log("验证成功回调: " + s);
        }

        @Override
        public void onFailed(GT3ErrorBean errorBean) {//验证失败回调
            LogUtils.log("验证失败回调 errorCode: " + errorBean.errorCode);
            LogUtils.log("验证失败回调 challenge: " + errorBean.challenge);
            LogUtils.log("验证失败回调 errorDesc: " + errorBean.errorDesc);
            LogUtils.log("验证失败回调 duration: " + errorBean.duration);
        }

        // The body of the first-step request is parsed as JSON and stored on the config built in
        // startGeetestVerify. Only after that is getGeetest called to open the dialog; a body that
        // is not valid JSON is printed and no dialog opens.
        @Override
        public void onButtonClick() {
            OkGo.<String>get("https://passport.tms-portal.example/index.php?r=index/captcha").execute(new StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    String body = response.body();
                    LogUtils.log("api1回调 body:  " + body);
                    try {
                        JSONObject obj = new JSONObject(body);
                        geetestConfig.setApi1Json(obj);
                        geetestUtils.getGeetest(); // 调用加载验证框
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    };

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_regist, null);
        // Binding fills mLlStatusBar, so it has to happen before the status bar placeholder is
        // touched below.
        unbinder = ButterKnife.bind(this, view);
        // On KitKat and later the placeholder is shown and given the status bar's height; on
        // earlier versions it is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void initViews() {
        // Only the helper is created here. Its config is rebuilt for each verification in
        // startGeetestVerify.
        geetestUtils = new GT3GeetestUtils(this);

        // The agreement starts out selected, and the register button's selected state matches it.
        mIvSelectButton.setSelected(true);
        mTvRegist.setSelected(true);
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Math.random() * 1000 truncated to int gives a key from 0 to 999, so the URL, and with it
        // the loaded image, usually changes from one call to the next.
        captchaKey = (int) (Math.random() * 1000);
        String url = "https://passport.tms-portal.example/index.php?r=index/piccodefulsh1&key=" + captchaKey;
        Glide.with(this).load(url).dontAnimate().into(mIvCheckIcon);
    }

    @OnClick({R.id.rl_back, R.id.iv_check_icon, R.id.tv_get_code, R.id.tv_hytwl_protocol, R.id.tv_register, R.id.ll_select_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_check_icon:
                loadCaptcha();
                break;
            case R.id.tv_get_code:
                phoneNumber = mEtPhoneNum.getText().toString();
                // Only a non-empty value of exactly 11 characters passes; the characters
                // themselves are not checked. Taps during a countdown are ignored only after this
                // check.
                if (StringUtils.isEmpty(phoneNumber) || (11 != phoneNumber.length())) {
                    ToastUtils.show(App.getAppContext(), getString(R.string.wrong_phone_num));
                    return;
                }
                //已在倒计时
                if (isCountingDown) {
                    return;
                }
                //检测手机是否已注册
                checkPhoneRegistered();
                break;
            case R.id.tv_hytwl_protocol:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "http://wuliutest.tms-portal.example/ws_login_agreement_app.html");
                intent.putExtra("title", getString(R.string.regist_protocol));
                startActivity(intent);
                break;
            case R.id.tv_register:
                // Registration is refused unless the agreement image is selected. Field checks and
                // the server check follow in verifySmsCode.
                protocolChecked = mIvSelectButton.isSelected();
                if (!protocolChecked) {
                    ToastUtils.show(App.getAppContext(), getString(R.string.please_select_protocol));
                    return;
                }
                //校验短信验证码
                verifySmsCode();
                break;
            case R.id.ll_select_button:
                // Toggles the agreement, and the register button's selected state follows it.
                protocolChecked = !mIvSelectButton.isSelected();
                mIvSelectButton.setSelected(protocolChecked);
                mTvRegist.setSelected(protocolChecked);
                break;
            default:
                break;
        }
    }

    /**
     * 检测手机号码是否已注册
     */
    private void checkPhoneRegistered() {
       OkGo.<String>post("https://apicommon.tms-portal.example/commonapi/index.php?action=Indexs.RegisterValidatePhone")
               .params("phone", phoneNumber)
               .params("type", 1)
               .params("source", 9)
               .execute(new JsonCallback(this) {
                   @Override
                   public void onSuccess(String s) {
                       LogUtils.log("手机是否已注册: " + s);
                       ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                       // A code of 0 inside data lets the number go on to the Geetest check. Any
                       // other code shows the server's message and stops the flow.
                       if (bean.getData().getCode() == 0) {
                           startGeetestVerify();
                       } else {
                           String msg = bean.getData().getMsg();
                           ToastUtils.show(App.getAppContext(), msg);
                       }
                   }
               });
    }

    /**
     * 极验验证
     */
    private void startGeetestVerify() {
        // A fresh config is built on each verification, with pattern 1, dismissal by tapping
        // outside, and 20-second request and webview timeouts. init must come before
        // startCustomFlow, which hands control to geetestListener.
        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(1);
        // 设置点击灰色区域是否消失
        geetestConfig.setCanceledOnTouchOutside(true);
        // 设置debug模式
        geetestConfig.setDebug(false);
        // 设置语言
        geetestConfig.setLang(null);
        // 设置超时时间，单位毫秒
        geetestConfig.setTimeout(20000);
        geetestConfig.setWebviewTimeout(20000);//设置webview加载超时时间
        // 设置监听
        geetestConfig.setListener(geetestListener);
        // 初始化配置
        geetestUtils.init(geetestConfig);
        // 启动自定义流程
        geetestUtils.startCustomFlow();
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode() {
        // The phone is read again from its field because it may have been edited since the
        // get-code tap.
        phoneNumber = mEtPhoneNum.getText().toString();
        if (StringUtils.isEmpty(phoneNumber) || (11 != phoneNumber.length())) {
            ToastUtils.show(App.getAppContext(), getString(R.string.wrong_phone_num));
            return;
        }
        smsCode = mEtDynamicCode.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.please_input_msg_code));
            return;
        }
        OkGo.<String>post("https://apicommon.tms-portal.example/commonapi/index.php?action=Indexs.SmsValidate")
                .params("phone", phoneNumber)
                .params("code", smsCode)
                .params("platform", "b2b")
                .params("type", 1)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        // Before parsing, every "" and every [] in the text becomes null; for
                        // example {"msg":""} becomes {"msg":null}.
                        String response = s.replaceAll("\"\"","null").replaceAll("\\[\\]","null");//空字符串和空数组替换为null
                        LogUtils.log("短信验证码是否正确: " + response);
                        ResponseBean bean = App.getGson().fromJson(response, ResponseBean.class);
                        if (bean.getData().getCode() == 0) {
                            // On success both the phone and the code are passed on to
                            // SetPassWordActivity.
                            Intent intent = new Intent(RegisterActivity.this, SetPassWordActivity.class);
                            intent.putExtra("phone", phoneNumber);
                            intent.putExtra("code", smsCode);
                            startActivity(intent);
                        } else {
                            String msg = bean.getData().getMsg();
                            ToastUtils.show(App.getAppContext(), msg);
                        }
                    }
                });
    }

    @Override
    public void onRelease() {
        if (geetestUtils != null) {
            geetestUtils.destory();
        }
        // Pending countdown ticks are removed before the handler reference is dropped, so no tick
        // runs after the views are unbound below.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(mRunnable);
            countdownHandler = null;
        }
        if (mRunnable != null) {
            mRunnable = null;
        }
        unbinder.unbind();
    }

}
