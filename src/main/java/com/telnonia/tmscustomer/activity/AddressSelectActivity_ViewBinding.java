/*
 * Wires AddressSelectActivity's fields and click handling to views in the inflated layout: each
 * field is looked up by ID and cast to its type, and the backdrop, root and back views send taps
 * through DebouncingOnClickListener to onViewClicked. The three clickable views are also kept here
 * so unbind can later detach their listeners and clear every bound field.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as already
   * released.
   */
  private AddressSelectActivity target;

  /**
   * Held only so unbind can remove the click listener it was given in the constructor.
   */
  private View viewRlBack;

  private View viewRootView;

  private View viewIvBg;

  @UiThread
  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // Uses the required lookup and then casts, because the same view is needed both as the iv_bg
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'onViewClicked'");
    target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    viewIvBg = view;
    // Debouncing drops a tap that arrives too soon after another, so one quick double tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = Utils.castView(view, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSearchCity = Utils.findRequiredViewAsType(source, R.id.iv_search_city, "field 'mIvSearchCity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'mEtSearchCity'", EditText.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectActivity target = this.target;
    // A second unbind call fails here, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.iv_bg = null;
    target.mRootView = null;
    target.mIvSearchCity = null;
    target.mRlBack = null;
    target.mEtSearchCity = null;
    target.mSearchResultRv = null;

    // Listeners are removed before the references are dropped, so those views no longer call back
    // into the activity.
    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
