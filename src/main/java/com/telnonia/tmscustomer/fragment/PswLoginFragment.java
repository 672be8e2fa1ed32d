/*
 * Drives a login by account and password, triggered by LoginEvent when this page is visible. The
 * trimmed password is encrypted with EncryptUtils and posted with the account and a random key to
 * obtain a token. The token is saved, and the same key is then sent to the token-login endpoint to
 * fetch the customer profile. On success the fragment saves the ids, the account, the encrypted
 * password and the key, sets the key as the common "token" header, posts LoginSuccessEvent and
 * finishes the activity. PhoneEvent and FillPhoneEvent keep the account field in step with the
 * phone-code fragment.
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
import butterknife.Unbinder;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CodeLoginBean;
import com.telnonia.tmscustomer.bean.LoginUserInfoBean;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.event.FillPhoneEvent;
import com.telnonia.tmscustomer.event.LoginEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.PhoneEvent;
import com.telnonia.tmscustomer.utils.EncryptUtils;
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

public class PswLoginFragment extends Fragment {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_paw)
    EditText mEtPaw;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.iv_check_icon)
    ImageView mIvCheckIcon;
    Unbinder unbinder;

    /**
     * Ranges from 1 to Integer.MAX_VALUE. It is drawn on view setup and again on each tap of the
     * image view, and is sent as "key" to both login endpoints.
     */
    private int randomKey;
    /**
     * Holds the last account received through PhoneEvent, so setUserVisibleHint does not send it
     * back.
     */
    private String lastAccount;

    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psw_login, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Opens the keyboard 300 ms after setup. onDestroy removes the task if it is still
        // pending.
        handler.postDelayed(showKeyboardTask, 300);
        String phoneNum = SpUtils.getString(App.getAppContext(), "phone_num", null);
        // Any non-empty saved value is used; no phone-format check is made here.
        if (!StringUtils.isEmpty(phoneNum)) {
            mEtAccount.setText(phoneNum);
            mEtAccount.setSelection(phoneNum.length());
        }
        mIvCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regenerateRandomKey();
            }
        });
        regenerateRandomKey();
    }

    private void regenerateRandomKey() {
        // nextInt bound MAX_VALUE plus 1 gives 1 to MAX_VALUE, so the key is never 0.
        randomKey = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
    }

    // Toggles the soft keyboard open shortly after the form is set up
    Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) new WeakReference<>(mEtAccount).get()
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state: it shows the keyboard if it is hidden and
            // hides it if it is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Removes the pending keyboard task before the handler is released.
            handler.removeCallbacks(showKeyboardTask);
            handler = null;
        }
        if (showKeyboardTask != null) {
            showKeyboardTask = null;
        }
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PhoneEvent phoneEvent) {
        // Recording the account first stops setUserVisibleHint from sending this same value back.
        lastAccount = phoneEvent.getPhone();
        mEtAccount.setText(lastAccount);
        mEtAccount.setSelection(lastAccount.length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FillPhoneEvent fillPhoneEvent) {
        String phoneNum = fillPhoneEvent.getPhoneNum();
        // Unlike the phone-code fragment, this sets the number without validation. It then clears
        // the password and opens the keyboard on that field.
        mEtAccount.setText(phoneNum);
        mEtAccount.setSelection(phoneNum.length());
        mEtPaw.setText("");
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtPaw, 0);
    }

    private String phone;
    private String password;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvent loginEvent) {

        // Only the visible login page handles the shared LoginEvent.
        if (!getUserVisibleHint()) {
            return;
        }

        phone = mEtAccount.getText().toString();
        // The password is trimmed, but the account is not.
        password = mEtPaw.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.please_input_account));
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.please_input_psw));
            return;
        }
        LogUtils.log("url: https://apicommon.tms.example/commonapi/index.php?action=Indexs.LoginByPwd");
        LogUtils.log("phone: " + phone);
        LogUtils.log("key: " + randomKey);
        String data1 = EncryptUtils.encrypt(password);
        // The field now holds the encrypted text, and that value is what is later saved under
        // "pass_word".
        password = data1;
        PostRequest post = OkGo.<String>post("https://apicommon.tms.example/commonapi/index.php?action=Indexs.LoginByPwd")
                .params("phone", phone)
                .params("pwd", data1)
                .params("key", randomKey);
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String jsonString) {
                CodeLoginBean codeLoginBean = App.getGson().fromJson(jsonString, CodeLoginBean.class);
                // A reply without a data object is ignored with no message.
                if (codeLoginBean.getData() != null) {
                    if (codeLoginBean.getData().getCode() == 0) {
                        String token = codeLoginBean.getData().getData().getToken();
                        SpUtils.put(App.getAppContext(), "token", token);
                        loginByToken();
                    } else {
                        ToastUtils.show(App.getAppContext(), codeLoginBean.getData().getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the same randomKey that went with the password request.
     */
    private void loginByToken() {
        LogUtils.log("mRandom: " + randomKey);
        PostRequest post = OkGo.<String>post("https://apiwuliu.tms.example/wuliuapi/index.php?service=V1Indexs.WuliuLoginByToken")
                .params("key", randomKey);
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String jsonString) {
                // Drops replies that arrive while the activity is missing or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LogUtils.log("密码登录: " + jsonString);
                LoginUserInfoBean loginUserInfoBean = App.getGson().fromJson(jsonString, LoginUserInfoBean.class);
                if (loginUserInfoBean.getData().getCode() == 0) {
                    // Code 0 with a missing customer or wuliu_user record shows the
                    // disabled-account dialog and saves nothing.
                    if (loginUserInfoBean.getData().getData().getCustomer() == null
                            || loginUserInfoBean.getData().getData().getWuliu_user() == null) {
                        showDisabledDialog();
                    } else {
                        ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.login_success));
                        SpUtils.put(App.getAppContext(), "ip", loginUserInfoBean.getData().getData().getCustomer().getIp());
                        SpUtils.put(App.getAppContext(), "customer_id", loginUserInfoBean.getData().getData().getCustomer().getCustomer_id());
                        SpUtils.put(App.getAppContext(), "user_id", loginUserInfoBean.getData().getData().getCustomer().getUser_id());
                        // Saves the account, the encrypted password and the key; the phone-code
                        // login clears the first two keys instead.
                        SpUtils.put(App.getAppContext(), "phone_num", phone);
                        SpUtils.put(App.getAppContext(), "pass_word", password);
                        SpUtils.put(App.getAppContext(), "random", String.valueOf(randomKey));
                        com.lzy.okgo.model.HttpHeaders headers = new com.lzy.okgo.model.HttpHeaders();
                        headers.put("token", String.valueOf(randomKey));
                        // Later OkGo requests carry randomKey as the "token" header.
                        OkGo.getInstance().addCommonHeaders(headers);
                        EventBus.getDefault().post(new LoginSuccessEvent());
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
        // Returns while a dialog is already showing, so repeated replies open only one.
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
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void createDialogView() {
        // Inflated again on each call, with the close button dismissing the current dialog.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mEtAccount null check covers visibility changes that happen before the view is
        // bound.
        if (!isVisibleToUser && mEtAccount != null) {
            String phoneNum = mEtAccount.getText().toString();
            if (!StringUtils.isEmpty(phoneNum) && !phoneNum.equals(lastAccount)) {
                // Forwards only an 11-digit value that starts with "1". For example, a non-numeric
                // account stays in this fragment, and a value equal to lastAccount is not sent.
                Matcher matcher = Pattern.compile("[0-9]*").matcher(phoneNum);
                if (matcher.matches()) {
                    if (phoneNum.startsWith("1")) {
                        if (phoneNum.length() == 11) {
                            EventBus.getDefault().post(new PhoneEvent(phoneNum));
                        }
                    }
                }
            }
        }
    }

}
