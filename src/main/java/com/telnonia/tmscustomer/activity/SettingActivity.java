/*
 * Settings screen that shows the user's verification status and opens the base-info, verification
 * and change-password screens, passing on extras from its own intent. Logging out goes through a
 * confirm dialog and then a logout request. Both the success and the failure of that request end
 * in the same local cleanup: an AuthChangeEvent, cleared saved credentials and shared request
 * headers, and closing the page. Each time the activity restarts it fetches the user record again
 * to refresh the status text and the cached verification value that the auth row passes on.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.bean.UserInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_base_info)
    RelativeLayout mRlBaseInfo;
    @BindView(R.id.rl_auth)
    RelativeLayout mRlAuth;
    @BindView(R.id.rl_change_psw)
    RelativeLayout mRlChangePsw;

    @BindView(R.id.tv_auth_status)
    TextView mTvAuthStatus;

    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    /**
     * Built on first use and reused; cancelling drops it so the next logout tap rebuilds it, while
     * confirming only dismisses it.
     */
    private Dialog logoutDialog;
    /**
     * It is -1 when the intent carries no value, and otherwise holds the server values 0 to 3 that
     * are mapped in onRestart.
     */
    private int isVerify;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_setting, null);
        unbinder = ButterKnife.bind(this, view);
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
    public void onRelease() {
        // Dismisses a dialog that is still showing before the activity goes away, so its window is
        // not left attached.
        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }
            logoutDialog = null;
        }

        unbinder.unbind();
    }

    @Override
    public void initViews() {
        String authStatus = getIntent().getStringExtra("AuthStatus");
        mTvAuthStatus.setText(authStatus);
        isVerify = getIntent().getIntExtra("is_verify", -1);
    }

    @OnClick({R.id.rl_back, R.id.rl_base_info, R.id.rl_auth, R.id.rl_change_psw, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //基本信息
            case R.id.rl_base_info:
                // Forwards the profile extras unchanged; gender defaults to -1 when it is absent.
                Intent intent = new Intent(this, BaseInfoActivity.class);
                intent.putExtra("userName", getIntent().getStringExtra("userName"));
                intent.putExtra("userIcon", getIntent().getStringExtra("userIcon"));
                intent.putExtra("gender", getIntent().getIntExtra("gender", -1));
                intent.putExtra("token", getIntent().getStringExtra("token"));
                intent.putExtra("QQ", getIntent().getStringExtra("QQ"));
                intent.putExtra("email", getIntent().getStringExtra("email"));
                startActivity(intent);
                break;
            //认证
            case R.id.rl_auth:
                Intent intent1 = new Intent(this, AuthActivity.class);
                intent1.putExtra("is_verify", isVerify);
                startActivity(intent1);
                break;
            //修改密码
            case R.id.rl_change_psw:
                Intent intent2 = new Intent(this, ChangePswActivity.class);
                // ChangePswActivity receives only this flag; no phone or code is passed.
                intent2.putExtra("isFromSettingActivity", true);
                startActivity(intent2);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // A tap while the dialog is already showing is ignored, so the dialog is never shown
        // twice.
        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                return;
            }
        }
        if (logoutDialog == null) {
            logoutDialog = new Dialog(this, R.style.myDialogStyle);
            Window window = logoutDialog.getWindow();
            // The transparent background lets the inflated layout's own shape show in place of the
            // default dialog frame.
            window.setContentView(createLogoutDialogView());
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        logoutDialog.show();
    }

    private View createLogoutDialogView() {
        View view = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // A shared confirm layout is reused here with the quit warning set as its text.
        tvContent.setText(getString(R.string.quit_app_warm));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelLogout);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmLogout);
        return view;
    }

    private void onCancelLogout(View view) {
        // Nulling the dialog makes the next logout tap build a fresh one.
        logoutDialog.dismiss();
        logoutDialog = null;
    }

    /**
     * Local cleanup does not depend on the server: onSuccess ignores the body's content and
     * onError also calls logout, so the user is logged out locally either way.
     */
    private void onConfirmLogout(View view) {
        logoutDialog.dismiss();
        showLoadingDialog();
        // The token must be read here, before clearLoginInfo wipes it inside logout.
        String token = SpUtils.getString(getApplicationContext(), "token", null);
        PostRequest post = OkGo.<String>post("https://api.example/commonapi/index.php" + "?action=Indexs.Logout").params("token", token, new boolean[0]);
        post.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String body) {
                LogUtils.log("退出登录: " + body);
                logout();
            }

            @Override
            protected void onError() {
                super.onError();
                logout();
            }
        });
    }

    private void logout() {
        EventBus.getDefault().post(new AuthChangeEvent(true));
        clearLoginInfo();
        finish();
    }

    private void clearLoginInfo() {
        // Session keys are overwritten with null, and random with -1, rather than removed; the
        // saved phone number is left in place.
        SpUtils.put(getApplicationContext(), "jiguang_id", null);
        SpUtils.put(this, "ip", null);
        SpUtils.put(this, "customer_id", null);
        SpUtils.put(this, "user_id", null);
        SpUtils.put(this, "token", null);
        SpUtils.put(this, "pass_word", null);
        SpUtils.put(this, "random", -1);

        // Empties the common headers OkGo adds to requests, so later requests carry none of the
        // old session's values, then passes the emptied set back.
        HttpHeaders cacheEntry = OkGo.getInstance().getCommonHeaders();
        if (cacheEntry != null) {
            cacheEntry.clear();
            OkGo.getInstance().addCommonHeaders(cacheEntry);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //获取用户认证状态
        String token = SpUtils.getString(this, "token", null);
        PostRequest request = OkGo.<String>post("https://api.example/commonapi/index.php" + "?action=User.GetUser").params("token", token, new boolean[0]).tag(Integer.valueOf(1));
        request.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String body) {
                LogUtils.log("SettingActivity用户信息: " + body);
                UserInfoBean userInfoBean = App.getGson().fromJson(body, UserInfoBean.class);
                // Missing data or a nonzero code leaves both the shown status and isVerify
                // unchanged.
                if (userInfoBean.getData() == null || userInfoBean.getData().getCode() != 0) {
                    return;
                }
                UserInfoBean.DataBeanX.DataBean data = userInfoBean.getData().getData();
                // Updated before the text so that a later tap on the auth row passes this value.
                isVerify = data.getIs_verify();
                String status = null;
                if (isVerify == 0) {
                    //未认证
                    status = getString(R.string.no_auth);
                } else if (isVerify == 1) {
                    //认证通过
                    status = getString(R.string.auth_done);
                } else if (isVerify == 2) {
                    //认证审核中
                    status = getString(R.string.wait_auth);
                } else if (isVerify == 3) {
                    //认证不通过
                    status = getString(R.string.reject_auth);
                }
                // A value outside 0 to 3 leaves status null, which blanks the label.
                mTvAuthStatus.setText(status);
            }
        });
    }
}
