/*
 * Drives a login by phone number and SMS code. A random key tags the captcha image, and the same
 * key goes with the typed captcha to request an SMS code. It is sent again with the phone and SMS
 * code to obtain a token, and then to a second endpoint that returns the customer profile.
 * randomKey is the state shared by these requests, so tapping the captcha between steps changes
 * the key that later calls send. EventBus ties the fragment to the password login fragment:
 * PhoneEvent keeps the typed number in step, FillPhoneEvent prefills it, and LoginEvent starts the
 * login. A Handler-driven countdown blocks new SMS requests for 60 seconds after a successful
 * send.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CodeLoginBean;
import com.telnonia.tmscustomer.bean.LoginUserInfoBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.event.FillPhoneEvent;
import com.telnonia.tmscustomer.event.LoginEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.PhoneEvent;
import com.telnonia.tmscustomer.utils.IpUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneLoginFragment extends Fragment {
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
    Unbinder unbinder;

    /**
     * Ranges from 1 to Integer.MAX_VALUE and is never 0. It is sent as "key" in the captcha URL
     * and in the SMS, code-login and token-login requests, and after a successful login it becomes
     * the common "token" header.
     */
    private int randomKey;
    /**
     * Holds the last number received through PhoneEvent, so setUserVisibleHint does not send back
     * a number that came from the other fragment.
     */
    private String lastPhone;

    private Handler handler = new Handler();
    /**
     * Counts down once per tick from 60. It is reset to 60 only when the countdown reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * Stays true from the first countdown tick until the last one, and while it is true
     * onViewClicked ignores taps.
     */
    private boolean countingDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code_login, null);
        // The views must be bound before setupViews runs because it uses them; onDestroy releases
        // the binding.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, and the three @Subscribe methods receive
        // events only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops any pending tick before the handler is released, so the countdown does not
            // keep touching views after destruction.
            handler.removeCallbacks(countdownTask);
            handler = null;
        }
        if (countdownTask != null) {
            countdownTask = null;
        }
        unbinder.unbind();
    }

    private void setupViews() {
        mIvCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCaptcha();
            }
        });
        // Prefills the number saved under "phone_num", but fillPhoneNumber ignores it unless it
        // has the phone format.
        String phoneNum = SpUtils.getString(App.getAppContext(), "phone_num", null);
        fillPhoneNumber(phoneNum);
        refreshCaptcha();
    }

    /**
     * Fills the field only with a non-empty string of digits that starts with "1" and is exactly
     * 11 long. For example, "1" followed by ten digits is accepted, while a 10-digit string or one
     * that starts with "2" leaves the field unchanged.
     */
    private void fillPhoneNumber(String phoneNum) {
        if (!StringUtils.isEmpty(phoneNum)) {
            // matches() needs the whole string to be digits; the empty case was already excluded
            // above.
            Matcher matcher = Pattern.compile("[0-9]*").matcher(phoneNum);
            if (matcher.matches()) {
                if (phoneNum.startsWith("1")) {
                    if (phoneNum.length() == 11) {
                        mEtPhoneNum.setText(phoneNum);
                        mEtPhoneNum.setSelection(phoneNum.length());
                    }
                }
            }
        }
    }

    // A new key loads a new captcha image; the same key goes with the SMS and login requests
    private void refreshCaptcha() {
        // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE−1, so adding 1 gives 1 to MAX_VALUE
        // without overflow.
        randomKey = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
        // Each new key makes a different URL, so Glide requests a new image instead of reusing the
        // previous one.
        String captchaUrl = "https://passport.tms.example/index.php?r=index/piccodefulsh1&key=" + randomKey;
        Glide.with(getContext())
                .load(captchaUrl)
                .dontAnimate()
                .into(mIvCheckIcon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PhoneEvent phoneEvent) {
        // lastPhone is set before the field, so hiding this page later with the same number sends
        // no PhoneEvent back.
        lastPhone = phoneEvent.getPhone();
        mEtPhoneNum.setText(lastPhone);
        mEtPhoneNum.setSelection(lastPhone.length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FillPhoneEvent fillPhoneEvent) {
        String phoneNum = fillPhoneEvent.getPhoneNum();
        // The number goes through the same format check as the saved one. Both codes are then
        // cleared and the keyboard opens on the captcha field.
        fillPhoneNumber(phoneNum);
        mEtDynamicCode.setText("");
        mEtCheckCode.setText("");
        mEtCheckCode.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtCheckCode, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvent loginEvent) {

        // Both login fragments receive every LoginEvent, and only the one whose user-visible hint
        // is true acts on it.
        if (!getUserVisibleHint()) {
            return;
        }

        String et_phone = mEtPhoneNum.getText().toString();
        String et_dynamic = mEtDynamicCode.getText().toString();
        // Checks only that the number is 11 characters long; unlike fillPhoneNumber, it does not
        // check for digits or a leading "1".
        if (StringUtils.isEmpty(et_phone) || et_phone.length() != 11) {
            ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.please_input_phone));
            return;
        }

        if (StringUtils.isEmpty(et_dynamic)) {
            ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.please_input_check_code));
            return;
        }

        // First step: exchanges the phone, the SMS code and the same randomKey used for the SMS
        // request for a token.
        PostRequest post = OkGo.<String>post("https://apicommon.tms.example/commonapi/index.php?action=Indexs.LoginByCode")
                .params("phone", et_phone)
                .params("code", et_dynamic)
                .params("key", randomKey)
                .params("ip", IpUtils.getIpAddress());
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String jsonString) {
                CodeLoginBean codeLoginBean = App.getGson().fromJson(jsonString, CodeLoginBean.class);
                // A code of 0 means success. The token is stored in preferences before
                // loginByToken runs; any other code shows the server's message.
                if (codeLoginBean.getData().getCode() == 0) {
                    String token = codeLoginBean.getData().getData().getToken();
                    SpUtils.put(App.getAppContext(), "token", token);
                    loginByToken();
                } else {
                    ToastUtils.show(App.getAppContext(), codeLoginBean.getData().getMsg());
                }
            }
        });
    }

    /**
     * Second step: posts only randomKey and reads the customer and wuliu_user records from the
     * reply.
     */
    private void loginByToken() {
        PostRequest post = OkGo.<String>post("https://apiwuliu.tms.example/wuliuapi/index.php?service=V1Indexs.WuliuLoginByToken")
                .params("key", randomKey);
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String jsonString) {
                // The reply can arrive after the activity has started finishing, and getActivity()
                // is used below, so such late replies are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LogUtils.log("手机验证码登录: " + jsonString);
                LoginUserInfoBean loginUserInfoBean = App.getGson().fromJson(jsonString, LoginUserInfoBean.class);
                if (loginUserInfoBean.getData().getCode() == 0) {
                    // Code 0 with either record missing shows the disabled-account dialog and
                    // writes nothing to preferences.
                    if (loginUserInfoBean.getData().getData().getCustomer() == null
                            || loginUserInfoBean.getData().getData().getWuliu_user() == null) {
                        showDisabledDialog();
                    } else {
                        ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.login_success));
                        SpUtils.put(App.getAppContext(), "customer_id", loginUserInfoBean.getData().getData().getCustomer().getCustomer_id());
                        SpUtils.put(App.getAppContext(), "ip", loginUserInfoBean.getData().getData().getCustomer().getIp());
                        SpUtils.put(App.getAppContext(), "user_id", loginUserInfoBean.getData().getData().getCustomer().getUser_id());
                        // Clears the saved account and password, so the next setup of either login
                        // fragment finds no number to prefill.
                        SpUtils.put(App.getAppContext(), "phone_num", null);
                        SpUtils.put(App.getAppContext(), "pass_word", null);
                        com.lzy.okgo.model.HttpHeaders headers = new com.lzy.okgo.model.HttpHeaders();
                        headers.put("token", String.valueOf(randomKey));
                        // From here on, every OkGo request carries randomKey as the "token"
                        // header.
                        OkGo.getInstance().addCommonHeaders(headers);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        // hideKeyboard reads the activity's current focus, so it must run before
                        // finish().
                        hideKeyboard();
                        getActivity().finish();
                    }
                }
            }
        });
    }

    public void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) App.getAppContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and a focused view with a window token
        // exists.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private Dialog dialog;
    private View dialogView;

    private void showDisabledDialog() {
        // Returns while a dialog is already showing, so repeated replies do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(getContext(), R.style.myDialogStyle);
        createDialogView();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        ViewGroup viewGroup = (ViewGroup) dialogView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        window.setContentView(dialogView);
        // The transparent window background lets the dialog layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void createDialogView() {
        // Inflates a new view on each call; its close button dismisses whatever dialog the field
        // holds when it is tapped.
        dialogView = View.inflate(getContext(), R.layout.dialog_examine, null);
        TextView mTvContent = dialogView.findViewById(R.id.tv_content);
        mTvContent.setText(getContext().getString(R.string.accounts_disabled));
        ImageView mIvClose = dialogView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_get_code)
    public void onViewClicked() {
        // A tap during the countdown is ignored.
        if (countingDown) {
            return;
        }
        String checkCode = mEtCheckCode.getText().toString();
        final String phone = mEtPhoneNum.getText().toString();
        if (StringUtils.isEmpty(checkCode)) {
            ToastUtils.show(App.getAppContext(), "请输入图形验证码");
            return;
        }
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(App.getAppContext(), "请输入11位手机号");
            return;
        }
        // Sends the phone, the typed captcha and the key that tagged the captcha image on screen.
        PostRequest post = OkGo.<String>post("https://apicommon.tms.example/commonapi/index.php?action=SendSms.SendSmsByTplImg")
                .params("phone", phone)
                .params("type", 2)
                .params("source", 1)
                .params("key", randomKey)
                .params("imgcode", checkCode);
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String jsonString) {
                LogUtils.log("发送注册验证码: " + jsonString);
                ResponseBean responseBeans = App.getGson().fromJson(jsonString, ResponseBean.class);
                if (responseBeans.getData().getCode() == 0) {
                    ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.send_code_success));
                    // Removing any queued tick before posting keeps a single countdown chain
                    // running.
                    handler.removeCallbacks(countdownTask);
                    handler.post(countdownTask);
                } else {
                    ToastUtils.show(App.getAppContext(), responseBeans.getData().getMsg());
                }
            }
        });
    }

    /**
     * Each run shows the remaining seconds and schedules itself again after 1000 ms. Starting from
     * 60, the first run shows 59 at once, and the 60th run, about 59 s later, reaches 0. That run
     * restores the "get code" label and color, clears countingDown and resets the counter to 60.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            PhoneLoginFragment loginFragment = new SoftReference<>(PhoneLoginFragment.this).get();
            countingDown = true;
            countdownSeconds--;
            loginFragment.mIvGetCode.setTextColor(loginFragment.getResources().getColor(R.color.gray_text_light));
            loginFragment.mIvGetCode.setText(String.valueOf(countdownSeconds) + getString(R.string.forgetpsw_timecount));
            loginFragment.mIvGetCode.setSelected(true);
            if (countdownSeconds <= 0) {
                loginFragment.mIvGetCode.setSelected(false);
                loginFragment.mIvGetCode.setText(R.string.getcode);
                loginFragment.mIvGetCode.setTextColor(loginFragment.getResources().getColor(R.color.red_tms_customer));
                countingDown = false;
                countdownSeconds = 60;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mEtPhoneNum null check covers calls that happen before the view is bound. This
        // fragment also subscribes to PhoneEvent, so its own post sets lastPhone too, and hiding
        // again with the same number sends nothing.
        if (!isVisibleToUser && mEtPhoneNum != null) {
            String phoneNum = mEtPhoneNum.getText().toString();
            if (!StringUtils.isEmpty(phoneNum) && !phoneNum.equals(lastPhone)) {
                EventBus.getDefault().post(new PhoneEvent(phoneNum));
            }
        }
    }
}
