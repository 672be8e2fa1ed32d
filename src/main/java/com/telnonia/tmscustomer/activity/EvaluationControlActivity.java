/*
 * A menu screen with a back row and two rows that open EvaluationByMeActivity and
 * EvaluationToMeActivity. getLayoutView inflates and binds the layout and sizes the status bar
 * spacer, while initViews has nothing to set up.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;

/**
 * 对别人和对自己的评价
 */
public class EvaluationControlActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_evaluation_by_mine)
    RelativeLayout mRlEvaluationByMine;
    @BindView(R.id.rl_evaluation_to_mine)
    RelativeLayout mRlEvaluationToMine;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_evaluation_control, null);
        // Must come before the spacer code, because the bound fields are null until this call.
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(android.os.Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        // On API 19 and up the spacer height is set to the status bar height; below that the
        // spacer is gone.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {

    }

    /**
     * One handler serves all three rows; the view id picks the action, and any other id does
     * nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_evaluation_by_mine, R.id.rl_evaluation_to_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_evaluation_by_mine:
                // This activity is not finished, so leaving the opened screen returns here.
                startActivity(new Intent(this, EvaluationByMeActivity.class));
                break;
            case R.id.rl_evaluation_to_mine:
                startActivity(new Intent(this, EvaluationToMeActivity.class));
                break;
        }
    }
}
