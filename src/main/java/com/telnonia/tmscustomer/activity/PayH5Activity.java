/*
 * Shows a payment page in a BridgeWebView, using the URL and title from the launching intent's
 * "url" and "title" extras. getLayoutView inflates the layout, binds the views and sizes the
 * status-bar spacer. initViews, which needs those bound views, configures the WebView's settings,
 * clients and JS handlers and then loads the URL. Back navigation first walks the WebView's
 * history and only when none remains posts a ListRefreshEvent and finishes. onRelease tears down
 * the WebView before unbinding.
 */
package com.telnonia.tmscustomer.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.event.ListRefreshEvent;
import com.telnonia.tmscustomer.jslib.BridgeWebView;
import com.telnonia.tmscustomer.jslib.BridgeWebViewClient;
import com.telnonia.tmscustomer.jslib.DefaultJsHandler;
import com.telnonia.tmscustomer.jslib.JsCallback;
import com.telnonia.tmscustomer.jslib.JsMessageHandler;
import com.telnonia.tmscustomer.utils.LogUtils;

public class PayH5Activity extends BaseActivity {
	private String url;
	/**
	 * Set by ButterKnife.bind in getLayoutView and released in onRelease.
	 */
	private Unbinder unbinder;
	@BindView(R.id.ll_status_bar)
	LinearLayout mLlStatusBar;
	@BindView(R.id.rl_back)
	RelativeLayout mRlBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.web_view)
	BridgeWebView mWebView;

	@Override
	public View getLayoutView() {
		View layout = View.inflate(this, R.layout.activity_pay_h5, null);
		unbinder = ButterKnife.bind(this, layout);
		// On KITKAT (API 19) and above, the spacer is shown and given the status bar's height;
		// below that it is hidden.
		mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				? View.VISIBLE : View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams barParams = mLlStatusBar.getLayoutParams();
			barParams.height = getStatusBarHeight();
			mLlStatusBar.setLayoutParams(barParams);
		}
		return layout;
	}

	@Override
	public void onRelease() {
		// The WebView is hidden and emptied before destroy(). The null check covers a field that
		// was never bound.
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		unbinder.unbind();
	}

	@Override
	public void initViews() {
		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		mTvTitle.setText(title);
		WebSettings webSettings = mWebView.getSettings();
		// Appends "/tmscustomer_android" to the default user agent, so a default value U is sent
		// as "U/tmscustomer_android".
		String ua = webSettings.getUserAgentString();
		webSettings.setUserAgentString(ua+"/tmscustomer_android");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// JavaScript must be enabled for the bridge handlers registered below to run.
		webSettings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// evaluateJavascript exists only from API 19, hence the version guard. The returned
			// string is just logged.
			mWebView.evaluateJavascript("FunctionInNative", new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					logValue((String) value);
				}

				public void logValue(String value) {
					LogUtils.log("value: " + value);
					Boolean.parseBoolean(value);
				}
			});
		}
		mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));

		// Each override only logs and then defers to the default behaviour through super.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				LogUtils.log("onJsAlert: " + message);
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				LogUtils.log("onJsConfirm: " + message);
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				LogUtils.log("onReceivedTitle: " + title);
			}
		});

		// The default handler takes page messages that match no registered name, and
		// FunctionInNative messages go to the handler below.
		mWebView.setDefaultHandler(new DefaultJsHandler());
		mWebView.registerHandler("FunctionInNative", new JsMessageHandler() {
			@Override
			public void handle(String data, JsCallback callback) {
				// We ignore this callback.
				LogUtils.log("registerHandler");
			}
		});
		LogUtils.log("url: " + url);
		mWebView.loadUrl(url);
	}

	@OnClick(R.id.rl_back)
	public void onViewClicked() {
		onBackPressed();
	}

	/**
	 * Both the system back key and rl_back go through here. For example, after two in-page
	 * navigations, two presses step back through history and a third posts ListRefreshEvent and
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		// 返回上一页面
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else{
			EventBus.getDefault().post(new ListRefreshEvent());
			finish();
		}
	}
}
