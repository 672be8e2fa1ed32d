/*
 * Binds the views of a fragment's layout into the fragment's fields and sends clicks on the back
 * row, the search icon and the search button to its one onViewClicked handler. The constructor
 * looks up each view by id under the given root and casts it to its field's type, and it fails at
 * once if a view is absent or has another type. The three clickable views are also kept here, so
 * that unbind can detach their listeners after it clears the fragment's references. Unbind may run
 * only once per binding.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WayBillFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private WayBillFragment target;

  private View rlBackView;

  private View ibSearchView;

  private View btnSearchView;

  @UiThread
  public WayBillFragment_ViewBinding(final WayBillFragment target, View source) {
    this.target = target;

    View view;
    // The view is first looked up untyped because it both fills a field and gets a click listener;
    // the message names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives while another bound click is
    // still pending, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two separate indicator views are bound from distinct ids, and the layout must contain both.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mMagicIndicator4ViewPager = Utils.findRequiredViewAsType(source, R.id.tabLayout4ViewPager, "field 'mMagicIndicator4ViewPager'", MagicIndicator.class);
    target.mTvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'mTvNothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'mIbSearch' and method 'onViewClicked'");
    target.mIbSearch = Utils.castView(view, R.id.ib_search, "field 'mIbSearch'", ImageButton.class);
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtKeyWords = Utils.findRequiredViewAsType(source, R.id.et_key_words, "field 'mEtKeyWords'", EditText.class);
    // The search button shares onViewClicked with the back row and the search icon, so the handler
    // has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlFreeChecklist = Utils.findRequiredViewAsType(source, R.id.ll_free_checklist, "field 'mLlFreeChecklist'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayBillFragment target = this.target;
    // A second unbind is treated as a caller error and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mMagicIndicator = null;
    target.mMagicIndicator4ViewPager = null;
    target.mTvNothing = null;
    target.mIbSearch = null;
    target.mEtKeyWords = null;
    target.mBtnSearch = null;
    target.mLlFreeChecklist = null;
    target.mViewPager = null;
    target.mRootView = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // click classes.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
