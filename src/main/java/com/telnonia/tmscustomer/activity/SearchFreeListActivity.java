/*
 * Lists waybills that match a keyword passed in the intent, with pull-to-refresh and load-more
 * paging, and lets the user open route tracking or confirm receipt for a row. initViews sends the
 * user to login when there is no token; otherwise it sets up the refresh layout and requests page
 * 1. requestWayBills posts the keyword, page and token, and its onSuccess replaces the list for
 * page 1 or appends for later pages. pageNumber is shared state: refreshList and a successful
 * confirmation reset it to 1, and loadMore increments it. A LoginSuccessEvent reruns initViews,
 * and onRelease unregisters from EventBus.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.WayBillListAdapter;
import com.telnonia.tmscustomer.event.OrderChangedEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.WayBillBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关键字查询车辆跟踪列表
 */

public class SearchFreeListActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    /**
     * The 1-based page to request next; onSuccess checks it against 1 to decide between replacing
     * the list and appending to it.
     */
    private int pageNumber = 1;
    private String keywords;
    /**
     * A new adapter is created on every page-1 response that has rows.
     */
    private WayBillListAdapter adapter;
    /**
     * The same list instance is reused, cleared and refilled on page 1; the adapter is built on
     * it, so row positions index into it.
     */
    private ArrayList<WayBillBean.DataBeanX.DataBean.ListBean> wayBills;
    /**
     * The row chosen by the right button, kept for confirmReceive to read after the dialog is
     * confirmed.
     */
    private String orderId;
    /**
     * Non-null while a confirmation dialog exists; both dialog buttons dismiss it and set this
     * back to null.
     */
    private Dialog confirmDialog;

    @Override
    public View getLayoutView() {
        // Registration here is paired with the unregister in onRelease, and it is what lets
        // onMessage receive login events.
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_search_free_list, null);
        ButterKnife.bind(this, view);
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
        String token = getToken2();
        // With no token nothing is loaded; once login succeeds, onMessage calls initViews again
        // and this check then passes.
        if (StringUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginByPswActivity.class));
        } else {
            keywords = getIntent().getStringExtra("keywords");
            initRefreshLayout();
            // The loading dialog is dismissed in onSuccess.
            showLoadingDialog();
            requestWayBills();
        }
    }

    private void initRefreshLayout() {
        // Turning off auto load-more means the next page is only requested when the user pulls up.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        // The casts choose the listener interface each lambda implements.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) k -> refreshList(k));
        mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) k -> loadMore(k));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void refreshList(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        pageNumber = 1;
        // Load-more is turned back on because an earlier short page may have turned it off.
        if (!mSmartRefreshLayout.isEnableLoadmore()) {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
        requestWayBills();
    }

    private void loadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // The page number is advanced before the request, so after page 1 the next pull asks for
        // page 2.
        pageNumber+=1;
        requestWayBills();
    }

    private void requestWayBills() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_source", String.valueOf(0));
        params.put("page", String.valueOf(pageNumber));
        params.put("status", String.valueOf(999));
        params.put("token", getToken2());
        params.put("keyword", keywords);
        //日志中不输出token
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("token");
        LogUtils.log("关键字查询车辆跟踪列表params: " + App.getGson().toJson(loggedParams));
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Traceorder.TselectOrders")
                .params(params)
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.log("关键字查询车辆跟踪列表: ");Logger.json(data);
                        dismissLoadingDialog();
                        // Only one indicator can be active, so whichever one is running is
                        // stopped.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadmore();
                        }

                        WayBillBean wayBillBean = App.getGson().fromJson(data, WayBillBean.class);
                        // A code of 0 means success; any other code shows the server's message and
                        // leaves the list unchanged.
                        if (wayBillBean.getData().getCode() == 0) {
                            List<WayBillBean.DataBeanX.DataBean.ListBean> list = wayBillBean.getData().getData().getList();
                            // A page with fewer than 10 rows is treated as the last page: 7 rows
                            // turns load-more off, while exactly 10 rows leaves it on.
                            if (list == null || list.size() < 10) {
                                mSmartRefreshLayout.setEnableLoadmore(false);
                            }
                            // Page 1 replaces the whole list. An empty page 1 shows the empty view
                            // and hides the refresh layout instead.
                            if (pageNumber == 1) {
                                if (list != null && list.size() > 0) {
                                    if (wayBills == null) {
                                        wayBills = new ArrayList<>();
                                    } else {
                                        wayBills.clear();
                                    }
                                    wayBills.addAll(list);
                                    mLlEmptyView.setVisibility(View.GONE);
                                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                    adapter = new WayBillListAdapter(R.layout.item_way_bill, wayBills, true);
                                    mRecyclerView.setAdapter(adapter);
                                    adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
                                } else {
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.setVisibility(View.GONE);
                                }
                            } else if (list != null && list.size() > 0) {
                                wayBills.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show(SearchFreeListActivity.this, wayBillBean.getData().getMsg());
                        }
                    }

                    //item子控件的点击
                    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row's id is read from wayBills by the clicked position.
                        String orderId = wayBills.get(position).getId();
                        switch (view.getId()) {
                            // A tap on the row itself does nothing.
                            case R.id.ll_root_view:
                                break;
                            case R.id.btn_left_button:
                                // The left button opens route tracking for the row, passing its id
                                // as "order_id".
                                Intent intent = new Intent(SearchFreeListActivity.this, RouteCheckActivity.class);
                                intent.putExtra("order_id", orderId);
                                startActivity(intent);
                                break;
                            case R.id.btn_right_button:
                                // The local orderId shadows the field, so the activity's field is
                                // named explicitly to keep the id for confirmReceive.
                                SearchFreeListActivity.this.orderId = orderId;
                                showConfirmDialog();
                                break;
                        }
                    }
                });
    }

    private void showConfirmDialog() {
        // Returns early while a dialog is already showing, so repeated taps do not stack dialogs.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new Dialog(this, R.style.myDialogStyle);
        Window window = confirmDialog.getWindow();
        window.setContentView(createConfirmView());
        // A transparent window background lets the inflated layout's own shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    private View createConfirmView() {
        View deleteView = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView tvContent = deleteView.findViewById(R.id.tv_content);
        // The dialog reuses the delete layout, but its text is replaced with the confirm-receipt
        // wording.
        tvContent.setText(getString(R.string.warm_confirm_receive));
        deleteView.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancelConfirm(v));
        deleteView.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmReceive(v));
        return deleteView;
    }

    private void cancelConfirm(View v) {
        confirmDialog.dismiss();
        // Clearing the field lets the next showConfirmDialog build a fresh dialog.
        confirmDialog = null;
    }

    private void confirmReceive(View v) {
        //确认收货
        confirmDialog.dismiss();
        // The dialog is closed before the request is sent, so the user cannot confirm twice
        // through it.
        confirmDialog = null;
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Traceorder.TconfirmedOrders")
                .params("token", getToken2())
                .params("id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.log("确认收货: " + data);
                        ResponseBean response = App.getGson().fromJson(data, ResponseBean.class);
                        // On success the list is reloaded from page 1, and OrderChangedEvent is
                        // posted so that other subscribers can refresh.
                        if (response.getData().getCode() == 0) {
                            //重新加载第一页
                            pageNumber = 1;
                            requestWayBills();
                            ToastUtils.show(SearchFreeListActivity.this, getString(R.string.receive_goods_success));
                            EventBus.getDefault().post(new OrderChangedEvent());
                        } else {
                            ToastUtils.show(SearchFreeListActivity.this, response.getData().getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginSuccessEvent loginEvent) {
        initViews();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregistering here stops EventBus from keeping this activity as a subscriber after it is
        // released.
        EventBus.getDefault().unregister(this);
    }
}
