/*
 * Shows one tab of a paged waybill list: on its first lazy load it turns the tab index from its
 * arguments into a status value, sets up pull-to-refresh and load-more, and posts page requests to
 * the order-list service. Refresh, load-more and both EventBus events all lead into
 * requestWayBills. Its callback either replaces the list (page 1) or appends to it, and creates
 * the adapter and its item-click handling only once. The page counter, the wayBills list and
 * selectedOrderId are shared between these paths. Confirming receipt posts to a second service
 * and, on success, broadcasts OrderChangedEvent, which reloads page 1 here.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.H5ForCarTrackActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.activity.RouteCheckActivity;
import com.telnonia.tmscustomer.adapter.WayBillListAdapter;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.WayBillBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.OrderChangedEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWayBillFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    Unbinder unbinder;
    private View rootView;
    private int tabPosition;
    private boolean initialized;
    /**
     * Last page the list holds; starts at 1 and is set back to 1 by refresh and by both event
     * handlers.
     */
    private int page = 1;
    /**
     * The list object passed to the adapter on the first fill is only cleared and refilled after
     * that, never replaced, so the click handler and the adapter refer to the object that is
     * updated.
     */
    private ArrayList<WayBillBean.DataBeanX.DataBean.ListBean> wayBills;
    private WayBillListAdapter adapter;
    /**
     * Status value sent with every list request, fixed once in lazyLoad from the tab index.
     */
    private int status;
    private Dialog dialog;
    /**
     * Order id saved when the receive button is tapped and read later by onConfirmClick.
     */
    private String selectedOrderId;

    @Override
    protected View createView() {
        // The layout is inflated only once per instance and reused when the view is created again.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_car_control, null);
        }
        // Binding runs on every call and pairs with the unbind in onDestroyView, which nulls the
        // three bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Without a token it opens login and returns before initialized is set, so the next
        // lazyLoad tries again.
        if (StringUtils.isEmpty(getToken())) {
            startActivity(new Intent(getContext(),LoginByPswActivity.class));
            return;
        }
        // Setup and the first request run only once per fragment instance.
        if (!initialized) {
            // Tab 0 maps to status 999, tab 1 to 0 and any other index to 1; Bundle.getInt gives 0
            // for a missing key, which lands on the tab 0 case.
            tabPosition = getArguments().getInt("tabPosition");
            if (tabPosition == 0) {
                status = 999;
            } else if (tabPosition == 1) {
                status = 0;
            } else {
                status = 1;
            }

            initRefreshAndList();
            initialized = true;
            showLoadingDialog();
            requestWayBills();
        }
    }

    private void initRefreshAndList() {
        // Load-more is not triggered on its own when scrolling reaches the end; it needs the
        // load-more gesture.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> onLoadMore(refreshLayout));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again at page 1 and turns load-more back on, because an earlier short
        // page may have switched it off.
        page = 1;
        if (!mSmartRefreshLayout.isEnableLoadmore()) {
            mSmartRefreshLayout.setEnableLoadmore(true);//激活加载更多
        }
        requestWayBills();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced only while the request is built; a successful response keeps it.
        page++;
        // Example: with page 1, the request goes out for page 2 and captures 2 as requestPage,
        // then page drops back to 1 until onSuccess sets it to 2; if onSuccess never runs, it
        // stays 1.
        requestWayBills();
        page--;
    }
    private void requestWayBills() {
        Map<String, String> params = new HashMap<>();
        params.put("page_source","1");
        params.put("page", String.valueOf(page));
        // Captured so the callback records the page that was actually requested, whatever
        // onLoadMore does to page afterwards.
        final int requestPage = page;
        params.put("status", String.valueOf(status));
        LogUtils.log("车辆跟踪订单列表params: "+App.getGson().toJson(params));
        // The token is added after the log call, so the logged JSON holds only page_source, page
        // and status.
        params.put("token", getToken());
        PostRequest request = OkGo.<String>post("https://api.tms.example/wuliuapi/index.php?service=V1Traceorder.TselectOrders")
                .params(params);
        request.execute(new JsonCallback(this) {
            @Override
            protected void onSuccess(String json) {
                LogUtils.log("车辆跟踪订单列表: " + json);
                // Whichever spinner is running is stopped before parsing, so the UI settles even
                // when the response reports an error.
                dismissLoadingDialog();
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                } else if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadmore();
                }
                WayBillBean wayBillBean = App.getGson().fromJson(json, WayBillBean.class);
                // A data code of 0 means success; any other code shows the server message and
                // leaves page and the list unchanged.
                if (wayBillBean.getData().getCode() == 0) {
                    page = requestPage;
                    List<WayBillBean.DataBeanX.DataBean.ListBean> listBeans = wayBillBean.getData().getData().getList();
                    // Fewer than 10 items, or a null list, is treated as the last page and turns
                    // load-more off until the next refresh.
                    if (listBeans == null || listBeans.size() < 10) {
                        mSmartRefreshLayout.setEnableLoadmore(false);
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        if (listBeans != null && listBeans.size() > 0) {
                            if (wayBills == null) {
                                wayBills = new ArrayList<>();
                            }else {
                                wayBills.clear();
                            }
                            wayBills.addAll(listBeans);
                            mLlEmptyView.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            // The adapter and its click listener are created only on the first
                            // non-empty page 1; later page-1 results just notify it.
                            if (adapter == null) {
                                adapter = new WayBillListAdapter(R.layout.item_way_bill, wayBills);
                                mRecyclerView.setAdapter(adapter);
                                adapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // The position indexes wayBills directly, the same list the
                                    // adapter was built with.
                                    WayBillBean.DataBeanX.DataBean.ListBean listBean = wayBills.get(position);
                                    String orderId = listBean.getId();
                                    switch (view.getId()) {
                                        case R.id.ll_root_view:
                                            Intent intent = new Intent(getContext(), H5ForCarTrackActivity.class);
                                            intent.putExtra("title", getContext().getString(R.string.carriage_order_detail));
                                            // The detail page gets the order number and id as
                                            // query parameters; id and status also travel as
                                            // extras.
                                            intent.putExtra("url", String.format("https://www.tms.example/ws-trace-detail.html?&order_sn=%s&id=%s",listBean.getOrder_sn(),orderId));
                                            intent.putExtra("id", orderId);
                                            intent.putExtra("status",listBean.getStatus());
                                            getContext().startActivity(intent);
                                            break;
                                        case R.id.btn_left_button:
                                            //路线核对
                                            Intent intent1 = new Intent(getContext(),RouteCheckActivity.class);
                                            intent1.putExtra("order_id",orderId);
                                            getContext().startActivity(intent1);
                                            break;
                                        case R.id.btn_right_button:
                                            //确认收货
                                            selectedOrderId = orderId;
                                            showConfirmDialog();
                                            break;
                                        default:
                                            break;
                                    }
                                });
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page hides the refresh layout and shows the empty
                            // view instead.
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Appending needs wayBills and adapter from a page-1 load. A later page is
                        // only requested after page 1 returned at least 10 items, since fewer
                        // turns load-more off.
                        if (listBeans != null && listBeans.size() > 0) {
                            wayBills.addAll(listBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.show(getContext(), wayBillBean.getData().getMsg());
                }


            }
        });
    }

    private void showConfirmDialog() {
        // A second tap while the dialog is open does nothing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Dialog(getContext(), R.style.myDialogStyle);
        Window window = dialog.getWindow();
        View view = createConfirmDialogView();
        window.setContentView(view);
        // Replaces the dialog window's default background with a transparent one.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private View createConfirmDialogView() {
        View view = View.inflate(getContext(), R.layout.dialog_delete_good, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.warm_confirm_receive));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
        return view;
    }

    private void onCancelClick(View view) {
        // Clearing the field lets showConfirmDialog build a new dialog next time.
        dialog.dismiss();
        dialog = null;
    }

    private void onConfirmClick(View view) {
        dialog.dismiss();
        dialog = null;
        // On the success path, the loading dialog is closed by requestWayBills' success handler,
        // once the OrderChangedEvent posted below triggers a page-1 reload here.
        showLoadingDialog();

        PostRequest confirmReceive=OkGo.<String>post("https://api.tms.example/wuliuapi/index.php?service=V1Traceorder.TconfirmedOrders")
                .params("token",getToken())
                .params("id",selectedOrderId);
        confirmReceive.execute(new JsonCallback(MyWayBillFragment.this) {
            @Override
            public void onSuccess(String json) {
                LogUtils.log("确认收货: "+json);
                ResponseBean responseBean = App.getGson().fromJson(json, ResponseBean.class);
                if (responseBean.getData().getCode() == 0){
                    // Every subscriber to OrderChangedEvent, this fragment included, reloads its
                    // list from page 1.
                    EventBus.getDefault().post(new OrderChangedEvent());
                    ToastUtils.show(getContext(),getString(R.string.receive_goods_success));
                }else {
                    ToastUtils.show(getContext(),responseBean.getData().getMsg());
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OrderChangedEvent event) {
        // Ignored while the inherited created flag is false; otherwise the list is reloaded from
        // page 1.
        if (!created) {
            return;
        }
        page=1;
        requestWayBills();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginSuccessEvent event) {
        // Same page-1 reload as for OrderChangedEvent, run after a login.
        if (!created) {
            return;
        }
        page = 1;
        requestWayBills();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance in onCreate; onDestroyHook unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyHook() {
        EventBus.getDefault().unregister(this);
    }
}
