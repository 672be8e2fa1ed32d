/*
 * Connects H5Activity's layout views to its fields and sends clicks from five views (the back area
 * and four text buttons) to the single onViewClicked method. The constructor finds each view by id
 * in source, casts it to the field's type, and for each clickable view keeps its own reference
 * alongside the target field. unbind must run once after binding: it drops the target, nulls the
 * eleven fields, then uses the kept references to remove the five listeners.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class H5Activity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings are cleared and another
   * unbind is an error.
   */
  private H5Activity target;

  /**
   * This and the next three view fields exist only for unbind, because the matching target fields
   * are already null when the listeners are removed.
   */
  private View backView;

  private View rightButtonView;

  private View midButtonView;

  private View leftButtonView;

  private View fourthButtonView;

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    // The lookups follow layout field order, not click order; a missing id or a type mismatch
    // throws IllegalStateException naming the field, so the activity never sees a partly bound
    // view set.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    // Every listener forwards the clicked view to the same target method, so that method must tell
    // rl_back, tv_right_button, tv_mid_button, tv_left_button and tv_fourth_button apart by id;
    // the debouncing wrapper drops a repeat click before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Bound as a plain field with no listener; only the five views above get click handling here.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'mTvRightButton' and method 'onViewClicked'");
    target.mTvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'mTvRightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mid_button, "field 'mTvMidButton' and method 'onViewClicked'");
    target.mTvMidButton = Utils.castView(view, R.id.tv_mid_button, "field 'mTvMidButton'", TextView.class);
    midButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_button, "field 'mTvLeftButton' and method 'onViewClicked'");
    target.mTvLeftButton = Utils.castView(view, R.id.tv_left_button, "field 'mTvLeftButton'", TextView.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fourth_button, "field 'mTvFourthButton' and method 'onViewClicked'");
    target.mTvFourthButton = Utils.castView(view, R.id.tv_fourth_button, "field 'mTvFourthButton'", TextView.class);
    fourthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'mTvRemainingTime'", TextView.class);
    target.mRlOrderLine = Utils.findRequiredViewAsType(source, R.id.rl_order_line, "field 'mRlOrderLine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    // A second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mLlNetError = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mWebView = null;
    target.mTvRightButton = null;
    target.mTvMidButton = null;
    target.mTvLeftButton = null;
    target.mTvFourthButton = null;
    target.mTvRemainingTime = null;
    target.mRlOrderLine = null;

    // Each listener holds target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    midButtonView.setOnClickListener(null);
    midButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    fourthButtonView.setOnClickListener(null);
    fourthButtonView = null;
  }
}
