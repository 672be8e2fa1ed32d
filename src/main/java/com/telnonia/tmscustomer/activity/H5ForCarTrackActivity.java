/*
 * Shows a page in a WebView for one order and lets the user confirm receipt of the goods or open a
 * route view for that order. The URL, title, order id and receipt status arrive as intent extras
 * in initViews, which loads the page; url and orderId stay in fields for the buttons. The right
 * button opens a confirm dialog; confirming posts the order id and token to the server and, when
 * the response code is 0, posts an OrderChangedEvent and hides the button. getLayoutView must run
 * before initViews, because it binds the views that initViews uses.
 */
package com.telnonia.tmscustomer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.OrderChangedEvent;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class H5ForCarTrackActivity extends BaseActivity {


    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.btn_left_button)
    Button leftButton;
    @BindView(R.id.btn_right_button)
    Button rightButton;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Read from the intent in initViews; orderId is later sent with the confirm request and passed
     * to RouteCheckActivity.
     */
    private String url;
    private String orderId;
    /**
     * Null when no confirm dialog exists; each close path dismisses the dialog and resets this to
     * null so the next tap builds a fresh one.
     */
    private Dialog confirmDialog;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_h5_car_track, null);
        // Binding fills the @BindView fields and attaches onViewClicked to the three click ids, so
        // the status bar code below can use mLlStatusBar.
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            // On KitKat and later the placeholder bar is sized to getStatusBarHeight(); on older
            // versions it is hidden with GONE, so it takes no space.
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        // The WebView is hidden and emptied before destroy; the null check covers a release before
        // binding ran.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Dismissing here keeps a still-open confirm dialog from outliving the activity's window.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("id");
        // A missing status extra defaults to 0, which shows the confirm-receipt button.
        int status = getIntent().getIntExtra("status", 0);
        setRightButtonVisible(status);
        mTvTitle.setText(title);
        WebChromeClient chromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // The suffix is appended to the WebView's default user agent, so the page's requests carry
        // a marker for this app.
        webSettings.setUserAgentString(userAgent + "/tmscustomer_android");
        // Setting a client, even one whose overrides only call super, makes links open inside this
        // WebView rather than being handed to another app.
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
        });
        // JavaScript and DOM storage are both turned on before loadUrl, so the first page load
        // already runs with them.
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press steps back one history entry while the WebView has history, and closes
        // the activity otherwise.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Clicks arrive through the binding's debouncing listeners; tapping the back area reuses
     * onBackPressed, so it also steps back through the WebView's history before it closes the
     * activity.
     */
    @OnClick({R.id.rl_back, R.id.btn_right_button, R.id.btn_left_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_left_button:
                // The order id is passed under the key "order_id", not the "id" key this activity
                // reads from its own intent.
                Intent intent = new Intent(this, RouteCheckActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.btn_right_button:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        // A second tap while the dialog is showing does nothing, so two confirm dialogs are never
        // stacked.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new Dialog(this, R.style.myDialogStyle);
        Window window = confirmDialog.getWindow();
        window.setContentView(createConfirmDialogView());
        // The transparent window background lets only the inflated layout's own drawing show
        // around the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    private View createConfirmDialogView() {
        // The layout's text is replaced with the receipt confirmation message; only its cancel and
        // confirm views get listeners.
        View view = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        contentTextView.setText(getString(R.string.warm_confirm_receive));
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> onCancelClicked(view1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> onConfirmReceiveClicked(view1));
        return view;
    }

    private void onCancelClicked(View view) {
        // Clearing the field lets showConfirmDialog build a new dialog on the next tap.
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    /**
     * 点击确认收货
     */
    private void onConfirmReceiveClicked(View view) {
        // The dialog is closed before the loading dialog is shown, so the two never appear
        // together.
        confirmDialog.dismiss();
        confirmDialog = null;
        showLoadingDialog();
        OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Traceorder.TconfirmedOrders")
                .params("token", getToken2(), new boolean[0])
                .params("id", orderId, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.log("确认收货: " + response);
                        ResponseBean responseBean = App.getGson().fromJson(response, ResponseBean.class);
                        // Only code 0 counts as success: listeners of OrderChangedEvent are
                        // notified, and setRightButtonVisible(1) hides the button so receipt
                        // cannot be confirmed twice; any other code shows the server's message.
                        if (responseBean.getData().getCode() == 0) {
                            EventBus.getDefault().post(new OrderChangedEvent());
                            setRightButtonVisible(1);
                            ToastUtils.show(H5ForCarTrackActivity.this.getApplicationContext(),
                                    H5ForCarTrackActivity.this.getString(R.string.receive_goods_success));
                        } else {
                            ToastUtils.show(H5ForCarTrackActivity.this.getApplicationContext(),
                                    responseBean.getData().getMsg());
                        }
                    }
                });
    }


    /**
     * 是否显示确认收货按钮
     *
     * @param status 0: 未确定收货,1已确定收货
     */
    private void setRightButtonVisible(int status) {
        // Only 0 shows the button; 1 or any other value, such as 2 or -1, hides it with GONE.
        if (status == 0) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }
}
