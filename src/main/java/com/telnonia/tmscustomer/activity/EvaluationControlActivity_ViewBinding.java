/*
 * Looks up EvaluationControlActivity's views in source, stores them in its fields, and attaches a
 * debouncing click listener to the back row and to both evaluation rows. All three listeners call
 * the same onViewClicked(View), which branches on the id of the view passed in. unbind clears the
 * fields and listeners and may be called only once.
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

public class EvaluationControlActivity_ViewBinding implements Unbinder {
  private EvaluationControlActivity target;

  /**
   * These three fields hold the clickable views so unbind can still detach their listeners after
   * the target's fields are cleared.
   */
  private View viewRlBack;

  private View viewRlEvaluationByMine;

  private View viewRlEvaluationToMine;

  @UiThread
  public EvaluationControlActivity_ViewBinding(final EvaluationControlActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw and name the field from the
    // quoted text.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Taps that arrive right after one has been handled are dropped, so a double tap on a row
    // starts its activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler tell the back row from the two evaluation rows.
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluation_by_mine, "field 'mRlEvaluationByMine' and method 'onViewClicked'");
    target.mRlEvaluationByMine = Utils.castView(view, R.id.rl_evaluation_by_mine, "field 'mRlEvaluationByMine'", RelativeLayout.class);
    viewRlEvaluationByMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evaluation_to_mine, "field 'mRlEvaluationToMine' and method 'onViewClicked'");
    target.mRlEvaluationToMine = Utils.castView(view, R.id.rl_evaluation_to_mine, "field 'mRlEvaluationToMine'", RelativeLayout.class);
    viewRlEvaluationToMine = view;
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
    EvaluationControlActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mRlEvaluationByMine = null;
    target.mRlEvaluationToMine = null;

    // Removing the listeners releases the anonymous listeners, which hold the target activity.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlEvaluationByMine.setOnClickListener(null);
    viewRlEvaluationByMine = null;
    viewRlEvaluationToMine.setOnClickListener(null);
    viewRlEvaluationToMine = null;
  }
}
