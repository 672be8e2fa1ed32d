/*
 * Drives the forgot-password screen. An image captcha is loaded with a random key. Tapping the
 * get-code view starts a Geetest challenge whose result is posted to the server together with the
 * phone number. The SMS code is then validated by the server before ChangePswActivity opens. The
 * Geetest flow runs through the listener below: onButtonClick fetches the API1 data, and
 * onDialogResult submits the result. On success that reply starts a one-second countdown that
 * blocks repeat requests. The handler, countdown task and Geetest helper are shared by these
 * callbacks and released in onRelease.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GeetRequestJsonBean;
import com.telnonia.tmscustomer.bean.GeetResponseBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.security.SecureRandom;

import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.iv_check_icon)
    ImageView mIvCheckIcon;
    @BindView(R.id.et_dynamic_code)
    EditText mEtDynamicCode;
    @BindView(R.id.iv_get_code)
    TextView mIvGetCode;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;
    /**
     * Set in getLayoutView. onRelease depends on that having run first.
     */
    Unbinder binder;

    /**
     * A queued countdown tick writes to mIvGetCode, which unbind() nulls. So the pending callback
     * is removed before the views are cleared.
     */
    @Override
    public void onRelease() {
        if (geetestUtils != null) geetestUtils.destory();
        if (handler != null) handler.removeCallbacks(countdownTask);
        // delete references
        handler = null;
        countdownTask = null;
        // unbind view
        binder.unbind();
    }

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_forget_psw, null);
        // Binding to the inflated view before returning it fills the @BindView fields that
        // initViews and the click handlers use.
        binder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initImmersionBar() {
        // 沉浸式状态栏
        ImmersionBar.with(this)
                .removeSupportAllView()
                .statusBarColor(R.color.white)
                .keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The title is hidden while the keyboard is up and shown again when the keyboard
                // closes.
                mTvTitle.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        }).statusBarDarkFont(true).init();
    }

    private String phone;
    private String smsCode;

    /**
     * Uses the looper of the thread that constructs the activity, so countdown ticks run on the UI
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Seconds remaining. It is reset to 60 when a countdown finishes.
     */
    private int countdown = 60;
    /**
     * Each run decrements countdown and reposts itself one second later. Starting from 60, the
     * label reads 59, 58 and so on down to 1. On the sixtieth run the counter reaches 0, the
     * get-code text returns and the counter resets.
     */
    Runnable countdownTask = new Runnable() {
        @Override public void run() {
            ForgetPswActivity activity = new SoftReference<>(ForgetPswActivity.this).get();
            activity.countingDown = true;
            activity.countdown--;
            activity.mIvGetCode.setTextColor(getResources().getColor(R.color.gray_text_light));
            activity.mIvGetCode.setText(String.valueOf(activity.countdown) + getString(R.string.forgetpsw_timecount));
            activity.mIvGetCode.setSelected(true);
            // At 0 the view gets back its idle color, text and selection state. countingDown is
            // cleared so the next tap can start a new request.
            if (activity.countdown <= 0) {
                activity.mIvGetCode.setSelected(false);
                activity.mIvGetCode.setText(R.string.getcode);
                activity.mIvGetCode.setTextColor(getResources().getColor(R.color.red_tms_customer));
                activity.countingDown = false;
                activity.countdown = 60;
            } else {
                // Only this repost keeps the countdown alive. onRelease removes it.
                activity.handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * True from the first tick until the countdown ends. While true, taps on the get-code view
     * return early.
     */
    private boolean countingDown;
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    /**
     * Sent as the key parameter of the captcha image request. A new value is drawn on every
     * reload.
     */
    private int captchaKey;

    @Override
    public void initViews() {
        // Created here, before any click can reach startGeetest, which calls init on it.
        geetestUtils = new GT3GeetestUtils(ForgetPswActivity.this);
        // From KitKat on, the placeholder is sized to the status bar height so the content sits
        // below the status bar. On older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLlStatusBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        } else {
            mLlStatusBar.setVisibility(View.GONE);
        }
        // Tapping the captcha image reloads it with a new key.
        mIvCheckIcon.setOnClickListener(this::onCheckIconClick);
        loadCaptcha();
    }

    private void onCheckIconClick(View  view) {
        loadCaptcha();
    }

    private void loadCaptcha() {
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646. A new key changes the URL, so Glide
        // treats it as a different image rather than reusing its cache.
        captchaKey = new SecureRandom().nextInt(Integer.MAX_VALUE);
        String url = "https://passport.freight.example/index.php?r=index/piccodefulsh1&key=" + captchaKey;
        Glide.with(this).load(url).dontAnimate().into(mIvCheckIcon);
    }

    @OnClick({R.id.iv_get_code, R.id.rl_back, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_get_code:
                // Beyond the countdown check, the code requires a non-empty phone of exactly 11
                // characters. For example, a 10-character entry shows the toast and no Geetest
                // flow starts.
                if (countingDown) {// 验证码还剩xx秒, 过会再点
                    return;
                }
                mEtCheckCode.getText().toString();
                String phoneNum = mEtPhoneNum.getText().toString();
                if (StringUtils.isEmpty(phoneNum)
                        || phoneNum.length() != 11) {
                    ToastUtils.show(App.getAppContext(), "请输入11位手机号");
                    return;
                }
                startGeetest();
                break;
            case R.id.tv_next_step:
                // Stored in fields because the validation callback below reads them after the
                // request returns.
                phone = mEtPhoneNum.getText().toString();
                smsCode = mEtDynamicCode.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_phone));
                    return;
                }
                if (StringUtils.isEmpty(smsCode)) {

                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_check_code));
                    return;
                }

                // Posts phone, code, platform and type 3. Each new boolean[0] passes no replace
                // flag.
                OkGo
                        .<String>post("https://apicommon.freight.example/commonapi/index.php?action=Indexs.SmsValidate")
                        .params("phone", phone, new boolean[0])
                        .params("code", smsCode, new boolean[0])
                        .params("platform", "b2b", new boolean[0])
                        .params("type", 3, new boolean[0])
                        .execute(new JsonCallback(ForgetPswActivity.this) {
                            @Override public void onSuccess(String responseBody) {
                                LogUtils.log("验证短信验证码是否正确: " + responseBody);
                                ResponseBean res = App.getGson().fromJson(responseBody, ResponseBean.class);
                                // A data code of 0 means the code matched. The next screen gets
                                // the plain phone and EncryptUtils.encrypt applied to the phone
                                // and code concatenated into one string.
                                if (res.getData().getCode() == 0) {//校验成功
                                    Intent intent = new Intent(ForgetPswActivity.this, ChangePswActivity.class);
                                    intent.putExtra("phone", phone);// 未加密
                                    intent.putExtra("validateCode", EncryptUtils.encrypt(phone + smsCode));
                                    startActivity(intent);
                                } else {
                                    // On a mismatch the captcha image is reloaded through the same
                                    // click path a user tap would take.
                                    mIvCheckIcon.performClick();
                                    ToastUtils.show(getApplicationContext(), res.getData().getMsg());
                                }
                            }
                        });
                break;
        }
    }

    // 开始极验验证
    private void startGeetest() {
        // A fresh config is built for each request. After startCustomFlow, onButtonClick below
        // fetches the API1 data that getGeetest needs.
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(true);// 设置点击灰色区域是否消失
        geetestConfig.setDebug(false);// debug模式
        geetestConfig.setLang(null);// 弹出验证的语言类型
        // Both timeouts are 20000 ms, which is 20 seconds.
        geetestConfig.setTimeout(20000);
        geetestConfig.setWebviewTimeout(20000);
        geetestConfig.setListener(geetestListener);
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    /**
     * Of these callbacks, only onButtonClick and onDialogResult move the flow forward. The others
     * only log.
     */
    private GT3Listener geetestListener = new GT3Listener() {

        /**
         * 验证码加载完成
         */
        @Override
        public void onDialogReady(String duration) {
            LogUtils.log("验证码加载完成: " + duration);
        }

        /**
         * 验证结果, 提交到后台校验
         * @param result 验证结果
         */
        @Override
        public void onDialogResult(String result) {
            // The SDK's result JSON supplies the challenge, validate and seccode values. The phone
            // from the input field and fixed source 1 and type 3 are added before posting.
            GeetRequestJsonBean bean = App.getGson().fromJson(result, GeetRequestJsonBean.class);
            bean.setPhone(mEtPhoneNum.getText().toString());
            bean.setTarget("android");
            bean.setSource(1);
            bean.setType(3);
            LogUtils.log("验证结果 upJson: " + App.getGson().toJson(bean));

            OkGo
                    .<String>post("https://passport.freight.example/index.php?r=index/verifygeet")
                    .params("geetest_challenge", bean.getGeetest_challenge(), new boolean[0])
                    .params("geetest_seccode", bean.getGeetest_seccode(), new boolean[0])
                    .params("geetest_validate", bean.getGeetest_validate(), new boolean[0])
                    .params("phone", bean.getPhone(), new boolean[0])
                    .params("type", String.valueOf(bean.getType()), new boolean[0])
                    .params("source", String.valueOf(bean.getSource()), new boolean[0])
                    .execute(new JsonCallback(ForgetPswActivity.this) {

                        @Override protected void onSuccess(String responseBody) {
                            LogUtils.log("onDialogResult onSuccess: " + responseBody);
                            GeetResponseBean response = App.getGson().fromJson(responseBody, GeetResponseBean.class);
                            // Code 0 shows the success dialog and starts the countdown. handler is
                            // checked because onRelease may have nulled it before the reply
                            // arrived.
                            if (response.getCode() == 0) {
                                geetestUtils.showSuccessDialog();
                                ToastUtils.show(App.getInstance(), response.getMsg());
                                if (handler != null) handler.post(countdownTask);
                            } else {// 失败
                                // Any other code closes the dialog and leaves countingDown false,
                                // so the user can tap again.
                                geetestUtils.dismissGeetestDialog();
                                ToastUtils.show(App.getInstance(), response.getMsg());
                            }
                        }

                    });

        }

        /**
         * api1接口返回数据
         */
        @Override
        public void onApi1Result(String result) {
            LogUtils.log("api1结果回调: "+ result);
        }

        /**
         * api2接口返回参数
         */
        @Override
        public void onApi2Result(String result) {
            LogUtils.log("api2回调: " + result);
        }

        /**
         * 统计信息
         * @param result 提交的统计信息
         */
        @Override
        public void onStatistics(String result) {
            LogUtils.log("统计信息: " + result);
        }

        /**
         * 验证码关闭
         */
        @Override
        public void onClosed(int num) {
            LogUtils.log("验证码被关闭: " + num);
        }

        /**
         * 验证成功
         * @param result 验证成功的数据
         */
        @Override
        public void onSuccess(String result) {
            LogUtils.log("验证成功回调: " + result);
        }

        /**
         * 验证失败
         * @param errorBean 验证失败信息
         */
        @Override
        public void onFailed(GT3ErrorBean errorBean) {
            LogUtils.log("验证失败回调 errorCode: " + errorBean.errorCode);
            LogUtils.log("验证失败回调 challenge: " + errorBean.challenge);
            LogUtils.log("验证失败回调 errorDesc: " + errorBean.errorDesc);
            LogUtils.log("验证失败回调 duration: " + errorBean.duration);
        }

        /**
         * 自定义回调点击
         */
        @Override
        public void onButtonClick() {

            // 请求api1数据
            OkGo
                    .<String>get("https://passport.freight.example/index.php?r=index/captcha")
                    .execute(new StringCallback(){
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            LogUtils.log("api1回调 body:  " + body);
                            // If the body does not parse as a JSON object, the exception is only
                            // printed and getGeetest is never called.
                            try {
                                JSONObject json = new JSONObject(body);
                                // 将服务器返回的Json填入配置类中
                                geetestConfig.setApi1Json(json);
                                // 开启验证
                                geetestUtils.getGeetest();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    };


}
