/*
 * Shows a paged list of orders from the customer invoice order search for one tab, with
 * pull-to-refresh and load-more. The first lazyLoad derives the status filter from the tab
 * position and sets up the refresh layout; every lazyLoad then requests the current page.
 * loadOrders commits the page number only on a code-0 response. Page 1 rebuilds the list and
 * adapter, and later pages append only non-empty results.
 */
package com.telnonia.tmscustomer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.InvoiceAdapter;
import com.telnonia.tmscustomer.bean.InvoiceOrderListBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InvoiceFragment extends BaseFragment {


    @BindView(R.id.rv_invoice)
    RecyclerView mRvInvoice;
    @BindView(R.id.ll_empty_view)
    LinearLayout mlEmptyView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private View rootView;
    private InvoiceAdapter adapter;

    /**
     * Filter sent as status: "all" for tab 0, otherwise the tab position minus one, as text.
     */
    private String status;
    private int page = 1;
    private ArrayList<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> orderList;

    private Unbinder unbinder;
    /**
     * Guards initViews, so arguments and listeners are set up once even though lazyLoad calls it
     * on every call.
     */
    private boolean initialized;

    @Override
    protected View createView() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_invoice, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding from createView when the fragment is destroyed.
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Every call requests the current page, which stays 1 unless a load-more has succeeded.
        initViews();
        loadOrders();
    }

    private void initViews() {
        if (initialized) {
            return;
        }
        Bundle arguments = getArguments();
        // Example: tabPosition 0 gives index -1 and status "all"; tabPosition 3 gives "2".
        int index = arguments.getInt("tabPosition") - 1;
        status = index == -1 ? "all" : String.valueOf(index);

        mRefreshLayout.setEnableAutoLoadmore(false);
        // Pull-to-refresh restarts at page 1 and calls setEnableLoadmore(true) when isEnableLoadmore() is false, the counterpart
        // of setEnableLoadmore(false) after a short page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (!mRefreshLayout.isEnableLoadmore()) {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                loadOrders();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised only for the request built inside loadOrders, then restored; the response
                // commits it on code 0, so a failed load-more asks for the same page again next
                // time.
                page++;
                loadOrders();
                page--;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvInvoice.setLayoutManager(layoutManager);
        initialized = true;
    }

    private void loadOrders() {
        // Captured because the load-more listener restores page right after this call returns.
        final int requestPage = page;
        PostRequest<String> postRequest = OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=Invoice2.CustomerSearchOrderInvoiceList")
                .params("type", 2)
                .params("page", page)
                .params("status", status);
        postRequest.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String responseBody) {
                // The finish call for isRefreshing() or isLoading() runs before parsing, so it happens even for an
                // error code or an empty page.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
                LogUtils.log("已申请开票的订单列表: " + responseBody);
                InvoiceOrderListBean invoiceOrderListBean = App.getGson()
                        .fromJson(responseBody, InvoiceOrderListBean.class);
                if (invoiceOrderListBean.getData()
                        .getCode() == 0) {
                    // Commits the requested page now that the server returned code 0; other codes
                    // leave everything as it was.
                    page = requestPage;
                    List<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> orderListBeans = invoiceOrderListBean.getData()
                            .getData()
                            .getOrder_list();
                    // Fewer than ten rows, or none, counts as the last page, so load-more stays
                    // off until a pull-to-refresh turns it back on.
                    if (orderListBeans == null || orderListBeans.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                    // Page 1 shows the empty view and stops when there are no rows; otherwise it
                    // refills orderList and attaches a new adapter every time.
                    if (page == 1) {
                        if (orderListBeans == null || orderListBeans.size() == 0) {
                            mlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            mlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        } else {
                            orderList.clear();
                        }
                        orderList.addAll(orderListBeans);
                        adapter = new InvoiceAdapter(orderList);
                        mRvInvoice.setAdapter(adapter);
                    } else if (orderListBeans != null && orderListBeans.size() != 0) {
                        orderList.addAll(orderListBeans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Nothing extra is done here; the binding is released in onDestroy.
     */
    @Override
    protected void onDestroyHook() {
    }
}
