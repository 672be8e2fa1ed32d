/*
 * Renders a customer account tab and keeps it in step with the login token stored through SpUtils.
 * loadBusinessInfo is the single entry for a reload: with no token it switches the header to a
 * logged-out look, otherwise it sends two POST requests whose callbacks fill the profile header
 * and the deal and order counters. EventBus login and logout events, pull-to-refresh and lazyLoad
 * all lead into that method. Taps either open other activities or post an OrderResultEvent, and
 * one tap re-fetches the profile so the verification state chooses between a rejection dialog and
 * the verification screen.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.google.gson.Gson;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.AuthActivity;
import com.telnonia.tmscustomer.activity.EvaluationControlActivity;
import com.telnonia.tmscustomer.activity.InvoiceControlActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.activity.QuoteHistoryActivity;
import com.telnonia.tmscustomer.activity.SettingActivity;
import com.telnonia.tmscustomer.activity.UserAddressActivity;
import com.telnonia.tmscustomer.event.OrderResultEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.bean.UserBusinessInfoBean;
import com.telnonia.tmscustomer.bean.UserInfoBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.CircleCropTransform;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMineFragment extends BaseFragment {

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R.id.tv_money_count)
    TextView mTvMoneyCount;
    @BindView(R.id.tv_month_moeny_count)
    TextView mTvMonthMoneyCount;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.tv_month_order_count)
    TextView mTvMonthOrderCount;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.ll_order_tab)
    LinearLayout mLlOrderTab;
    @BindView(R.id.iv_mine_arraow)
    ImageView mIvMineArrow;
    @BindView(R.id.tv_wait_count)
    TextView mTvWaitCount;
    @BindView(R.id.ll_wait_confirm)
    LinearLayout mLlWaitConfirm;
    @BindView(R.id.tv_accept_quote_count)
    TextView mTvAcceptQuoteCount;
    @BindView(R.id.ll_accept_quote)
    LinearLayout mLlAcceptQuote;
    @BindView(R.id.tv_refuse_quote_count)
    TextView mTvRefuseQuoteCount;
    @BindView(R.id.ll_refuse_quote)
    LinearLayout mLlRefuseQuote;
    @BindView(R.id.rl_to_order_fragment)
    RelativeLayout mRlToOrderFragment;
    @BindView(R.id.tv_wait_check)
    TextView mTvWaitCheck;
    @BindView(R.id.rl_wait_check)
    RelativeLayout mRlWaitCheck;
    @BindView(R.id.tv_wait_confirm)
    TextView mTvWaitConfirm;
    @BindView(R.id.rl_wait_confirm)
    RelativeLayout mRlWaitConfirm;
    @BindView(R.id.tv_wait_pay)
    TextView mTvWaitPay;
    @BindView(R.id.rl_wait_pay)
    RelativeLayout mRlWaitPay;
    @BindView(R.id.rl_on_way)
    RelativeLayout mRlOnWay;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_wait_recept)
    TextView mTvWaitAccept;
    @BindView(R.id.rl_wait_recept)
    RelativeLayout mRlWaitAccept;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_on_way_count)
    TextView mTvOnWayCount;
    @BindView(R.id.tv_quote_history)
    TextView mTvQuoteHistory;
    @BindView(R.id.rl_quote_history)
    RelativeLayout mRlQuoteHistory;
    @BindView(R.id.rl_evaluation_control)
    RelativeLayout mRlEvaluationControl;
    @BindView(R.id.rl_invoice)
    RelativeLayout mRlInvoice;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_logOut)
    TextView mTvLogOut;

    Unbinder unbinder;
    /**
     * Set by the profile-row tap and cleared by loadBusinessInfo; while true, loadUserInfo's
     * callback navigates instead of updating the header.
     */
    private boolean authClickPending;
    private View authDialogView;
    private Dialog authDialog;
    /**
     * Last is_verify value from a successful profile response; it stays 0 until one arrives.
     */
    private int verifyStatus;
    private View rootView;
    /**
     * Copy of the stored token taken by loadBusinessInfo; onViewClicked uses it to gate every tap.
     */
    private String token;
    private String avatarUrl;
    private String domainAccount;
    private String userName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both onMessage handlers receive events
        // for the whole fragment lifetime, not only while the tab is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView() {
        // The inflated view is cached, so inflation and ButterKnife binding happen once per
        // fragment instance; later calls return the same tree with its current texts and
        // visibility.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_mine, null);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A dialog still showing is dismissed before its reference is dropped, so it does not stay
        // on screen tied to a destroyed fragment.
        if (authDialog != null) {
            if (authDialog.isShowing()) {
                authDialog.dismiss();
            }
            authDialog = null;
        }
        // unbinder is only assigned in createView, so this relies on createView having run before
        // destruction.
        unbinder.unbind();
    }

    @Override
    protected void onDestroyHook() {
        // Cancels pending requests tagged 1; only the request in loadUserInfo carries this tag,
        // and the business-info request has none.
        OkGo.getInstance().cancelTag(Integer.valueOf(1));
    }

    // 登录状态变化时更新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AuthChangeEvent event) {
        // A logout clears the screen at once without reading storage; any other change reloads
        // through lazyLoad, which reads the token again.
        if (event.isLogout()) {
            showLoggedOutState();
        } else {
            lazyLoad();
        }
    }


    // 接收登录成功消息更新界面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginSuccessEvent event) {
        // visible and created are inherited flags; the reload runs only when both are set, so a
        // login while this tab is hidden leaves its content as it was until another reload.
        if (visible && created) {
            lazyLoad();
        }
    }

    // 显示未登录状态
    private void showLoggedOutState() {
        // Pull-to-refresh is turned off so a logged-out user cannot start requests;
        // loadBusinessInfo turns it back on when a token exists.
        mRefreshLayout.setEnableRefresh(false);
        Glide.with(getContext())
                .load(Integer.valueOf(R.drawable.default_user_icon_3x))
                .dontAnimate()
                .into(mIvUserIcon);
        // Clearing token here is what makes onViewClicked send every tap to the login screen.
        userName = null;
        token = null;
        avatarUrl = null;
        // 用户成交信息
        mTvMoneyCount.setText(getString(R.string.horizontal_line));
        mTvOrderCount.setText(getString(R.string.horizontal_line));
        mTvMonthMoneyCount.setText(getString(R.string.horizontal_line));
        mTvMonthOrderCount.setText(getString(R.string.horizontal_line));
        // 设置未登录状态
        mTvCompanyName.setText("");
        mTvCompanyName.setVisibility(View.GONE);
        mTvSetting.setVisibility(View.GONE);
        mTvAuthentication.setVisibility(View.GONE);
        mTvAccount.setVisibility(View.GONE);
        // The order badges are hidden and setStatusCount shows them again only for positive
        // counts; the three quote counters keep whatever text they had.
        mTvWaitCheck.setVisibility(View.GONE);
        mTvWaitAccept.setVisibility(View.GONE);
        mTvWaitConfirm.setVisibility(View.GONE);
        mTvWaitPay.setVisibility(View.GONE);
        mTvOnWayCount.setVisibility(View.GONE);
        // 设置退出登录按钮
        mTvLogOut.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // 刷新头像和用户信息
        initRefreshLayout();
        // Refresh settings are applied before loading so the listener is in place whenever a token
        // turns refresh on.
        loadBusinessInfo();
    }

    // 设置刷新控件
    private void initRefreshLayout() {
        mRefreshLayout.setEnableAutoLoadmore(false);
        // A pull runs the same loadBusinessInfo path as the first load, so both the profile and
        // the counters are fetched again.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefreshRequested(refreshLayout));
        mRefreshLayout.setEnableLoadmore(false);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadBusinessInfo();
    }

    private void loadBusinessInfo() {
        // 获取token
        token = SpUtils.getString(getContext(), "token", null);
        if (StringUtils.isEmpty(token)) {
            showLoggedOutState();
        } else {
            // 设置登录状态
            mRefreshLayout.setEnableRefresh(true);
            mTvAuthentication.setVisibility(View.VISIBLE);
            mTvAccount.setVisibility(View.VISIBLE);
            mTvCompanyName.setVisibility(View.VISIBLE);
            mTvSetting.setVisibility(View.VISIBLE);
            mTvLogOut.setVisibility(View.GONE);
            // A profile response arriving after this point takes the display branch of
            // loadUserInfo unless the profile row is tapped again.
            authClickPending = false;
            // The profile request goes out before the business request, but the two run
            // independently and may complete in either order.
            loadUserInfo();
            // customer_id is read separately from the token and sent with whatever value the
            // storage lookup returns.
            String customerId = SpUtils.getString(getContext(), "customer_id", null);
            OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.Indexs")
                    .params("customer_id", customerId)
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String bodyString) {
                            // Either response can end a pull-to-refresh; the check keeps
                            // finishRefresh from being called when the load did not start from a
                            // pull.
                            if (mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                            LogUtils.log("用户成交额等信息: " + bodyString);
                            Gson gson = App.getGson();
                            // 更新界面信息
                            UserBusinessInfoBean mUserBusinessInfoBean = gson.fromJson(bodyString, UserBusinessInfoBean.class);
                            // A missing data block or a non-zero code leaves every counter
                            // unchanged, including placeholders left by a logged-out state.
                            if (mUserBusinessInfoBean.getData() != null && mUserBusinessInfoBean.getData().getCode() == 0) {
                                UserBusinessInfoBean.DataBeanX.DataBean dataBean = mUserBusinessInfoBean.getData().getData();
                                // Money values arrive as strings and go through setMoneyText;
                                // order counts get count_unit appended before buildUnitSpan sizes
                                // digits and unit.
                                String bankAll = dataBean.getAll_money();
                                setMoneyText(bankAll, mTvMoneyCount);
                                String bankMonth = dataBean.getMonth_money();
                                setMoneyText(bankMonth, mTvMonthMoneyCount);
                                String allEc = dataBean.getAll_orders() + getString(R.string.count_unit);
                                mTvOrderCount.setText(buildUnitSpan(allEc));
                                String bankEc = dataBean.getMonth_orders() + getString(R.string.count_unit);
                                mTvMonthOrderCount.setText(buildUnitSpan(bankEc));
                                // Each status getter feeds one of the five order badges; a zero
                                // hides its badge instead of showing 0.
                                int waitCheck = dataBean.getStatus_0();
                                setStatusCount(mTvWaitCheck, waitCheck);
                                int waitAccept = dataBean.getStatus_1();
                                setStatusCount(mTvWaitAccept, waitAccept);
                                int waitConfirm = dataBean.getStatus_3();
                                setStatusCount(mTvWaitConfirm, waitConfirm);
                                int waitPay = dataBean.getStatus_4();
                                setStatusCount(mTvWaitPay, waitPay);
                                int onWay = dataBean.getStatus_7();
                                setStatusCount(mTvOnWayCount, onWay);
                                // Quote counts are written as plain numbers, so unlike the badges
                                // a zero is shown.
                                int quoteWait = dataBean.getQuote_0();
                                mTvWaitCount.setText(String.valueOf(quoteWait));
                                int quoteAccept = dataBean.getQuote_1();
                                mTvAcceptQuoteCount.setText(String.valueOf(quoteAccept));
                                int quoteReject = dataBean.getQuote_2();
                                mTvRefuseQuoteCount.setText(String.valueOf(quoteReject));
                            }
                        }
                    });
        }
    }

    // 查询用户信息
    private void loadUserInfo() {
        // Serves two callers, loadBusinessInfo for display and the profile-row tap, told apart
        // only by authClickPending when the response arrives.
        OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=User.GetUser")
                .params("token", token)
                .tag(Integer.valueOf(1))
                .execute(new JsonCallback(TabMineFragment.this) {
                    @Override
                    public void onSuccess(String bodyString) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        LogUtils.log("用户信息: " + bodyString);
                        Gson gson = App.getGson();
                        UserInfoBean userInfoBean = gson.fromJson(bodyString, UserInfoBean.class);
                        // A missing data block or a non-zero code ends here without touching the
                        // header, and authClickPending keeps its value.
                        if (userInfoBean.getData() == null || userInfoBean.getData().getCode() != 0) {
                            return;
                        }
                        UserInfoBean.DataBeanX.DataBean userInformation = userInfoBean.getData().getData();
                        // verifyStatus is stored before branching, so later Setting and dialog
                        // taps pass the latest value in their intents.
                        verifyStatus = userInformation.getIs_verify();
                        // authClickPending is not cleared here; it stays true until the next
                        // loadBusinessInfo, so any further profile response before then also
                        // navigates.
                        if (authClickPending) {
                            // Status 3 shows the dialog instead of opening AuthActivity directly;
                            // the dialog's confirm button opens the same activity with the same
                            // extra.
                            if (verifyStatus == 3) {
                                showAuthDialog();
                            } else {
                                Intent intent = new Intent(getContext(), AuthActivity.class);
                                intent.putExtra("is_verify", verifyStatus);
                                startActivity(intent);
                            }
                        } else {
                            // Only statuses 0 to 3 have a label; any other value leaves auth null,
                            // which the TextView shows as empty.
                            String auth = null;
                            if (verifyStatus == 0) {
                                auth = getContext().getString(R.string.no_auth);
                            } else if (verifyStatus == 1) {
                                auth = getContext().getString(R.string.auth_done);
                            } else if (verifyStatus == 2) {
                                auth = getContext().getString(R.string.wait_auth);
                            } else if (verifyStatus == 3) {
                                auth = getContext().getString(R.string.reject_auth);
                                // domainAccount is only assigned here, so the rejection dialog
                                // shows the value from the last display-branch load with status 3,
                                // or no suffix if none has happened.
                                domainAccount = userInformation.getDomain_account();
                            }
                            mTvAuthentication.setText(auth);
                            avatarUrl = userInformation.getAvatar();
                            // The avatar is cropped with CircleCropTransform, and the default icon
                            // is shown while loading and when loading fails.
                            Glide.with(getContext())
                                    .load(avatarUrl)
                                    .placeholder(R.drawable.default_user_icon_3x)
                                    .error(R.drawable.default_user_icon_3x)
                                    .dontAnimate()
                                    .transform(new BitmapTransformation[]{new CircleCropTransform(getContext())})
                                    .into(mIvUserIcon);
                            userName = userInformation.getUname();
                            // 手机号中间数字用*隐藏
                            mTvAccount.setText(getContext().getResources().getString(R.string.fragment_mine_front) +
                                    userName.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*") + "用户");
                            String companyName = userInformation.getRealname();
                            // An empty real name clears the text but leaves the view visible, as
                            // loadBusinessInfo set it.
                            if (StringUtils.isEmpty(companyName)) {
                                mTvCompanyName.setText("");
                            } else {
                                mTvCompanyName.setText(getContext().getString(R.string.account_name) + companyName);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the money label. Example: "123456.78" truncates to 123456; since that is at least
     * 100000 the figure becomes 123456 / 10000 = 12, and 123456 % 100 = 56 is positive, so
     * wan_rm_plus is appended. "200000" gives 20 with wan_rm because the remainder is 0, and
     * "123400" also gives 12 with wan_rm. "50000" stays 50000 followed by rm, and an empty or "0"
     * value shows "0" plus rm.
     */
    private void setMoneyText(String param, TextView targetTextView) {
        if (StringUtils.isEmpty(param) || "0".equals(param)) {
            targetTextView.setText(buildUnitSpan("0" + getString(R.string.rm)));
            return;
        }
        // Float.valueOf throws NumberFormatException on non-numeric text, and the int cast drops
        // any fraction, so cents never reach the label.
        int money = (int) Float.valueOf(param).floatValue();
        DecimalFormat price = new DecimalFormat("#######0.00");
        int getRemainder = money % 100;
        String showMoney;
        if (money >= 100000) {
            showMoney = String.valueOf(money / 10000);
            if (getRemainder > 0) {
                showMoney += getString(R.string.wan_rm_plus);
            } else {
                showMoney += getString(R.string.wan_rm);
            }
        } else {
            showMoney = money + getString(R.string.rm);
        }
        targetTextView.setText(buildUnitSpan(showMoney));
    }

    /**
     * Splits a label into number and unit and sizes them apart. The unit index is that of
     * order_count_unit if present, else wan_rm if present, else the literal 元; the text must
     * contain one of these, because the index is used as a span bound. Labels under 8 characters
     * get 20dp digits and a 14dp unit, longer ones 16dp and 10dp, so a 6-character label gets the
     * larger pair.
     */
    private SpannableString buildUnitSpan(String originText) {
        int unitPosition;
        if (originText.contains(getString(R.string.order_count_unit))) {
            unitPosition = originText.indexOf(getString(R.string.order_count_unit));
        } else {
            String unitForReplace = getString(R.string.wan_rm);
            unitPosition = originText.indexOf(!originText.contains(unitForReplace) ? "元" : unitForReplace);
        }
        int bigSize = originText.length() < 8 ? getResources().getDimensionPixelSize(R.dimen.dimen_20dp) :
                getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        int smallSize = originText.length() < 8 ? getResources().getDimensionPixelSize(R.dimen.dimen_14dp) :
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        SpannableString unitSS = new SpannableString(originText);
        unitSS.setSpan(new AbsoluteSizeSpan(bigSize), 0, unitPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitSS.setSpan(new AbsoluteSizeSpan(smallSize), unitPosition, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return unitSS;
    }

    /**
     * Zero hides the badge and a positive count shows it with that number; a negative count makes
     * the badge visible but keeps its earlier text.
     */
    private void setStatusCount(TextView tvStatus, int number) {
        tvStatus.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
        if (number > 0) {
            tvStatus.setText(String.valueOf(number));
        }
    }

    @OnClick({R.id.tv_setting, R.id.rl_to_order_fragment, R.id.rl_wait_check, R.id.rl_wait_recept, R.id.rl_wait_confirm,
            R.id.rl_wait_pay, R.id.rl_on_way, R.id.ll_wait_confirm, R.id.ll_accept_quote, R.id.ll_refuse_quote,
            R.id.rl_quote_history, R.id.rl_invoice, R.id.rl_evaluation_control, R.id.rl_address, R.id.rl_user_info})
    public void onViewClicked(View view) {
        // With no token every listed view opens the password login screen instead of its own
        // target; token is only assigned in loadBusinessInfo.
        if (StringUtils.isEmpty(token)) {
            Intent intent = new Intent(getContext(), LoginByPswActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_setting:
                Intent intentSetting = new Intent(getContext(), SettingActivity.class);
                // SettingActivity receives the displayed label text and the numeric verifyStatus,
                // which is 0 before any profile response arrives.
                intentSetting.putExtra("AuthStatus", mTvAuthentication.getText().toString());
                intentSetting.putExtra("is_verify", verifyStatus);
                startActivity(intentSetting);
                break;
            case R.id.rl_to_order_fragment:
                // Order rows open no activity; they post an OrderResultEvent for an EventBus
                // subscriber elsewhere, passing the tab index as is.
                postTabEvent(0);
                break;
            case R.id.rl_wait_pay:
                postTabEvent(5);
                break;
            case R.id.rl_on_way:
                postTabEvent(8);
                break;
            case R.id.rl_wait_check:
                postTabEvent(2);
                break;
            case R.id.rl_wait_recept:
                postTabEvent(3);
                break;
            case R.id.rl_wait_confirm:
                postTabEvent(4);
                break;
            case R.id.ll_wait_confirm:
                Intent intentQuoteWait = new Intent(getContext(), QuoteHistoryActivity.class);
                // The three quote rows open QuoteHistoryActivity at tabs 1, 2 and 3, and the
                // history row opens it at tab 0.
                intentQuoteWait.putExtra("tabPosition", 1);
                startActivity(intentQuoteWait);
                break;
            case R.id.ll_accept_quote:
                Intent intentQuoteAccept = new Intent(getContext(), QuoteHistoryActivity.class);
                intentQuoteAccept.putExtra("tabPosition", 2);
                startActivity(intentQuoteAccept);
                break;
            case R.id.ll_refuse_quote:
                Intent intentQuoteReject = new Intent(getContext(), QuoteHistoryActivity.class);
                intentQuoteReject.putExtra("tabPosition", 3);
                startActivity(intentQuoteReject);
                break;
            case R.id.rl_quote_history:
                Intent intentQuote = new Intent(getContext(), QuoteHistoryActivity.class);
                intentQuote.putExtra("tabPosition", 0);
                startActivity(intentQuote);
                break;
            case R.id.rl_evaluation_control:
                startActivity(new Intent(getContext(), EvaluationControlActivity.class));
                break;
            case R.id.rl_invoice:
                startActivity(new Intent(getContext(), InvoiceControlActivity.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(getContext(), UserAddressActivity.class));
                break;
            case R.id.rl_user_info:
                // The profile row fetches the profile again instead of using the stored
                // verifyStatus; the response chooses between the dialog and AuthActivity.
                authClickPending = true;
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    // 显示认证失败弹窗
    private void showAuthDialog() {
        // A second call while a dialog is showing does nothing; otherwise a new Dialog replaces
        // the old reference.
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }
        authDialog = new Dialog(getContext(), R.style.myDialogStyle);
        // initAuthDialog must run first because it inflates authDialogView, which the window then
        // takes as content.
        initAuthDialog();
        Window window = authDialog.getWindow();
        window.setContentView(authDialogView);
        // Clears the window's default background so only the inflated layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        authDialog.show();
    }

    // 初始化认证提示弹窗
    private void initAuthDialog() {
        authDialogView = View.inflate(getContext(), R.layout.dialog_authentication, null);
        TextView tvCancel = (TextView) authDialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) authDialogView.findViewById(R.id.tv_confirm);
        TextView contentTV = (TextView) authDialogView.findViewById(R.id.tv_content);
        // The message appends domainAccount when one has been stored, otherwise it is just the
        // warm_not_auth text.
        contentTV.setText(getString(R.string.warm_not_auth) + (StringUtils.isEmpty(domainAccount) ? "" : domainAccount));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens AuthActivity with the same is_verify extra as the direct path in
                // loadUserInfo and then closes the dialog; cancel only closes it.
                Intent authIntent = new Intent(getContext(), AuthActivity.class);
                authIntent.putExtra("is_verify", verifyStatus);
                startActivity(authIntent);
                authDialog.dismiss();
            }
        });
    }

    private void postTabEvent(int tabPosition) {
        // The first constructor argument is 1 on every call here; only the tab index varies.
        EventBus.getDefault().post(new OrderResultEvent(1, tabPosition));
    }
}
