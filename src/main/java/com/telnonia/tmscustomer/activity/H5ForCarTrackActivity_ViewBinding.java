/*
 * Connects H5ForCarTrackActivity's views to its @BindView fields and sends clicks on the left
 * button, the right button and the back area to its onViewClicked method. The three clickable
 * views are also kept here so unbind can detach their listeners after the target fields are
 * nulled; unbind may run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class H5ForCarTrackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private H5ForCarTrackActivity target;

  private View leftButtonView;

  private View rightButtonView;

  private View backView;

  @UiThread
  public H5ForCarTrackActivity_ViewBinding(final H5ForCarTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // findRequiredView throws IllegalStateException naming the field and method when
    // btn_left_button is absent, so the activity's click switch can rely on all three ids being
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = Utils.castView(view, R.id.btn_left_button, "field 'leftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view ends up in three places: the target's rightButton field, rightButtonView here,
    // and the listener's owner; only the last two are still live when unbind detaches it.
    view = Utils.findRequiredView(source, R.id.btn_right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.btn_right_button, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debouncing wrapper drops a repeat tap before clicks are re-enabled, so one quick double
    // tap on back calls onBackPressed once.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5ForCarTrackActivity target = this.target;
    // Throws on a second call before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.leftButton = null;
    target.rightButton = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mWebView = null;

    // Listeners capture target, so they are removed to keep the views from holding the activity
    // after unbind.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
