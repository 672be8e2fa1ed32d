/*
 * Shows the screen that follows creating an order and offers two exits, seeing the order or going
 * back. Either exit posts an OrderResultEvent on the default EventBus, asks App to finish its
 * activities, then finishes this one. getLayoutView inflates the layout and binds views through
 * ButterKnife, and onRelease releases that binding, so it relies on getLayoutView having run
 * first.
 */
package com.telnonia.tmscustomer.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.event.OrderResultEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderResultActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_see_order)
    TextView mTvSeeOrder;
    @BindView(R.id.tv_back_home)
    TextView mTvBackHome;
    private Unbinder unbinder;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_create_order_result, null);
        unbinder = ButterKnife.bind(this, view);
        // The spacer is shown only on KitKat and later, and there its height is set to the status
        // bar height, so the content below starts under the status bar.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.rl_back, R.id.tv_see_order, R.id.tv_back_home})
    public void onViewClicked(View view) {
        // rl_back and tv_back_home share one branch, so both go through onBackPressed and post the
        // (0, -1) event; only tv_see_order posts (1, 0).
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_back_home:
                onBackPressed();
                break;
            case R.id.tv_see_order:
                EventBus.getDefault().post(new OrderResultEvent(1, 0));
                App.getInstance().finishActivities();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the superclass handling, and the same event goes out whether the back key
        // or one of the two back views started it.
        EventBus.getDefault().post(new OrderResultEvent(0, -1));
        App.getInstance().finishActivities();
        finish();
    }
}
