/*
 * Binds the views of a WrongReturnBillActivity layout to the activity's fields and routes taps on
 * three of them to the activity's single onViewClicked handler. The constructor looks up each view
 * by id in the source view and fails if a required view is missing or has the wrong type. The
 * three clickable views are also kept in this object so that unbind can detach their listeners
 * later. unbind clears every field it set and may run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class WrongReturnBillActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
	 * detected.
	 */
	private WrongReturnBillActivity target;

	/**
	 * Clickable views kept here so that unbind can still reach them after it has nulled the
	 * activity's own fields.
	 */
	private View viewRlBack;
	private View viewLlReason;
	private View viewBtnSend;

	@UiThread
	public WrongReturnBillActivity_ViewBinding(final WrongReturnBillActivity target, View source) {
		this.target = target;

		View view;
		target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
		target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
		// Looked up as a plain View and then cast, because the same view is both stored in a field
		// and given a listener; the description string appears only in the error message.
		view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
		target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
		viewRlBack = view;
		// The debouncing listener stops rapid repeated taps from firing onViewClicked several
		// times; all three listeners call the same method, which must tell them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		// The field mTvWrongType is bound to the view with id tv_reason, so search the layout
		// under that id.
		target.mTvWrongType = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvWrongType'", TextView.class);
		target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_reason, "field 'mLlReason' and method 'onViewClicked'");
		target.mLlReason = Utils.castView(view, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
		viewLlReason = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
		target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
		target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
		viewBtnSend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WrongReturnBillActivity target = this.target;
		// A second call to unbind fails here, because the first call has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLlRootView = null;
		target.mLlStatusBar = null;
		target.mRlBack = null;
		target.mTvTitle = null;
		target.mTvWrongType = null;
		target.mIvArrow = null;
		target.mLlReason = null;
		target.mEtContent = null;
		target.mTvCount = null;
		target.mBtnSend = null;

		// The anonymous listeners capture the activity, so removing them lets the views drop their
		// reference to it.
		viewRlBack.setOnClickListener(null);
		viewRlBack = null;
		viewLlReason.setOnClickListener(null);
		viewLlReason = null;
		viewBtnSend.setOnClickListener(null);
		viewBtnSend = null;
	}
}
