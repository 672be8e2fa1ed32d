/*
 * Binds the four views of TabOrderListFragment's layout to its fields by id, casting each one to
 * its field's type, and unbind nulls them; a second unbind throws because target is already null.
 * None of these views gets a click listener, so there is nothing to detach.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class TabOrderListFragment_ViewBinding implements Unbinder {
  private TabOrderListFragment target;

  @UiThread
  public TabOrderListFragment_ViewBinding(TabOrderListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes Butter Knife throw here, naming the field given
    // in the description.
    target.mTablyOrder = Utils.findRequiredViewAsType(source, R.id.tably_order, "field 'mTablyOrder'", TabLayout.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mLlLogoutView = Utils.findRequiredViewAsType(source, R.id.ll_logout_view, "field 'mLlLogoutView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablyOrder = null;
    target.mVpOrder = null;
    target.mTvLogin = null;
    target.mLlLogoutView = null;
  }
}
