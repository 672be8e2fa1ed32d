/*
 * Binds PayH5Activity's status bar, back row, title and BridgeWebView from the source view. Only
 * rl_back gets a debouncing listener, which calls the activity's no-argument onViewClicked().
 * unbind clears the four fields and that listener once, and a second call throws.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.jslib.BridgeWebView;

public class PayH5Activity_ViewBinding implements Unbinder {
  private PayH5Activity target;

  private View rlBackView;

  @UiThread
  public PayH5Activity_ViewBinding(PayH5Activity target, View source) {
    this.target = target;

    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // rl_back is the only clickable binding, so the forwarded call takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mWebView = null;

    // The activity field is already null, so the listener is removed through the cached
    // rlBackView.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
