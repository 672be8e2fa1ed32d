/*
 * Shows a web page in a WebView. When the launching intent carries an order, it also shows an
 * action bar beneath the page whose button labels and actions depend on the order's numeric
 * status. initViews reads the url, title and order from the intent. bindOrder sets the labels and
 * starts a once-per-second countdown, and onViewClicked maps each press, by the same status, to a
 * dialog, another screen or a request to the order API. EventBus ties instances together: the
 * close and list refresh events make any registered instance finish, so getLayoutView's register
 * and bind must be undone in onRelease.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.ExamineHistoryAdapter;
import com.telnonia.tmscustomer.adapter.SendPriceHistoryAdapter;
import com.telnonia.tmscustomer.bean.ExamineHistoryBean;
import com.telnonia.tmscustomer.bean.NotifyRefreshOrder;
import com.telnonia.tmscustomer.bean.OrderDetailBean;
import com.telnonia.tmscustomer.bean.OrderInfoBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.SendPriceHistoryBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.CloseH5PagerEvent;
import com.telnonia.tmscustomer.event.ListRefreshEvent;
import com.telnonia.tmscustomer.event.OrderChangedEvent2;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The countdown handler and runnable form a self-reposting timer. bindOrder sets status, orderId
 * and orderBean, and every click branch reads them afterwards. When no order is passed, the bar
 * holding those buttons is hidden, which keeps the click branches from reading a null orderBean.
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.rl_order_line)
    RelativeLayout mRlOrderLine;
    @BindView(R.id.tv_left_button)
    TextView mTvLeftButton;
    @BindView(R.id.tv_mid_button)
    TextView mTvMidButton;
    @BindView(R.id.tv_right_button)
    TextView mTvRightButton;
    @BindView(R.id.tv_fourth_button)
    TextView mTvFourthButton;
    @BindView(R.id.tv_remaining_time)
    TextView mTvRemainingTime;

    private Unbinder unbinder;
    /**
     * Countdown end in Unix seconds, taken from the order. The runnable subtracts the current time
     * in seconds from it.
     */
    private long expireTime;
    /**
     * Main-thread handler that both starts the countdown and reposts it every second. onRelease
     * clears its pending callbacks.
     */
    private Handler handler = new Handler();
    private OrderInfoBean.DataBeanX.DataBean.OrderListBean orderBean;
    private String orderId;
    private String ip;
    private String userId;
    private String url;
    /**
     * Order status copied in bindOrder. Values 0 to 9 select both the button labels and what each
     * button does; any other value leaves the labels untouched and matches no click branch.
     */
    private int status;
    /**
     * Set when the payment page is launched for a status 4 order.
     */
    private boolean payStarted;
    /**
     * Chooses the cancel request and text over the delete ones in the shared confirm dialog. It
     * must be set before showCancelDialog, because initCancelView reads it while building the
     * view.
     */
    private boolean isCancelOrder;
    /**
     * Set once a NotifyRefreshOrder event arrives. From then on, bill previews are no longer
     * flagged as opened from the return bill list.
     */
    private boolean orderRefreshed;

    /**
     * Each dialog field is set back to null when its own buttons close it and is non-null while
     * open. The show methods check isShowing so a second tap does not stack another copy.
     */
    private Dialog cancelDialog;
    private View cancelView;
    private Dialog examineDialog;
    private RecyclerView examineList;
    private LinearLayout examineEmptyLayout;
    private Dialog loadingDialog2;
    private View loadingView;
    private Dialog confirmDialog;
    private View confirmView;
    private Dialog returnBillDialog;
    private Dialog successDialog;
    private Dialog closeRemarkDialog;
    private View closeRemarkView;

    @Override
    public View getLayoutView() {
        // Binding must happen before the status bar view is touched below, because the ButterKnife
        // fields stay null until then.
        View view = View.inflate(this, R.layout.activity_h5, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onRelease. The three onMessage handlers below are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        // On KitKat and later the placeholder is shown and sized to the status bar height so the
        // title row sits below it. On older versions it is removed from layout.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Recomputes the remaining time once per second and reposts itself until the end time passes,
     * then hides the label and stops. Example: 90061 seconds left gives 1 day (90061 / 86400), 1
     * hour (3661 / 3600) and 1 minute (61 / 60), shown as 01天01时01分. Leftover seconds are dropped.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            SoftReference<H5Activity> activitySoftReference = new SoftReference<>(H5Activity.this);
            H5Activity activity = activitySoftReference.get();
            // Seconds, to match the unit of expireTime.
            long currentTime = System.currentTimeMillis() / 1000;
            long difference = activity.expireTime - currentTime;
            // At or past the end time the label is hidden and nothing is reposted, so the timer
            // ends itself.
            if (difference <= 0) {
                activity.mTvRemainingTime.setVisibility(View.GONE);
            } else {
                int dayLong = 24 * 3600;
                int day = (int) (difference / dayLong);
                int hour = (int) ((difference % dayLong) / 3600);
                int minute = (int) (difference % 3600 / 60);
                // Pads each field to two digits so the span offsets in buildCountdownText line up.
                // A day count of 100 or more keeps all its digits.
                String dayStr = day < 10 ? "0" + day : String.valueOf(day);
                String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
                String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                String resultStr = dayStr + "天" + hourStr + "时" + minuteStr + "分";
                SpannableString str = buildCountdownText(resultStr, day);
                if (activity != null && activity.mTvRemainingTime != null) {
                    activity.mTvRemainingTime.setText(str);
                }
                // Reposts the same Runnable, so one tick is queued at a time as long as bindOrder
                // started it once.
                if (activity.handler != null) {
                    activity.handler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Colours only the digit runs of the day, hour and minute fields, leaving the unit characters
     * in the default colour. With a two-digit day, as in 01天01时01分, the spans are [0,2), [3,5) and
     * [6,8). With day 123, as in 123天05时07分, every offset shifts by one to [0,3), [4,6) and [7,9).
     */
    private SpannableString buildCountdownText(String resultStr, int day) {
        SpannableString str = new SpannableString(resultStr);
        // Extra width of the day field; the offsets allow for one extra digit.
        int addOne = 0;
        if (day >= 100) {
            addOne = 1;
        }
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_tms_customer)), 0, 2 + addOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_tms_customer)), 3 + addOne, 5 + addOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_tms_customer)), 6 + addOne, 8 + addOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    @Override
    public void onRelease() {
        // Stopped first so no tick runs against views that are about to be unbound.
        handler.removeCallbacks(countdownRunnable);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Pairs with the register call in getLayoutView. Without it EventBus would keep holding
        // this finished activity as a subscriber.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CloseH5PagerEvent event) {
        LogUtils.log("CloseH5Pager");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListRefreshEvent event) {
        LogUtils.log("接受或者拒绝了报价");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyRefreshOrder event) {
        orderRefreshed = true;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        // The order is optional. Without it the page is shown alone, the action bar stays hidden,
        // and neither bindOrder nor the countdown runs.
        orderBean = (OrderInfoBean.DataBeanX.DataBean.OrderListBean) getIntent().getSerializableExtra("orderBean");
        mRlOrderLine.setVisibility(orderBean == null ? View.GONE : View.VISIBLE);
        if (orderBean != null) {
            bindOrder(orderBean);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Appends an app marker to the default user agent so the served page can tell it is
        // running inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + "/tmscustomer_android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page document itself swaps in the error view. A failed
                // image or script leaves the page showing.
                if (request.isForMainFrame()) {
                    showNetError(true);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same main-frame check, here for HTTP error statuses such as 404 or 500 on the
                // page document.
                if (request.isForMainFrame()) {
                    showNetError(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on a certificate error. The error view
                // is then shown whichever resource failed, since no main-frame check is made here.
                super.onReceivedSslError(view, handler, error);
                showNetError(true);
            }
        });
        // JavaScript is needed by the payment page, whose result calls come back through the
        // object added below.
        settings.setJavaScriptEnabled(true);
        // 只打印地址本身，查询参数中可能带有 token
        LogUtils.log("H5 url: " + (url == null ? null : url.split("\\?")[0]));
        mWebView.loadUrl(url);
        // Exposes PaymentJsBridge to page scripts under the name Tmcustom.
        mWebView.addJavascriptInterface(new PaymentJsBridge(), "Tmcustom");
    }

    /**
     * Swaps the page and the error panel. When showing the error it also hides the order action
     * bar, and passing false does not bring that bar back.
     */
    private void showNetError(boolean show) {
        mLlNetError.setVisibility(show ? View.VISIBLE : View.GONE);
        mWebView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            mRlOrderLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history first, so the activity only closes once the first
        // page is reached.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Tells lists to refresh on the way out. This instance is also subscribed, so its own
            // ListRefreshEvent handler calls finish as well.
            EventBus.getDefault().post(new ListRefreshEvent());
            finish();
        }
    }

    /**
     * Fills status, orderId and the button bar from the order, then starts the countdown. Each
     * branch sets labels that onViewClicked later matches by the same status, so a label change
     * here needs the matching branch there. Example: status 4 shows cancel on the left, price
     * history in the middle and pay on the right.
     */
    private void bindOrder(OrderInfoBean.DataBeanX.DataBean.OrderListBean orderBean) {
        status = orderBean.getStatus();
        int isInsurance = orderBean.getIs_insurance();
        orderId = orderBean.getOrder_id();

        // Resets the right button to the red style every time, since only status 5 switches it to
        // grey.
        setButtonStyle(mTvRightButton, R.drawable.shap_red_rectangle_radius3);
        // The fourth button is hidden by default. Only statuses 6 to 8 set it visible again, and
        // only for insured orders.
        mTvFourthButton.setVisibility(View.GONE);

        if (status == 0) {
            mTvLeftButton.setVisibility(View.INVISIBLE);
            mTvRightButton.setText(R.string.check_history);
            mTvMidButton.setText(R.string.cancel_order_titile);
        } else if (status == 1) {
            mTvLeftButton.setVisibility(View.INVISIBLE);
            mTvRightButton.setText(R.string.send_price_history);
            mTvMidButton.setText(R.string.cancel_order_titile);
        } else if (status == 2) {
            mTvLeftButton.setVisibility(View.VISIBLE);
            mTvMidButton.setText(R.string.check_history);
            mTvRightButton.setText(R.string.edit_again);
            mTvLeftButton.setText(R.string.cancel_order_titile);
        } else if (status == 3) {
            mTvLeftButton.setVisibility(View.INVISIBLE);
            mTvRightButton.setText(R.string.handler_price);
            mTvMidButton.setText(R.string.cancel_order_titile);
        } else if (status == 4) {
            mTvLeftButton.setVisibility(View.VISIBLE);
            mTvRightButton.setText(R.string.to_pay);
            mTvMidButton.setText(R.string.send_price_history);
            mTvLeftButton.setText(R.string.cancel_order_titile);
        } else if (status == 5) {
            // Insured status 5 orders show the policy button; uninsured ones keep its space empty
            // with INVISIBLE.
            mTvLeftButton.setVisibility(isInsurance == 1 ? View.VISIBLE : View.INVISIBLE);
            mTvLeftButton.setText(R.string.electronic_insurance);
            mTvMidButton.setText(R.string.send_price_history);
            mTvRightButton.setText(R.string.cancel_order_titile);
            setButtonStyle(mTvRightButton, R.drawable.shap_grey_rectangle_radius3);
        } else if (status == 6) {
            mTvFourthButton.setVisibility(isInsurance == 1 ? View.VISIBLE : View.INVISIBLE);
            mTvLeftButton.setVisibility(View.VISIBLE);
            mTvRightButton.setText(R.string.confirm_get_goods);
            mTvMidButton.setText(R.string.car_info);
            mTvLeftButton.setText(R.string.send_price_history);
            mTvFourthButton.setText(R.string.electronic_insurance);
        } else if (status == 7) {
            mTvFourthButton.setVisibility(isInsurance == 1 ? View.VISIBLE : View.INVISIBLE);
            mTvLeftButton.setVisibility(View.VISIBLE);
            int returnbill_status = orderBean.getReturnbill_status();
            // Return bill status 1 gets the view bill label; any other value gets the check
            // receipt label.
            mTvMidButton.setText(returnbill_status == 1 ? R.string.look_return_bill : R.string.check_receipt);
            mTvRightButton.setText(R.string.confirm_recive_goods);
            mTvLeftButton.setText(R.string.car_track);
            mTvFourthButton.setText(R.string.electronic_insurance);
        } else if (status == 8) {
            mTvFourthButton.setVisibility(isInsurance == 1 ? View.VISIBLE : View.INVISIBLE);
            mTvLeftButton.setVisibility(View.VISIBLE);
            mTvRightButton.setText(R.string.history_foots);
            mTvMidButton.setText(R.string.look_return_bill);
            mTvLeftButton.setText(R.string.send_price_history);
            mTvFourthButton.setText(R.string.electronic_insurance);
        } else if (status == 9) {
            // GONE rather than INVISIBLE, so the left slot takes no space for closed orders.
            mTvLeftButton.setVisibility(View.GONE);
            mTvRightButton.setText(R.string.close_remark);
            mTvMidButton.setText(R.string.send_price_history);
        }
        // The countdown info must be present. The first tick runs on a later pass of the main
        // thread's message loop, not inside this call.
        expireTime = orderBean.getCount_down_info().getEnd_time();
        handler.post(countdownRunnable);
    }

    /**
     * The text colour follows the background. The grey drawable gets dark grey text, and any other
     * drawable gets the red text colour.
     */
    public void setButtonStyle(TextView button, int radiusResId) {
        button.setBackgroundResource(radiusResId);
        button.setTextColor(radiusResId == R.drawable.shap_grey_rectangle_radius3 ? getResources().getColor(R.color.textGrey_dark) : getResources().getColor(R.color.red_tms_customer));
    }

    @OnClick({R.id.rl_back, R.id.tv_left_button, R.id.tv_mid_button, R.id.tv_right_button, R.id.tv_fourth_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_left_button:
                // Statuses 2 to 4 lead to the cancel confirmation. isCancelOrder is set first
                // because initCancelView reads it.
                if (status == 2 || status == 3 || status == 4) {
                    isCancelOrder = true;
                    showCancelDialog();
                } else if (status == 5) {
                    if (orderBean.getIs_insurance() == 1) {
                        queryInsurance();
                    } else {
                        ToastUtils.show(App.getAppContext(), getString(R.string.no_buy_insurance));
                    }
                } else if (status == 6) {
                    showExamineDialog(false);
                } else if (status == 7) {
                    // Opens the vehicle screen as a track history, passing the number of storing
                    // stops as the route count. getStoring_list must not return null here.
                    Intent intent = new Intent(H5Activity.this, CarMessageActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("road_count", orderBean.getStoring_list().size());
                    intent.putExtra("isHistoryFoot", true);
                    intent.putExtra("status", status);
                    startActivity(intent);
                } else if (status == 8) {
                    showExamineDialog(false);
                }
                break;
            case R.id.tv_mid_button:
                // Cancel, for the statuses whose middle button is labelled cancel.
                if (status == 0 || status == 1 || status == 3) {
                    isCancelOrder = true;
                    showCancelDialog();
                } else if (status == 2) {
                    showExamineDialog(true);
                } else if (status == 4 || status == 5 || status == 9) {
                    showExamineDialog(false);
                } else if (status == 6) {
                    Intent intent = new Intent(H5Activity.this, CarMessageActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("road_count", orderBean.getStoring_list().size());
                    // Only status 6 reaches this branch, so isCarInfo is passed as true.
                    intent.putExtra("isCarInfo", status == 6 || status == 7);
                    startActivity(intent);
                } else if (status == 7 || status == 8) {
                    orderId = orderBean.getOrder_id();
                    userId = orderBean.getUser_id();
                    int returnbill_status = orderBean.getReturnbill_status();
                    // Return bill status 2 or 9 offers to text the carrier to upload the bill.
                    // Other values preview the bill images when bill info is present.
                    if (returnbill_status == 2 || returnbill_status == 9) {
                        showReturnBillDialog();
                    } else if (orderBean != null) {
                        OrderInfoBean.DataBeanX.DataBean.OrderListBean.ReturnBillInfoBean returnBillInfo = orderBean.getReturn_bill_info();
                        if (returnBillInfo != null) {
                            LogUtils.log("returnbill_status: " + returnbill_status);
                            // Return bill status 0 marks the preview as opened from the return
                            // bill list. The title uses the view bill text for status 1 and the
                            // check receipt text otherwise.
                            openPhotoPreview(returnBillInfo.getBill_pics(), 1, getString(returnbill_status == 1 ? R.string.look_return_bill : R.string.check_receipt), returnbill_status == 0);
                        }
                    }
                }
                break;
            case R.id.tv_right_button:
                if (status == 0) {
                    // Status 0 shows the check history list; status 1 shows the quote history.
                    showExamineDialog(true);
                } else if (status == 1) {
                    showExamineDialog(false);
                } else if (status == 2) {
                    Intent intent = new Intent(H5Activity.this, LogisticsInfoActivity.class);
                    intent.putExtra("order_id", orderBean.getOrder_id());
                    startActivity(intent);
                } else if (status == 3) {
                    Intent intent = new Intent(H5Activity.this, HandlePriceActivity.class);
                    intent.putExtra("orderListBean", orderBean);
                    startActivity(intent);
                } else if (status == 4) {
                    // Paying opens a second instance of this activity on the payment page. Its
                    // JavaScript bridge reports the result and, on success, closes both pages.
                    Intent intent = new Intent(H5Activity.this, H5Activity.class);
                    payStarted = true;
                    // The stored login token and the order's main serial number go into the query
                    // string. The serial follows the text of the h5_order_sn resource.
                    String token = SpUtils.getString(getApplicationContext(), "token", null);
                    String orderMainSn = orderBean.getOrder_main_sn();
                    intent.putExtra("url", "https://apicommon.freight.example/commonapi/index.php?action=Yijipay.CommandPayTradeCreatePay&type=wuliu&payment_type=PAYMENT_TYPE_SUPER&user_terminal_type=MOBILE&token=" + token + getResources().getString(R.string.h5_order_sn) + orderMainSn);
                    intent.putExtra("title", "支付订单");
                    startActivity(intent);
                } else if (status == 5) {
                    // Ignores a second tap while the cancel dialog is already up. Status 5 shows
                    // cancel on the right, in the grey style.
                    if (cancelDialog != null && cancelDialog.isShowing()) {
                        return;
                    }
                    isCancelOrder = true;
                    ip = SpUtils.getString(getApplicationContext(), "ip", null);
                    userId = SpUtils.getString(getApplicationContext(), "user_id", null);
                    showCancelDialog();
                } else if (status == 6 || status == 7) {
                    // Status 6 confirms pick-up and status 7 confirms receipt. confirmReceipt
                    // picks the endpoint by the same status.
                    showConfirmReceiptDialog(status == 6);
                } else if (status == 8) {
                    // Status 8 shows the history track through the same vehicle screen as the
                    // status 7 left button.
                    Intent intent = new Intent(H5Activity.this, CarMessageActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("road_count", orderBean.getStoring_list().size());
                    intent.putExtra("isHistoryFoot", true);
                    intent.putExtra("status", status);
                    startActivity(intent);
                } else if (status == 9) {
                    showCloseRemarkDialog();
                }
                break;
            case R.id.tv_fourth_button:
                // The fourth button is shown only for statuses 6 to 8 and opens the insurance
                // policy.
                if (status == 6 || status == 7 || status == 8) {
                    if (orderBean.getIs_insurance() == 1) {
                        queryInsurance();
                    } else {
                        ToastUtils.show(App.getAppContext(), getString(R.string.no_buy_insurance));
                    }
                }
                break;
        }
    }

    /**
     * Posts the order id to the order details endpoint and opens the policy image if the response
     * has one. A code 0 without an image shows the loading order dialog instead. Any other code
     * does nothing here.
     */
    private void queryInsurance() {
        OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.GetOrders").params("order_id", orderId, new boolean[0]).execute(new JsonCallback(H5Activity.this){

            @Override
            public void onSuccess(String s) {
                LogUtils.log("订单详情: " + s.length());
                // Parses the whole body with the shared Gson; getData must be present for the code
                // check.
                OrderDetailBean response = App.getGson().fromJson(s, OrderDetailBean.class);
                if (response.getData().getCode() == 0) {
                    OrderDetailBean.DataBeanX.DataBean.InfoOrderInsuranceBean orderInsurance = response.getData().getData().getInfo_order_insurance();
                    if (orderInsurance != null && !StringUtils.isEmpty(orderInsurance.getInsurance_img())) {
                        openPhoto(orderInsurance.getInsurance_img(), 1, "保单");
                    } else {
                        // 没有电子保单图片
                        showLoadingDialog2();
                    }
                }
            }
        });
    }

    /**
     * Shortcut for previews that are never tied to the return bill list.
     */
    private void openPhoto(String imgUrl, int requestCode, String title) {
        openPhotoPreview(imgUrl, requestCode, title, false);
    }

    /**
     * Opens PhotoActivity read-only on a single image at position 0 and waits for a result under
     * requestCode. A null or empty url opens nothing.
     */
    private void openPhotoPreview(String imgUrl, int requestCode, String title, boolean isFromReturnBillList) {
        if (!StringUtils.isEmpty(imgUrl)) {
            ArrayList<ThumbViewInfo> images = new ArrayList<>();
            ThumbViewInfo imageObj = new ThumbViewInfo(imgUrl);
            images.add(imageObj);
            Intent intent = new Intent(H5Activity.this, PhotoActivity.class);
            intent.putParcelableArrayListExtra("imagePaths", images);
            intent.putExtra("position", 0);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("titleName", title);
            intent.putExtra("isOnlyLook", true);
            // True only when the caller asks for it and no NotifyRefreshOrder event has arrived
            // since this activity registered.
            intent.putExtra("isFromBillReturn", isFromReturnBillList && !orderRefreshed);
            intent.putExtra("order_id", orderId);
            // userId may still be null if neither initCancelView nor the middle button branch has
            // set it yet.
            intent.putExtra("user_id", userId);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Built once and reused while it exists. Its close button dismisses it and clears the field,
     * so the next call inflates a new view.
     */
    private void showLoadingDialog2() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            return;
        }
        if (loadingDialog2 == null) {
            loadingDialog2 = new Dialog(H5Activity.this, R.style.myDialogStyle);
            initLoadingView();
            Window window = loadingDialog2.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(loadingView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog2.show();
    }

    private void initLoadingView() {
        loadingView = View.inflate(H5Activity.this, R.layout.dialog_loading_order, null);
        loadingView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        });
    }

    /**
     * Shows the order's close remark with a single confirm button. closeRemarkView is inflated
     * fresh on each call.
     */
    private void showCloseRemarkDialog() {
        if (closeRemarkDialog != null && closeRemarkDialog.isShowing()) {
            return;
        }
        closeRemarkDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        initCloseRemarkView();
        Window window = closeRemarkDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A view can have only one parent, so any earlier parent is emptied before the view
        // becomes the dialog content.
        ViewGroup container = (ViewGroup) closeRemarkView.getParent();
        if (container != null) {
            container.removeAllViews();
        }
        window.setContentView(closeRemarkView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        closeRemarkDialog.show();
    }

    private void initCloseRemarkView() {
        closeRemarkView = View.inflate(H5Activity.this, R.layout.dialog_close_remark, null);
        String closeRemarkStr = orderBean.getClose_remark();
        ((TextView) closeRemarkView.findViewById(R.id.tv_content)).setText(closeRemarkStr);
        closeRemarkView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRemarkDialog.dismiss();
                closeRemarkDialog = null;
            }
        });
    }

    /**
     * isPickUpGoods only changes the warning text. The request sent on confirm is chosen by
     * status.
     */
    private void showConfirmReceiptDialog(boolean isPickUpGoods) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        initConfirmReceiptView(isPickUpGoods);

        Window window = confirmDialog.getWindow();
        window.setContentView(confirmView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    private void initConfirmReceiptView(boolean isPickUpGoods) {
        confirmView = View.inflate(H5Activity.this, R.layout.dialog_delete_good, null);
        ((TextView) confirmView.findViewById(R.id.tv_content)).setText(getString(isPickUpGoods ? R.string.confirm_get_goods_warm : R.string.confirm_recive_goods_warm));
        confirmView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });
        // Confirm closes the dialog and sends the request in confirmReceipt.
        confirmView.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmReceipt(v));
    }

    /**
     * Status 6 posts to the delivery confirmation endpoint, and any other status to the goods
     * confirmation endpoint, each with order id, user id and ip from the order. On code 0 it
     * broadcasts OrderChangedEvent2 and closes; otherwise the server message is shown as a toast.
     */
    private void confirmReceipt(View view) {
        confirmDialog.dismiss();
        confirmDialog = null;

        String confirmUrl = status == 6 ? "https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.ConfirmedDelivery" : "https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.ConfirmedGoods";
        showLoadingDialog();
        OkGo.<String>post(confirmUrl)
                .params("order_id", orderBean.getOrder_id(), new boolean[0])
                .params("user_id", orderBean.getUser_id(), new boolean[0])
                .params("ip", orderBean.getIp(), new boolean[0])
                .execute(new JsonCallback(H5Activity.this) {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("确认提(收)货: " + s);
                ResponseBean response = App.getGson().fromJson(s, ResponseBean.class);
                if (response.getData().getCode() == 0) {
                    EventBus.getDefault().post(new OrderChangedEvent2(true));
                    H5Activity.this.finish();
                } else {
                    ToastUtils.show(H5Activity.this.getApplicationContext(), response.getData().getMsg());
                }
            }
        });
    }

    /**
     * Entry point for the cancel or delete confirmation. A fresh view is built each time, so it
     * always reflects the current isCancelOrder.
     */
    public void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        cancelDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        initCancelView();

        Window window = cancelDialog.getWindow();
        window.setContentView(cancelView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancelDialog.show();
    }

    private void initCancelView() {
        // Stores the saved user id in userId, which later previews pass on to PhotoActivity.
        userId = SpUtils.getString(getApplicationContext(), "user_id", null);
        cancelView = View.inflate(H5Activity.this, R.layout.dialog_delete_good, null);
        ((TextView) cancelView.findViewById(R.id.tv_content)).setText(getString(isCancelOrder ? R.string.cancel_order : R.string.delete_order));
        cancelView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismissCancelDialog(view));
        cancelView.findViewById(R.id.tv_confirm).setOnClickListener(view -> cancelOrDeleteOrder(view));
    }

    private void dismissCancelDialog(View view) {
        cancelDialog.dismiss();
        cancelDialog = null;
    }

    /**
     * Sends the cancel or delete request chosen by isCancelOrder and closes the dialog at once,
     * without waiting for the reply. Cancel sends a fixed remark and reason 1; on code 0 it marks
     * the local order as status 9, broadcasts the change and closes the page. Delete only reports
     * the result in a toast and keeps the page open.
     */
    private void cancelOrDeleteOrder(View view) {
        if (isCancelOrder) {
            OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.CancelOrder")
                    .params("order_id", orderBean.getOrder_id(), new boolean[0])
                    .params("user_id", orderBean.getUser_id(), new boolean[0])
                    .params("close_remark", "用户主动取消", new boolean[0])
                    .params("reason", "1", new boolean[0])
                    .params("ip", orderBean.getIp(), new boolean[0])
                    .execute(new JsonCallback(H5Activity.this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("取消订单: " + s);
                            ResponseBean response = App.getGson().fromJson(s, ResponseBean.class);
                            if (response.getData().getCode() == 0) {
                                orderBean.setStatus(9);
                                ToastUtils.show(App.getAppContext(), "订单已取消");
                                EventBus.getDefault().post(new OrderChangedEvent2(true));
                                H5Activity.this.finish();
                            } else {
                                ToastUtils.show(App.getAppContext(), response.getData().getMsg());
                            }
                        }
                    });
        } else {
            OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.DelOrder")
                    .params("order_id", orderBean.getOrder_id(), new boolean[0])
                    .params("user_id", orderBean.getUser_id(), new boolean[0])
                    .params("ip", orderBean.getIp(), new boolean[0])
                    .execute(new JsonCallback(H5Activity.this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("删除订单: " + s);
                            ResponseBean response = App.getGson().fromJson(s, ResponseBean.class);
                            if (response.getData().getCode() == 0) {
                                ToastUtils.show(App.getAppContext(), "订单已删除");
                            } else {
                                ToastUtils.show(App.getAppContext(), response.getData().getMsg());
                            }
                        }
                    });
        }
        // Runs right after the request is queued. The callbacks do not touch cancelDialog, so
        // clearing it here does not affect them.
        cancelDialog.dismiss();
        cancelDialog = null;
    }

    /**
     * The dialog is created here but shown only by the request callback in createExamineView, once
     * the list comes back with code 0. Until then it is not showing, so a second tap builds a new
     * dialog and sends a new request.
     */
    private void showExamineDialog(boolean fromStatus0) {
        if (examineDialog != null && examineDialog.isShowing()) {
            return;
        }
        examineDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        View view = createExamineView(fromStatus0);
        Window window = examineDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private View createExamineView(boolean fromStatus0) {
        View view = View.inflate(H5Activity.this, R.layout.dialog_examine_history, null);
        view.findViewById(R.id.rl_close_dialog).setOnClickListener(view1 -> dismissExamineDialog(view1));
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(fromStatus0 ? R.string.check_history : R.string.send_price_history));
        // Kept in fields because the asynchronous callbacks fill them after this method has
        // returned.
        examineList = (RecyclerView) view.findViewById(R.id.rv_examine_history);
        examineEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        LinearLayoutManager examineLayoutManager = new LinearLayoutManager(H5Activity.this, LinearLayoutManager.VERTICAL, false);
        examineList.setLayoutManager(examineLayoutManager);
        if (fromStatus0) {
            // Check history asks for up to 1000 entries on page 1 and does no further paging.
            OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.ListChecks")
                    .params("page", 1, new boolean[0])
                    .params("pagesize", 1000, new boolean[0])
                    .params("order_id", orderId, new boolean[0])
                    .execute(new JsonCallback(H5Activity.this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("审核记录列表: " + s);
                            ExamineHistoryBean response = App.getGson().fromJson(s, ExamineHistoryBean.class);
                            if (response.getData().getCode() == 0) {
                                ExamineHistoryBean.DataBeanX.DataBean data = response.getData().getData();
                                // An int count of 0 shows the empty panel in place of the list.
                                if (data.getCount() == 0) {
                                    examineEmptyLayout.setVisibility(View.VISIBLE);
                                    examineList.setVisibility(View.GONE);
                                } else {
                                    examineEmptyLayout.setVisibility(View.GONE);
                                    examineList.setVisibility(View.VISIBLE);
                                    ExamineHistoryAdapter adapter = new ExamineHistoryAdapter(data.getList());
                                    examineList.setAdapter(adapter);
                                }
                                examineDialog.show();
                            }
                        }
                    });
        } else {
            OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.ListQuotes")
                    .params("page", 1, new boolean[0])
                    .params("pagesize", 1000, new boolean[0])
                    .params("order_id", orderId, new boolean[0])
                    .execute(new JsonCallback(H5Activity.this) {
                @Override
                public void onSuccess(String s) {
                    LogUtils.log("报价记录列表: " + s);
                    SendPriceHistoryBean response = App.getGson().fromJson(s, SendPriceHistoryBean.class);
                    if (response.getData().getCode() == 0) {
                        SendPriceHistoryBean.DataBeanX.DataBean data = response.getData().getData();
                        List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> responseList = data.getList();
                        String countString = data.getCount();
                        // The quote count arrives as a string. Null or empty counts as 0, and a
                        // non-numeric value makes Integer.valueOf throw NumberFormatException.
                        int count = StringUtils.isEmpty(countString) ? 0 : Integer.valueOf(countString);
                        if (count == 0) {
                            examineEmptyLayout.setVisibility(View.VISIBLE);
                            examineList.setVisibility(View.GONE);
                        } else {
                            examineEmptyLayout.setVisibility(View.GONE);
                            examineList.setVisibility(View.VISIBLE);
                            // An entry built from the order itself, appended after the server
                            // quotes with status 7.
                            SendPriceHistoryBean.DataBeanX.DataBean.ListBean ownQuote = new SendPriceHistoryBean.DataBeanX.DataBean.ListBean();
                            // 把订单自身的期望价格作为一条记录追加到列表末尾
                            int priceType = orderBean.getPrice_type();
                            String expectPrice = orderBean.getExpect_price();
                            // Price type 1 treats the expected price as per unit of weight and
                            // multiplies it by the total weight; for example, 150 and 2.5 give
                            // 375.0. Other types keep the price text unchanged.
                            if (priceType == 1) {
                                expectPrice = String.valueOf(Double.parseDouble(expectPrice) * orderBean.getTotal_weight());
                            }
                            ownQuote.setExpect_price(expectPrice);
                            ownQuote.setStatus("7");
                            ownQuote.setCompany_name(orderBean.getCompany_name());
                            ownQuote.setCreate_time(orderBean.getCreate_time());
                            // Appended only when the server returned quotes. With a count of 0,
                            // the order's own price is not listed either.
                            responseList.add(ownQuote);

                            SendPriceHistoryAdapter adapter = new SendPriceHistoryAdapter(responseList);
                            examineList.setAdapter(adapter);
                        }
                        // Shown whether the list is empty or not, but only after a code 0 reply.
                        examineDialog.show();
                    }
                }
            });
        }
        return view;
    }

    private void dismissExamineDialog(View view) {
        examineDialog.dismiss();
        examineDialog = null;
    }

    /**
     * Asks whether to text the carrier to upload the return bill, dimming the background to 0.8.
     */
    private void showReturnBillDialog() {
        if (returnBillDialog != null && returnBillDialog.isShowing()) {
            return;
        }
        returnBillDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        returnBillDialog.getWindow().setDimAmount(0.8F);
        Window window = returnBillDialog.getWindow();
        window.setContentView(createReturnBillView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        returnBillDialog.show();
    }

    private View createReturnBillView() {
        View view = View.inflate(H5Activity.this, R.layout.dialog_return_bill, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> dismissReturnBillDialog(view1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> submitReturnBillSms(view1));
        return view;
    }

    private void dismissReturnBillDialog(View view) {
        returnBillDialog.dismiss();
        returnBillDialog = null;
    }

    /**
     * Closes the prompt and posts the order id to the return bill SMS endpoint. Codes 0 and 2 both
     * count as success and show the notice dialog; any other code shows the generic failure text.
     */
    private void submitReturnBillSms(View view) {
        returnBillDialog.dismiss();
        returnBillDialog = null;
        showLoadingDialog();
        OkGo.<String>post("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Company.SmsReturnbill").params("order_id", orderId, new boolean[0])
                .execute(new JsonCallback(H5Activity.this) {
                    @Override
                    protected void onSuccess(String s) {
                        Logger.d((Object) ("发送短信提示承运商上传回单: " + s));
                        ResponseBean response = App.getGson().fromJson(s, ResponseBean.class);
                        if (response.getData().getCode() == 0 || response.getData().getCode() == 2) {
                            showNotifySuccessDialog();
                        } else {
                            ToastUtils.show(H5Activity.this.getApplicationContext(), H5Activity.this.getApplicationContext().getString(R.string.fail_warm_msg));
                        }
                    }
                });
    }

    private void showNotifySuccessDialog() {
        if (successDialog != null && successDialog.isShowing()) {
            return;
        }
        successDialog = new Dialog(H5Activity.this, R.style.myDialogStyle);
        successDialog.getWindow().setDimAmount(0.8F);
        Window window = successDialog.getWindow();
        window.setContentView(createNotifySuccessView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        successDialog.show();
    }

    /**
     * Inflated with the application context rather than the activity.
     */
    private View createNotifySuccessView() {
        View view = View.inflate(getApplicationContext(), R.layout.dialog_notify_success, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> dismissNotifySuccessDialog(view1));
        return view;
    }

    private void dismissNotifySuccessDialog(View view) {
        successDialog.dismiss();
        successDialog = null;
    }

    /** The page calls these on the WebView's JavaBridge thread, so the toast goes to the UI thread. */
    class PaymentJsBridge {
        /**
         * Called by the payment page on success. It broadcasts a list refresh and a page close, so
         * the order page behind it finishes too, then finishes this payment page directly.
         */
        @JavascriptInterface
        public void YijiPaySuccess(String msg) {
            runOnUiThread(() -> ToastUtils.show(App.getAppContext(), getString(R.string.pay_success)));
            EventBus.getDefault().post(new ListRefreshEvent());
            EventBus.getDefault().post(new CloseH5PagerEvent(true));
            finish();
        }

        /**
         * On failure only this payment page closes. No event is posted, so the order page behind
         * it stays open.
         */
        @JavascriptInterface
        public void YijiPayFail(String msg) {
            runOnUiThread(() -> ToastUtils.show(App.getAppContext(), getString(R.string.pay_fail)));
            finish();
        }
    }
}
