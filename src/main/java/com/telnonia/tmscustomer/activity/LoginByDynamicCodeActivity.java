/*
 * Runs a login screen that signs in with a phone number and a dynamic code. A captcha image URL
 * and a random key are set up first, and a Geetest challenge gates each request for a dynamic
 * code. The key field ties the flow together: refreshCheckCode draws it, and the image URL, both
 * login requests and the common header all carry it. Tapping the get-code view runs
 * startGeetestVerify; its listener fetches the API1 JSON, shows the challenge and posts the result
 * for server checking, and a code-0 reply starts a countdown that blocks further taps. The login
 * button runs login, which stores the token and calls loginByToken; that call saves user ids,
 * posts LoginSuccessEvent and routes on the intent extras, while the EventBus registration in
 * getLayoutView is paired with the unregister in onRelease.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.callback.StringCallback;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.FillPhoneEvent;
import com.telnonia.tmscustomer.event.PhoneEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.bean.CodeLoginBean;
import com.telnonia.tmscustomer.bean.GeetRequestJsonBean;
import com.telnonia.tmscustomer.bean.GeetResponseBean;
import com.telnonia.tmscustomer.bean.LoginUserInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.IpUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 动态码登录页面
 */
public class LoginByDynamicCodeActivity extends BaseActivity {


    /**
     * Placeholder view whose height getLayoutView sets to getStatusBarHeight on KitKat and later.
     */
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_psw_login)
    TextView mTvPswLogin;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.iv_check_icon)
    ImageView mIvCheckIcon;
    @BindView(R.id.et_dynamic_code)
    EditText mEtDynamicCode;
    /**
     * The countdown runnable writes this view's text, color and selected state, and taps on it
     * start the Geetest flow.
     */
    @BindView(R.id.iv_get_code)
    TextView mIvGetCode;
    @BindView(R.id.tv_fast_regist)
    TextView tvFastRegist;
    @BindView(R.id.tv_forget_paw)
    TextView tvForgetPaw;
    /**
     * Enabled and restyled only by updateLoginButton.
     */
    @BindView(R.id.tv_login)
    TextView tvLogin;
    Unbinder unbinder;

    /**
     * Zero until refreshCheckCode first runs in initViews; login, loginByToken and the common
     * header set after login all read it.
     */
    private int key;

    /**
     * Main-thread handler used only for showKeyboardRunnable; onRelease removes its callbacks and
     * sets it to null.
     */
    private Handler handler = new Handler();
    Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Toggles the soft keyboard through the input method service of the phone field's
            // context.
            InputMethodManager imm = (InputMethodManager) new WeakReference<>(mEtPhoneNum).get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
    private Dialog accountDialog;
    private View accountDialogView;
    private Handler countdownHandler = new Handler();
    /**
     * Starts at 60 and drops by one on each run of the countdown runnable, which puts it back to
     * 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * onViewClicked ignores get-code taps while this is true. It becomes true only when the
     * runnable first executes, not when the post is made.
     */
    private boolean counting;
    private GT3GeetestUtils geetestUtils;
    /**
     * Each run decrements before displaying, so the first run shows 59. Reposting every 1000 ms,
     * the 60th run brings the value to 0 and writes it, then restores the get-code text and red
     * color, clears counting, resets the value to 60 and stops reposting, about 59 seconds after
     * the first run.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            LoginByDynamicCodeActivity theActivity = (LoginByDynamicCodeActivity) new WeakReference<>(LoginByDynamicCodeActivity.this).get();
            counting = true;
            countdownSeconds--;
            mIvGetCode.setTextColor(ContextCompat.getColor(theActivity, R.color.gray_text_light));
            mIvGetCode.setText(countdownSeconds + getString(R.string.forgetpsw_timecount));
            mIvGetCode.setSelected(true);
            if (countdownSeconds <= 0) {
                mIvGetCode.setSelected(false);
                mIvGetCode.setText(R.string.getcode);
                mIvGetCode.setTextColor(ContextCompat.getColor(theActivity, R.color.red_tms_customer));
                counting = false;
                countdownSeconds = 60;
                return;
            }
            countdownHandler.postDelayed(this, 1000);
        }
    };
    /**
     * startGeetestVerify builds a fresh config on each call, and onButtonClick writes the API1
     * JSON into it, so startGeetestVerify must run before the SDK calls back.
     */
    private GT3ConfigBean geetestConfig;
    /**
     * Callbacks from the Geetest SDK; only onButtonClick and onDialogResult drive the flow, and
     * the rest only log.
     */
    private GT3Listener geetestListener = new GT3Listener() {
        @Override
        public void onApi1Result(String s) {
            LogUtils.log("api1结果回调: " + s);
        }

        @Override
        public void onDialogReady(String s) {
            LogUtils.log("验证码加载完成: " + s);
        }

        @Override
        public void onDialogResult(String upjson) {
            // Parses the SDK's result JSON, then overwrites phone with the field's current text
            // and fixes target, source 1 and type 2. These are sent together with the challenge,
            // seccode and validate values for server-side checking.
            GeetRequestJsonBean geetRequestJsonBean = App.getGson().fromJson(upjson, GeetRequestJsonBean.class);
            geetRequestJsonBean.setPhone(mEtPhoneNum.getText().toString());
            geetRequestJsonBean.setTarget("android");
            geetRequestJsonBean.setSource(1);
            geetRequestJsonBean.setType(2);
            // The POST sends each value as a form parameter string, so type and source go out as
            // "2" and "1".
            LogUtils.log("验证结果 upJson: " + App.getGson().toJson(geetRequestJsonBean));

            //此处需要提交给客户后台二次验证
            OkGo.<String>post("https://passport.freight.example/index.php?r=index/verifygeet")
                    .params("geetest_challenge", geetRequestJsonBean.getGeetest_challenge())
                    .params("geetest_seccode", geetRequestJsonBean.getGeetest_seccode())
                    .params("geetest_validate", geetRequestJsonBean.getGeetest_validate())
                    .params("phone", geetRequestJsonBean.getPhone())
                    .params("type", String.valueOf(geetRequestJsonBean.getType()))
                    .params("source", String.valueOf(geetRequestJsonBean.getSource()))
                    .execute(new JsonCallback(LoginByDynamicCodeActivity.this) {
                        @Override
                        protected void onSuccess(String data) {
                            LogUtils.log("onDialogResult onSuccess: " + data);
                            GeetResponseBean geetResponseBean = App.getGson().fromJson(data, GeetResponseBean.class);
                            // A code of 0 is the only success case: it shows the SDK's success
                            // dialog and starts the countdown. Any other code closes the challenge
                            // dialog, and both paths toast the server message.
                            if (geetResponseBean.getCode() == 0) {
                                //二次验证成功，显示成功提示并开始倒计时
                                geetestUtils.showSuccessDialog();

                                ToastUtils.show(App.getInstance(), geetResponseBean.getMsg());
                                // onRelease sets countdownHandler to null, so a reply arriving
                                // after release skips starting the countdown.
                                if (countdownHandler != null) {
                                    countdownHandler.post(countdownRunnable);
                                }
                                return;
                            }
                            //二次验证失败，关闭验证弹窗
                            geetestUtils.dismissGeetestDialog();
                            ToastUtils.show(App.getInstance(), geetResponseBean.getMsg());
                        }

                    });
        }

        @Override
        public void onApi2Result(String s) {
            LogUtils.log("api2回调: " + s);
        }

        @Override
        public void onStatistics(String s) {
            LogUtils.log("统计信息: " + s);
        }

        @Override
        public void onClosed(int i) {
            LogUtils.log("验证码被关闭: " + i);
        }

        @Override
        public void onSuccess(String s) {
            LogUtils.log("验证成功回调: " + s);
        }

        @Override
        public void onFailed(GT3ErrorBean error) {
            // Failure details are only logged; counting is not touched here, so the get-code view
            // stays tappable.
            LogUtils.log("验证失败回调 errorCode: " + error.errorCode);
            LogUtils.log("验证失败回调 challenge: " + error.challenge);
            LogUtils.log("验证失败回调 errorDesc: " + error.errorDesc);
            LogUtils.log("验证失败回调 duration: " + error.duration);
        }

        // The SDK calls this after startCustomFlow. It fetches the API1 JSON with a GET, and only
        // when the body parses as a JSONObject is it stored in the config and getGeetest called to
        // show the challenge.
        @Override
        public void onButtonClick() {
            //此处需要请求API1(前置判断)
            OkGo.<String>get("https://passport.freight.example/index.php?r=index/captcha")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            LogUtils.log("api1回调 body:  " + body);
                            try {
                                JSONObject json = new JSONObject(body);
                                //将api1结果传入GT3ConfigBean
                                geetestConfig.setApi1Json(json);
                                //开始验证
                                geetestUtils.getGeetest();
                            } catch (Exception e) {
                                // A body that is not valid JSON is only printed; the challenge
                                // does not start and no message is shown.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    };

    @Override
    public View getLayoutView() {
        // ButterKnife binds to the inflated view here, before any bound field such as mLlStatusBar
        // is touched.
        View inflate = View.inflate(this, R.layout.activity_dynamic_code_login, null);
        unbinder = ButterKnife.bind(this, inflate);
        // The placeholder is visible and resized only on KitKat and later, and is GONE below that.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        //注册本界面事件
        EventBus.getDefault().register(this);
        return inflate;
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
                        // Hides the title while the keyboard is up and shows it again when the
                        // keyboard closes.
                        mTvTitle.setVisibility(isPopup ? View.GONE : View.VISIBLE);
                    }
                })
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initViews() {
        // Created first because startGeetestVerify calls init on it and the listener uses it for
        // the success and dismiss dialogs.
        geetestUtils = new GT3GeetestUtils(this);

        //给输入框添加监听
        addTextWatchers();
        //显示软键盘
        handler.postAtTime(showKeyboardRunnable, 300);

        //如果本地有存储手机号，则自动填充
        String phoneNum = SpUtils.getString(getApplicationContext(), "phone_num", null);
        // The stored number still passes through fillPhoneNumber's format check, so a malformed
        // value is ignored.
        if (!StringUtils.isEmpty(phoneNum)) {
            fillPhoneNumber(phoneNum);
        }
        //图片验证码
        mIvCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCheckCode();
            }
        });
        // Called once here so key is set and an image shown before any login; tapping the image
        // calls it again.
        refreshCheckCode();

        //显示传过来的手机号
        String phone = getIntent().getStringExtra("account_name");
        // Runs after the stored-number fill, so a non-empty account_name extra replaces it, and
        // this path skips the format check.
        if (!StringUtils.isEmpty(phone)) {
            mEtPhoneNum.setText(phone);
            mEtPhoneNum.setSelection(phone.length());
        }
    }

    /**
     * 给输入框添加监听
     */
    private void addTextWatchers() {
        // All three fields re-run updateLoginButton after each edit, including the check-code
        // field, which that method does not read.
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        mEtCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        mEtDynamicCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    /**
     * 更新登录按钮
     */
    private void updateLoginButton() {
        // Enables login only when the phone field is non-empty and the dynamic code has exactly 6
        // characters. For example, "12345" leaves the button disabled and "123456" enables it. The
        // phone length and image code are not checked here; login checks the phone length.
        String dynamicCode = mEtDynamicCode.getText().toString();
        if (StringUtils.isEmpty(mEtPhoneNum.getText().toString())
                || StringUtils.isEmpty(dynamicCode)
                || dynamicCode.length() != 6
                ) {
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.shape_unselect_red_corner10);
        } else {
            tvLogin.setEnabled(true);
            tvLogin.setBackgroundResource(R.drawable.shap_red_rectangle_corner10);
        }
    }

    @OnClick({R.id.tv_psw_login, R.id.iv_get_code, R.id.tv_login, R.id.tv_fast_regist, R.id.tv_forget_paw, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // EventBus.post reaches only subscribers registered at the moment of posting, and the
            // event is sent only when the field is non-empty.
            case R.id.tv_psw_login:
                //点击跳转到密码登录页面
                Intent intent = new Intent(this, LoginByPswActivity.class);

                //发送事件给密码登录，传输手机号
                String phoneNum = mEtPhoneNum.getText().toString();
                if (!StringUtils.isEmpty(phoneNum)) {
                    EventBus.getDefault().post(new PhoneEvent(phoneNum));
                }
                startActivity(intent);
                break;
            case R.id.iv_get_code:
                //如果验证码发送期间不可点击
                if (counting) return;
                // A challenge starts only when the trimmed phone has exactly 11 characters; its
                // digits are not checked.
                String phone = mEtPhoneNum.getText().toString().trim();
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.please_input_phone));
                    return;
                }
                startGeetestVerify();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_fast_regist:
                //点击跳转到快速注册界面
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_paw:
                //点击跳转到忘记密码界面
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        // Validates the trimmed phone length and a non-empty code, shows the loading dialog, then
        // posts phone, code, key and the device IP. On success the loading dialog stays up through
        // the second request, whose reply hides it.
        String phone = mEtPhoneNum.getText().toString().trim();
        mEtCheckCode.getText().toString();
        String dynCode = mEtDynamicCode.getText().toString();

        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(getApplicationContext(), getString(R.string.please_input_phone));
            return;
        }
        // Only emptiness is checked here; the 6-character rule is enforced by updateLoginButton
        // through the button's enabled state.
        if (StringUtils.isEmpty(dynCode)) {
            ToastUtils.show(this, getString(R.string.please_input_dynamic_code));
            return;
        }
        showLoadingDialog();
        //登录接口
        OkGo.<String>post("https://apicommon.freight.example/commonapi/index.php?action=Indexs.LoginByCode")
                .params("phone", phone)
                .params("code", dynCode)
                .params("key", key)
                .params("ip", IpUtils.getIpAddress())
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        // Replies arriving after the activity starts finishing are dropped.
                        if (LoginByDynamicCodeActivity.this == null || LoginByDynamicCodeActivity.this.isFinishing()) {
                            return;
                        }
                        LogUtils.log("手机验证码登录: " + data);
                        CodeLoginBean phoneLoginBean = App.getGson().fromJson(data, CodeLoginBean.class);
                        // The result code is nested under data; any non-zero value toasts the
                        // server message and closes the loading dialog.
                        if (phoneLoginBean.getData().getCode() != 0) {
                            String msg = phoneLoginBean.getData().getMsg();
                            ToastUtils.show(getApplicationContext(), msg);
                            if (LoginByDynamicCodeActivity.this == null || LoginByDynamicCodeActivity.this.isFinishing()) {
                                return;
                            }
                            dismissLoadingDialog();
                            return;
                        }
                        // On code 0 the token under data.data is stored via SpUtils under "token"
                        // before the second request, which itself sends only the key.
                        String token = phoneLoginBean.getData().getData().getToken();

                        //保存一份token值
                        SpUtils.put(getApplicationContext(), "token", token);
                        loginByToken();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (LoginByDynamicCodeActivity.this == null || LoginByDynamicCodeActivity.this.isFinishing()) {
                            return;
                        }
                        // onError is the failure callback here. It closes the loading dialog once the
                        // base class has done its handling.
                        hideLoadingDialog(true);
                    }
                });
    }

    /**
     * 通过token登录物流接口
     */
    private void loginByToken() {
        //调用物流接口登录
        OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Indexs.WuliuLoginByToken")
                .params("key", key)
                .execute(new JsonCallback(this) {
                    // Second login step. On a code-0 reply that has customer and logistics-user
                    // data and a salesman status other than 3, it saves ids, sets the common
                    // header, posts LoginSuccessEvent and routes onward.
                    @Override
                    public void onSuccess(String data) {
                        if (LoginByDynamicCodeActivity.this == null || LoginByDynamicCodeActivity.this.isFinishing()) {
                            return;
                        }
                        // The loading dialog is hidden with false first; a non-zero code then also
                        // calls dismissLoadingDialog and returns without a message.
                        hideLoadingDialog(false);
                        LogUtils.log("物流接口登录: " + data);
                        LoginUserInfoBean loginUserInfoBean = App.getGson().fromJson(data, LoginUserInfoBean.class);
                        if (loginUserInfoBean.getData().getCode() != 0) {
                            dismissLoadingDialog();
                            return;
                        }
                        LoginUserInfoBean.DataBeanX.DataBean dataBean = loginUserInfoBean.getData().getData();
                        // Missing customer or wuliu_user data ends the login with the account
                        // dialog before anything is stored.
                        if (dataBean.getCustomer() == null || dataBean.getWuliu_user() == null) {
                            //账号没有客户或物流用户信息，不允许登录
                            showAccountStatusDialog(true);
                            return;
                        }
                        //账号禁用
                        if (dataBean.getInfo_role().getSalesman().getStatus() == 3) {
                            // Status 3 takes the same dialog path. Both calls pass true, so the
                            // dialog shows the accounts_disabled text.
                            showAccountStatusDialog(true);
                            return;
                        }

                        //登录成功
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.login_success));
                        //保存极光推送id
                        SpUtils.put(getApplicationContext(), "jiguang_id", dataBean.getWuliu_user().getUser_id());
                        // Each id is stored under its own key; the jiguang_id entry above takes
                        // the logistics user's id, not the customer's.
                        SpUtils.put(App.getAppContext(), "customer_id", dataBean.getCustomer().getCustomer_id());
                        SpUtils.put(App.getAppContext(), "ip", dataBean.getCustomer().getIp());
                        SpUtils.put(App.getAppContext(), "user_id", dataBean.getCustomer().getUser_id());
                        // Null is written for phone_num and pass_word; phone_num is the key
                        // initViews reads to prefill the phone field.
                        SpUtils.put(App.getAppContext(), "phone_num", null);
                        SpUtils.put(App.getAppContext(), "pass_word", null);
                        //设置公共请求参数
                        HttpHeaders params = new HttpHeaders();
                        // The header named token carries the session key sent with both login
                        // requests, and OkGo adds it to later requests.
                        params.put("token", String.valueOf(key));
                        OkGo.getInstance().addCommonHeaders(params);

                        //通知登录成功
                        EventBus.getDefault().post(new LoginSuccessEvent());

                        //关闭软键盘
                        hideKeyboard();
                        //是否需要跳转到我的运单
                        boolean isFromWayBill = getIntent().getBooleanExtra("isFromWayBill", false);
                        //是否需要跳转到搜索列表
                        boolean isFromKeyWords = getIntent().getBooleanExtra("isFromKeyWords", false);
                        // isFromWayBill wins over isFromKeyWords, and the keywords extra is
                        // forwarded unchanged to the search list. With neither flag set,
                        // App.getInstance().finishActivities() is called.
                        if (isFromWayBill) {
                            Intent intent = new Intent(LoginByDynamicCodeActivity.this, GoodsTrackingActivity.class);
                            intent.putExtra("isNeedJumpToMyWayBill", true);
                            startActivity(intent);
                        } else if (isFromKeyWords) {
                            Intent intent = new Intent(LoginByDynamicCodeActivity.this, SearchFreeListActivity.class);
                            intent.putExtra("keywords", getIntent().getStringExtra("keywords"));
                            startActivity(intent);
                        } else {
                            //不需要跳转，则直接关闭界面
                            App.getInstance().finishActivities();
                        }
                    }
                });
    }

    /**
     * 显示帐号状态弹窗
     */
    private void showAccountStatusDialog(boolean isUserInfoIncomplete) {
        // Returns early while the dialog is on screen. The dialog and its view are built once, on
        // the first call, and reused after that, so the first call's isUserInfoIncomplete fixes
        // the text for the activity's lifetime.
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        if (accountDialog == null) {
            accountDialog = new Dialog(this, R.style.myDialogStyle);
            initStatusDialogView(isUserInfoIncomplete);
            Window dialogWindow = accountDialog.getWindow();
            dialogWindow.setContentView(accountDialogView);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        accountDialog.show();
    }

    /**
     * 初始化弹窗View
     */
    private void initStatusDialogView(boolean isUserInfoIncomplete) {
        accountDialogView = View.inflate(this, R.layout.dialog_examine, null);
        TextView tvContent = (TextView) accountDialogView.findViewById(R.id.tv_content);
        // true selects accounts_disabled and false selects accounts_frozen.
        tvContent.setText(getString(isUserInfoIncomplete ? R.string.accounts_disabled : R.string.accounts_frozen));
        ImageView ivClose = (ImageView) accountDialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; the next showAccountStatusDialog call shows this same
                // instance again.
                accountDialog.dismiss();
            }
        });
    }

    /**
     * 填充手机号
     */
    private void fillPhoneNumber(String phone) {
        // Fills the phone field only when the whole string is digits, starts with "1" and has 11
        // characters. For example, "12345678901" is filled, "+8612345678901" fails the digit
        // pattern, and "2345678901" fails both the prefix and the length. Rejected input leaves
        // the field unchanged.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        // matches() tests the entire string, so [0-9]* rejects a non-digit anywhere in it.
        if (matcher.matches() && phone.startsWith("1") && phone.length() == 11) {
            mEtPhoneNum.setText(phone);
            mEtPhoneNum.setSelection(phone.length());
        }
    }

    /**
     * 刷新验证码
     */
    private void refreshCheckCode() {
        // The key is drawn from 1 to Integer.MAX_VALUE, as it later names the session. The same
        // value is sent with the image request, the code login and the token login, so a new image
        // always means a new key for the later requests.
        key = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;

        // The image request carries the new key as a query parameter, and Glide loads the result
        // into the check icon without animation.
        String url = "https://passport.freight.example/index.php?r=index/piccodefulsh1&key=" + key;
        LogUtils.log("短信登录验证码图片: " + url);
        Glide.with(this)
                .load(url)
                .dontAnimate()
                .into(mIvCheckIcon);
    }


    /**
     * 填充手机号并清空验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FillPhoneEvent event) {
        // Delivered on the main thread. The phone still goes through fillPhoneNumber's format
        // check, while both code fields are cleared regardless, which through the watchers
        // disables the login button.
        fillPhoneNumber(event.getPhoneNum());
        //软键盘重新获取焦点
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requests the soft keyboard for the check-code field.
        inputMethodManager.showSoftInput(mEtCheckCode, 0);

        mEtDynamicCode.setText("");
        mEtCheckCode.setText("");
    }

    /**
     * Builds a new config on each call and wires it to geetestListener. startCustomFlow then hands
     * control to the SDK, whose onButtonClick callback loads the API1 data.
     */
    private void startGeetestVerify() {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(true);
        geetestConfig.setDebug(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(20000);
        geetestConfig.setWebviewTimeout(20000);
        //设置回调监听
        geetestConfig.setListener(geetestListener);

        geetestUtils.init(geetestConfig);

        //开启自定义板式
        geetestUtils.startCustomFlow();
    }

    @Override
    public void onRelease() {
        // Each handler's callbacks are removed before the handler is set to null, so queued runs
        // cannot fire after release. The null countdownHandler also makes onDialogResult skip
        // starting a countdown.
        if (null != geetestUtils) {
            geetestUtils.destory();
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
        }
        if (countdownRunnable != null) {
            countdownRunnable = null;
        }

        if (null != handler) {
            handler.removeCallbacks(showKeyboardRunnable);
            handler = null;
        }
        if (null != showKeyboardRunnable) {
            showKeyboardRunnable = null;
        }
        // A showing dialog is dismissed before the reference is dropped.
        if (accountDialog != null) {
            if (accountDialog.isShowing()) {
                accountDialog.dismiss();
            }
            accountDialog = null;
        }

        //取消注册
        EventBus.getDefault().unregister(this);

        // Unregistering above ends FillPhoneEvent delivery; unbinding comes last and releases the
        // ButterKnife bindings made in getLayoutView.
        unbinder.unbind();
    }



}
