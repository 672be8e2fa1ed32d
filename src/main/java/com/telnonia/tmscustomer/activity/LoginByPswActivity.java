/*
 * Runs the password login screen: it gathers a phone number and password, enables the login button
 * only while both fields hold text, and logs in through two requests in sequence. doLogin checks
 * the input, encrypts the password and posts phone, password and randomKey. On code 0 it saves the
 * returned token and calls loginByToken, which posts the same randomKey to a second endpoint. That
 * step checks the account, stores the session values and the common request header, then posts
 * LoginSuccessEvent and routes on the intent flags. EventBus is registered in getLayoutView and
 * unregistered in onRelease.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.PhoneEvent;
import com.telnonia.tmscustomer.bean.CodeLoginBean;
import com.telnonia.tmscustomer.bean.LoginUserInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginByPswActivity extends BaseActivity {

  @BindView(R.id.ll_status_bar)  LinearLayout mLlStatusBar;
  @BindView(R.id.tv_title)       TextView     tvTitle;
  @BindView(R.id.tv_dynamic_code_login) TextView     mTvDynamicCodeLogin; //动态密码登录
  @BindView(R.id.tv_login)       TextView     mTvLogin; //登录
  @BindView(R.id.tv_forget_paw)  TextView     tvForgetPaw; //忘记密码
  @BindView(R.id.tv_fast_regist) TextView     tvFastRegist; //快速注册
  @BindView(R.id.rl_back) RelativeLayout mRlBack;
  @BindView(R.id.et_account)     EditText     mEtAccount; //电话号码
  @BindView(R.id.et_paw)         EditText     mEtPaw; //输入密码
  @BindView(R.id.iv_eyes)        ImageView    mIvEyes; //密码是否可见
  @BindView(R.id.lleyes)         LinearLayout mLleyes;
  /**
   * Drawn in initViews and sent as "key" in both login requests; after success it is saved as
   * "random" and used as the common "token" header.
   */
  private int                 randomKey;
  private Unbinder            butterKnifeUnbinder;
  /**
   * Created with the activity, so showKeyboardTask runs on the main thread, where it may touch the
   * input views.
   */
  private Handler             handler    = new Handler();
  /**
   * Holds the trimmed input until doLogin replaces it with the encrypted form, which is the value
   * loginByToken saves under "pass_word".
   */
  private String              password;
  /**
   * Built on first use by showAccountStatusDialog and reused afterwards; onRelease dismisses it
   * and clears the reference.
   */
  private Dialog              dialog;
  private View                dialogView;

  /**
   * ButterKnife binding must come before mLlStatusBar is read. On API 19 and up the spacer takes
   * the system status bar height so content sits below the bar; on older versions it is hidden.
   */
  @Override public View getLayoutView() {
    View view = View.inflate(this, R.layout.activity_psw_login, null);
    EventBus.getDefault().register(this);
    butterKnifeUnbinder = ButterKnife.bind(this, view);
    mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
      params.height = getStatusBarHeight();
      mLlStatusBar.setLayoutParams(params);
    }
    return view;
  }

  @Override public void initImmersionBar() {
    ImmersionBar.with(this)
        .removeSupportAllView()
        .statusBarColor(R.color.white)
        .keyboardEnable(true)
        .setOnKeyboardListener(new OnKeyboardListener() {
          // Hiding the title while the keyboard is up leaves more vertical room for the input
          // fields.
          @Override public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            tvTitle.setVisibility(isPopup ? View.GONE : View.VISIBLE);
          }
        })
        .statusBarDarkFont(true)
        .init();
  }

  /**
   * Shows no dialog after teardown, then stops event delivery before the bound views are released
   * by unbind.
   */
  @Override public void onRelease() {
    if (dialog != null) {
      if (dialog.isShowing()) dialog.dismiss();
      dialog = null;
    }
    EventBus.getDefault().unregister(this);
    butterKnifeUnbinder.unbind();
  }

  /**
   * Runs on the main thread because it writes to the account field; the cursor goes to the end of
   * the new number.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(PhoneEvent event) {
    String phone = event.getPhone();
    mEtAccount.setText(phone);
    mEtAccount.setSelection(phone.length());
  }

  /**
   * The account field is filled in order of precedence: the saved "phone_num" value first, then an
   * "account_name" intent extra, which overwrites it if present.
   */
  @Override public void initViews() {
    handler.postDelayed(showKeyboardTask, 300); //延迟弹出软键盘
    String phone = SpUtils.getString(getApplicationContext(), "phone_num", null);
    if (!StringUtils.isEmpty(phone)) {
      mEtAccount.setText(phone);
      mEtAccount.setSelection(phone.length());
    }
    // The password always starts empty, even when an account number was restored.
    mEtPaw.setText("");
    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);//显示软键盘
    imm.showSoftInput(mEtPaw, 0);

    String account = getIntent().getStringExtra("account_name");
    if (!StringUtils.isEmpty(account)) {
      mEtAccount.setText(account);
      mEtAccount.setSelection(account.length());
    }

    // Both watchers call updateLoginButton after every edit, so the button follows the current
    // field contents.
    mEtAccount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        updateLoginButton();
      }
    });
    mEtPaw.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        updateLoginButton();
      }
    });
    // A fresh key is drawn each time the views are set up, before any login request can be sent.
    generateRandomKey();
  }

  /**
   * The fields are checked untrimmed, so a password of three spaces enables the button. doLogin
   * trims it to empty and then shows the "please set password" message.
   */
  private void updateLoginButton() {
    if (StringUtils.isEmpty(mEtAccount.getText().toString())) {
      mTvLogin.setEnabled(false);
      mTvLogin.setBackgroundResource(R.drawable.shape_unselect_red_corner10);
      return;
    }
    if (StringUtils.isEmpty(mEtPaw.getText().toString())) {
      mTvLogin.setEnabled(false);
      mTvLogin.setBackgroundResource(R.drawable.shape_unselect_red_corner10);
      return;
    }
    mTvLogin.setEnabled(true);
    mTvLogin.setBackgroundResource(R.drawable.shap_red_rectangle_corner10);
  }

  /**
   * 延迟弹出软键盘
   */
  Runnable showKeyboardTask = new Runnable() {
    // Toggles the soft keyboard, using the account field's context to reach the input method
    // service.
    @Override public void run() {
      ((InputMethodManager) new WeakReference<EditText>(mEtAccount).get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  };

  private void generateRandomKey() {
    // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE minus 1, so adding 1 gives 1 to MAX_VALUE:
    // never zero and no overflow.
    randomKey = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
  }

  /**
   * One handler for every clickable view, dispatched on the view id.
   */
  @OnClick({ R.id.tv_login, R.id.tv_dynamic_code_login, R.id.tv_forget_paw, R.id.tv_fast_regist, R.id.rl_back, R.id.lleyes }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_login:
        doLogin();
        break;
      case R.id.tv_dynamic_code_login:
        // Passes the typed account and the origin flags on to the dynamic code screen. This screen
        // is closed only when it was opened from the waybill flow.
        Intent intent = new Intent(this, LoginByDynamicCodeActivity.class);
        String accountName = mEtAccount.getText().toString();
        if (!StringUtils.isEmpty(accountName)) {
          intent.putExtra("account_name", accountName);
        }
        boolean isFromWayBill = getIntent().getBooleanExtra("isFromWayBill", false);
        boolean isFromKeyWords = getIntent().getBooleanExtra("isFromKeyWords", false);
        intent.putExtra("isFromWayBill", isFromWayBill);
        intent.putExtra("isFromKeyWords", isFromKeyWords);
        intent.putExtra("keywords",getIntent().getStringExtra("keywords"));
        startActivity(intent);
        if (isFromWayBill) {
          finish();
        }
        break;
      case R.id.tv_forget_paw: //忘记密码
        startActivity(new Intent(this, ForgetPswActivity.class));
        break;
      case R.id.tv_fast_regist: //快速注册
        startActivity(new Intent(this, RegisterActivity.class));
        break;
      case R.id.rl_back: //返回键
        hideKeyboard();
        finish();
        break;
      case R.id.lleyes:
        // The selected state before the toggle decides the new input type: if it was selected
        // (visible), the password is masked again. The cursor is then put back at the end of the
        // text.
        boolean isSelect = mIvEyes.isSelected();
        mIvEyes.setSelected(!isSelect);
        mEtPaw.setInputType(isSelect ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEtPaw.setSelection(mEtPaw.getText().toString().length());
        break;
    }
  }

  /**
   * 执行登录
   */
  private void doLogin() {
    // Both fields are trimmed here, unlike in updateLoginButton, so whitespace-only input is
    // rejected with a message.
    String phoneNum = mEtAccount.getText().toString().trim();
    password = mEtPaw.getText().toString().trim();
    if (StringUtils.isEmpty(phoneNum)) {
      ToastUtils.show(getApplicationContext(), getString(R.string.please_input_account));
      return;
    }
    if (StringUtils.isEmpty(password)) {
      ToastUtils.show(getApplicationContext(), getString(R.string.please_set_psw));
      return;
    }
    // The length check applies to the plaintext: "12345" (5 chars) is refused, 6 to 32 characters
    // pass, 33 are refused.
    if (6 > password.length()||32 < password.length()) {
      ToastUtils.show(this.getApplicationContext(), this.getString(R.string.psw_wrong));
      return;
    }
    password = EncryptUtils.encrypt(password);
    LogUtils.log("url: https://apicommon.tms.example/commonapi/index.php?action=Indexs.LoginByPwd");
    LogUtils.log("phone: " + phoneNum);
    // The loading dialog stays up across the first request and is hidden in its success callback.
    showLoadingDialog();
    PostRequest<String> request = OkGo.<String>post("https://apicommon.tms.example/commonapi/index.php?action=Indexs.LoginByPwd").params("phone", phoneNum);
    request = request.params("pwd", password);
    request = request.params("key", randomKey);
    request.execute(new JsonCallback(this) {
      @Override public void onSuccess(String response) {
        // Responses that arrive after the activity started finishing are dropped, so no views or
        // preferences are touched.
        if (LoginByPswActivity.this == null||LoginByPswActivity.this.isFinishing()) return;
        hideLoadingDialog(false);
        LogUtils.log("账号密码登录: " + response);
        CodeLoginBean codeBean = App.getGson().fromJson(response, CodeLoginBean.class);
        // The result code is nested inside the data object. Zero means success, and the token is
        // stored before the second request starts. Any other code shows the server's message.
        if (codeBean.getData().getCode() == 0) { //账号密码登录成功
          String token = codeBean.getData().getData().getToken();
          SpUtils.put(getApplicationContext(), "token", token);
          loginByToken();
        } else {
          if (codeBean != null)
            ToastUtils.show(getApplicationContext() ,codeBean.getData().getMsg());
        }
      }
    });
  }

  /**
   * 通用物流接口登录
   */
  private void loginByToken() {
    // Only the random key is sent here; the token from the first step reaches this request only
    // through the saved "token" preference.
    PostRequest request = OkGo.<String>post("https://apiwuliu.tms.example/wuliuapi/index.php?service=V1Indexs.WuliuLoginByToken").params("key", randomKey);
    request.execute(new JsonCallback(this) {
      @Override public void onSuccess(String result) {
        hideLoadingDialog(false);
        if (LoginByPswActivity.this == null||LoginByPswActivity.this.isFinishing()) return;

        LogUtils.log("通用物流接口登录: " + result);

        LoginUserInfoBean baseBean = App.getGson().fromJson(result, LoginUserInfoBean.class);
        // A zero code still fails if either the customer or the logistics user record is missing;
        // the disabled-account dialog is shown instead.
        if (baseBean.getData().getCode() == 0) {
          if (baseBean.getData().getData().getCustomer() == null || baseBean.getData().getData().getWuliu_user() == null) {
            showAccountStatusDialog(true);
            return;
          }
          // A salesman status of 3 is treated as a banned account and shows the same disabled
          // dialog.
          if (baseBean.getData().getData().getInfo_role().getSalesman().getStatus() == 3) { //账号被禁
            showAccountStatusDialog(true);
            return;
          }
          ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.login_success));
          LoginUserInfoBean.DataBeanX.DataBean data = baseBean.getData().getData();
          // The session values are kept in preferences for later screens, including the phone as
          // typed and the encrypted password.
          SpUtils.put(getApplicationContext(), "jiguang_id", data.getWuliu_user().getUser_id());
          SpUtils.put(App.getAppContext(), "ip", baseBean.getData().getData().getCustomer().getIp());
          SpUtils.put(App.getAppContext(), "customer_id", baseBean.getData().getData().getCustomer().getCustomer_id());
          SpUtils.put(App.getAppContext(), "user_id", baseBean.getData().getData().getCustomer().getUser_id());
          SpUtils.put(App.getAppContext(), "phone_num", mEtAccount.getText().toString());
          SpUtils.put(App.getAppContext(), "pass_word", password);
          SpUtils.put(App.getAppContext(), "random", String.valueOf(randomKey));
          // Adding the key as a common header makes OkGo attach "token" to every later request
          // made through its shared instance.
          HttpHeaders params = new HttpHeaders();
          params.put("token", String.valueOf(randomKey));
          OkGo.getInstance().addCommonHeaders(params);

          EventBus.getDefault().post(new LoginSuccessEvent());
          hideKeyboard();
          boolean isFromWayBill = getIntent().getBooleanExtra("isFromWayBill", false);
          boolean isFromKeyWord = getIntent().getBooleanExtra("isFromKeyWords",false);
          // The waybill flag takes precedence over the keyword flag. With neither set, the screen
          // just closes and returns to the previous one.
          if (isFromWayBill) {
            Intent intent = new Intent(LoginByPswActivity.this,GoodsTrackingActivity.class);
            intent.putExtra("isNeedJumpToMyWayBill",true);
            startActivity(intent);
          }else if (isFromKeyWord){
            Intent intent = new Intent(LoginByPswActivity.this, SearchFreeListActivity.class);
            intent.putExtra("keywords",getIntent().getStringExtra("keywords"));
            startActivity(intent);
          }
          finish();
        } else {
          // On a non-zero code the loading dialog is only dismissed; no message is shown.
          dismissLoadingDialog();
        }
      }
    });
  }

  /**
   * The dialog is built only once, so disabled decides the text only on the first call; later
   * calls reuse that view. A dialog already on screen is not shown twice.
   */
  private void showAccountStatusDialog(boolean disabled) {
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    if (dialog == null) {
      dialog = new Dialog(this, R.style.myDialogStyle);
      initDialogView(disabled);
      Window window = dialog.getWindow();
      window.setContentView(dialogView);
      window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    dialog.show();
  }

  private void initDialogView(boolean disabled) {
    // The content text chooses between the disabled and frozen account strings according to the
    // flag.
    dialogView = View.inflate(this, R.layout.dialog_examine, null);
    TextView examineContent = (TextView) dialogView.findViewById(R.id.tv_content);
    examineContent.setText(getString(disabled ? R.string.accounts_disabled : R.string.accounts_frozen));
    ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(view -> onDialogCloseClicked(view));
  }

  /**
   * Closing only dismisses the dialog; the instance is kept for reuse by showAccountStatusDialog.
   */
  private void onDialogCloseClicked(View view) {
    dialog.dismiss();
  }
}
