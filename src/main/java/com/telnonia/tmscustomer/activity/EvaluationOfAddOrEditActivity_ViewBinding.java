/*
 * Connects an EvaluationOfAddOrEditActivity to the views of an inflated layout and later
 * disconnects it. The constructor looks up each view by resource id inside source, casts it to its
 * declared widget type and stores it in the matching activity field. Nine of those views also get
 * a click listener that forwards to the activity's onViewClicked(View). unbind reverses this by
 * clearing the activity's view fields and removing the nine listeners. The constructor must run on
 * the UI thread before the activity touches any bound field, and unbind may run only once per
 * binding.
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

import com.hedgehog.ratingbar.RatingBar;
import com.telnonia.tmscustomer.R;

/**
 * 添加评价ViewBinding
 */
public class EvaluationOfAddOrEditActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled in; it stays set from construction until unbind, and a null
	 * here is what marks the binding as cleared.
	 */
	private EvaluationOfAddOrEditActivity target;

	/**
	 * Every lookup uses the findRequired helpers, which throw if the id is absent from source or
	 * the view has another type, so the layout must contain all these ids with these widget
	 * classes; the text argument only names the field or method in that error.
	 */
	@UiThread
	public EvaluationOfAddOrEditActivity_ViewBinding(EvaluationOfAddOrEditActivity target, View source) {
		this.target = target;

		target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
		// Clickable views are found as a plain View first, so the same reference can be cast into
		// the activity field and also kept in viewRlBack for unbind to detach the listener.
		View view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
		target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
		viewRlBack = view;
		// DebouncingOnClickListener drops a click that follows another too quickly, so fast
		// repeated taps reach onViewClicked once; the clicked view is passed on so the activity
		// can tell the nine sources apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mIvNothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'mIvNothing'", ImageView.class);
		target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
		target.mIvNothing2 = Utils.findRequiredViewAsType(source, R.id.iv_nothing2, "field 'mIvNothing2'", ImageView.class);
		target.mTvStartPlace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'mTvStartPlace'", TextView.class);
		target.mTvEndPlace = Utils.findRequiredViewAsType(source, R.id.tv_end_place, "field 'mTvEndPlace'", TextView.class);
		target.mLlNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLlNothing'", LinearLayout.class);
		target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
		target.mTvGoodWeight = Utils.findRequiredViewAsType(source, R.id.tv_good_weight, "field 'mTvGoodWeight'", TextView.class);
		target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mTvOrderDate'", TextView.class);
		target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
		target.mRtAllEvaluate = Utils.findRequiredViewAsType(source, R.id.rt_all_evaluate, "field 'mRtAllEvaluate'", RatingBar.class);
		target.mRtGoodBreak = Utils.findRequiredViewAsType(source, R.id.rt_good_break, "field 'mRtGoodBreak'", RatingBar.class);
		target.mTvGoodBreak = Utils.findRequiredViewAsType(source, R.id.tv_good_break, "field 'mTvGoodBreak'", TextView.class);
		target.mLlGoodBreak = Utils.findRequiredViewAsType(source, R.id.ll_good_break, "field 'mLlGoodBreak'", LinearLayout.class);
		target.mRtDelivery = Utils.findRequiredViewAsType(source, R.id.rt_delivery, "field 'mRtDelivery'", RatingBar.class);
		target.mTvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mTvDelivery'", TextView.class);
		target.mLlDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'mLlDelivery'", LinearLayout.class);
		target.mRtService = Utils.findRequiredViewAsType(source, R.id.rt_service, "field 'mRtService'", RatingBar.class);
		target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
		target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
		target.mTvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mTvContentCount'", TextView.class);
		// The three picture slots, the name-hiding toggle, the send button and the three delete
		// icons repeat the back button's pattern, and all of them are routed to the same
		// onViewClicked.
		View view2 = Utils.findRequiredView(source, R.id.iv_pic1, "field 'mIvPic1' and method 'onViewClicked'");
		target.mIvPic1 = Utils.castView(view2, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
		viewIvPic1 = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view3 = Utils.findRequiredView(source, R.id.iv_pic2, "field 'mIvPic2' and method 'onViewClicked'");
		target.mIvPic2 = Utils.castView(view3, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
		viewIvPic2 = view3;
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view4 = Utils.findRequiredView(source, R.id.iv_pic3, "field 'mIvPic3' and method 'onViewClicked'");
		target.mIvPic3 = Utils.castView(view4, R.id.iv_pic3, "field 'mIvPic3'", ImageView.class);
		viewIvPic3 = view4;
		view4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view5 = Utils.findRequiredView(source, R.id.iv_hide_name, "field 'mIvHideName' and method 'onViewClicked'");
		target.mIvHideName = Utils.castView(view5, R.id.iv_hide_name, "field 'mIvHideName'", ImageView.class);
		viewIvHideName = view5;
		view5.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view6 = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
		target.mBtnSend = Utils.castView(view6, R.id.btn_send, "field 'mBtnSend'", Button.class);
		viewBtnSend = view6;
		view6.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view7 = Utils.findRequiredView(source, R.id.iv_del_pic1, "field 'mIvDelPic1' and method 'onViewClicked'");
		target.mIvDelPic1 = Utils.castView(view7, R.id.iv_del_pic1, "field 'mIvDelPic1'", ImageView.class);
		viewIvDelPic1 = view7;
		view7.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view8 = Utils.findRequiredView(source, R.id.iv_del_pic2, "field 'mIvDelPic2' and method 'onViewClicked'");
		target.mIvDelPic2 = Utils.castView(view8, R.id.iv_del_pic2, "field 'mIvDelPic2'", ImageView.class);
		viewIvDelPic2 = view8;
		view8.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The picture containers are only bound, with no listener, so unbind keeps no extra view
		// reference for them.
		target.mRlPic2 = Utils.findRequiredViewAsType(source, R.id.rl_pic2, "field 'mRlPic2'", RelativeLayout.class);
		View view9 = Utils.findRequiredView(source, R.id.iv_del_pic3, "field 'mIvDelPic3' and method 'onViewClicked'");
		target.mIvDelPic3 = Utils.castView(view9, R.id.iv_del_pic3, "field 'mIvDelPic3'", ImageView.class);
		viewIvDelPic3 = view9;
		view9.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mRlPic3 = Utils.findRequiredViewAsType(source, R.id.rl_pic3, "field 'mRlPic3'", RelativeLayout.class);
	}

	/**
	 * These are the views that carry a listener, held only so unbind can remove it; they are set
	 * in the constructor and cleared in unbind.
	 */
	private View viewRlBack;
	private View viewIvPic1;
	private View viewIvPic2;
	private View viewIvPic3;
	private View viewIvHideName;
	private View viewBtnSend;
	private View viewIvDelPic1;
	private View viewIvDelPic2;
	private View viewIvDelPic3;

	/**
	 * Call this once, and afterwards the activity must not use its bound fields, because they are
	 * all null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		EvaluationOfAddOrEditActivity target = this.target;
		// A second call finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding lets go of the activity before clearing its fields, so any later call counts
		// it as already cleared.
		this.target = null;

		target.mLlStatusBar = null;
		target.mRlBack = null;
		target.mTvTitle = null;
		target.mIvNothing = null;
		target.mTvOrderId = null;
		target.mIvNothing2 = null;
		target.mTvStartPlace = null;
		target.mTvEndPlace = null;
		target.mLlNothing = null;
		target.mTvGoodName = null;
		target.mTvGoodWeight = null;
		target.mTvOrderDate = null;
		target.mEtContent = null;
		target.mRtAllEvaluate = null;
		target.mRtGoodBreak = null;
		target.mTvGoodBreak = null;
		target.mLlGoodBreak = null;
		target.mRtDelivery = null;
		target.mTvDelivery = null;
		target.mLlDelivery = null;
		target.mRtService = null;
		target.mTvService = null;
		target.mLlService = null;
		target.mTvContentCount = null;
		target.mIvPic1 = null;
		target.mIvPic2 = null;
		target.mIvPic3 = null;
		target.mIvHideName = null;
		target.mBtnSend = null;
		target.mIvDelPic1 = null;
		target.mIvDelPic2 = null;
		target.mRlPic2 = null;
		target.mIvDelPic3 = null;
		target.mRlPic3 = null;

		// The anonymous listeners capture the activity, so removing them stops each view from
		// holding the activity after unbind; the view references are then dropped too.
		viewRlBack.setOnClickListener(null);
		viewRlBack = null;
		viewIvPic1.setOnClickListener(null);
		viewIvPic1 = null;
		viewIvPic2.setOnClickListener(null);
		viewIvPic2 = null;
		viewIvPic3.setOnClickListener(null);
		viewIvPic3 = null;
		viewIvHideName.setOnClickListener(null);
		viewIvHideName = null;
		viewBtnSend.setOnClickListener(null);
		viewBtnSend = null;
		viewIvDelPic1.setOnClickListener(null);
		viewIvDelPic1 = null;
		viewIvDelPic2.setOnClickListener(null);
		viewIvDelPic2 = null;
		viewIvDelPic3.setOnClickListener(null);
		viewIvDelPic3 = null;
	}
}
