/*
 * Shows the invoice menu screen. getLayoutView inflates the layout, binds its views and sizes a
 * status-bar spacer. onViewClicked then either closes this screen or opens one of three other
 * invoice activities. The Unbinder from binding is kept so onRelease can clear the bindings.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;

public class InvoiceControlActivity extends BaseActivity {


    /**
     * Set by ButterKnife.bind in getLayoutView. onRelease calls unbind on it, so getLayoutView
     * must have run first.
     */
    private Unbinder binder;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_get_invoice)
    RelativeLayout mRlGetInvoice;
    @BindView(R.id.rl_invoice_list)
    RelativeLayout mRlInvoiceList;
    @BindView(R.id.rl_invoice_info)
    RelativeLayout mRlInvoiceInfo;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_invoice_control, null);
        binder = ButterKnife.bind(this, view);
        // On API 19 and above the spacer is shown and given the status bar's height. Below that it
        // is hidden and takes no space.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onRelease() {
        binder.unbind();
    }




    @OnClick({R.id.rl_back, R.id.rl_get_invoice, R.id.rl_invoice_list, R.id.rl_invoice_info})
    public void onViewClicked(View view) {
        // Only the four ids listed in @OnClick reach this switch. Back finishes this activity;
        // each other case starts a new activity on top of it and leaves this one running.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_get_invoice:
                startActivity(new Intent(this,AskInvoiceActivity.class));
                break;
            case R.id.rl_invoice_list:
                startActivity(new Intent(this,InvoiceListActivity.class));
                break;
            case R.id.rl_invoice_info:
                startActivity(new Intent(this,UserInvoiceActivity.class));
                break;
        }
    }
}
