/*
 * Connects MoJiAddressSelectActivity's annotated fields to views found under a given root, and
 * routes clicks on the search, shadow, root and back views to its onViewClicked. The constructor
 * looks up each required view, fails if one is missing or has the wrong type, and assigns the
 * field. For the four clickable views it also keeps the view so unbind can later remove its
 * listener. unbind clears every field and listener and may be called only once.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class MoJiAddressSelectActivity_ViewBinding implements Unbinder {
  private MoJiAddressSelectActivity target;

  /**
   * These four fields hold the clickable views so unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View tvSearchView;

  private View ivShadowView;

  private View rlBackView;

  private View rootViewView;

  @UiThread
  public MoJiAddressSelectActivity_ViewBinding(final MoJiAddressSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shadow, "field 'mIvShadow' and method 'onViewClicked'");
    target.mIvShadow = Utils.castView(view, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
    ivShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and type-checked in one step.
    target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = Utils.castView(view, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    rootViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'mEtSearchCity'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoJiAddressSelectActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mIvShadow = null;
    target.mIvSearchIcon = null;
    target.mLlStatusBar = null;
    target.mRootView = null;
    target.mRlBack = null;
    target.mEtSearchCity = null;

    // Listeners are removed so the views no longer call into the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivShadowView.setOnClickListener(null);
    ivShadowView = null;
    rootViewView.setOnClickListener(null);
    rootViewView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
