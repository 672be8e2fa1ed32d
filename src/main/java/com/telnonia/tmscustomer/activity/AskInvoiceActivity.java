/*
 * Lists the orders that can be invoiced, page by page, lets the user select orders and shows the
 * sum of their pay prices, then opens the invoice address screen with the selected order ids, or
 * first opens a prompt to complete invoice details when the server reported none. getLayoutView
 * inflates and binds the views and registers for EventBus events; initViews sets up the list and
 * fires the order and invoice-info requests; onRelease undoes the registration, the binding and
 * the dialog. Pull-to-refresh, load-more and InvoiceUpdateEvent all go through requestOrderList,
 * whose callback rebuilds or extends orderList. Selection events and the select-all toggle
 * recompute totalPrice, which gates the request button.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.AskInvoiceAdapter;
import com.telnonia.tmscustomer.event.InvoiceUpdateEvent;
import com.telnonia.tmscustomer.event.InvoiceSelectEvent;
import com.telnonia.tmscustomer.event.RefreshEvent;
import com.telnonia.tmscustomer.bean.AskInvoiceInfoBean;
import com.telnonia.tmscustomer.bean.UserInvoiceInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.DensityUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskInvoiceActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rv_invoice_order)
    RecyclerView mRvInvoiceOrder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_ask_invocie)
    TextView mTvAskInvocie;
    @BindView(R.id.tv_invocie_price)
    TextView mTvInvociePrice;
    /**
     * Shared by the adapter and the price and selection logic; stays null until a successful
     * page-1 response carries a data object.
     */
    private ArrayList<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> orderList;
    private AskInvoiceAdapter adapter;
    /**
     * Page number sent to the server; reset to 1 on refresh and on InvoiceUpdateEvent.
     */
    private int pageIndex = 1;
    /**
     * Sum of the pay prices of the selected orders; zero makes the request button show a toast
     * instead of proceeding.
     */
    private BigDecimal totalPrice;
    private Unbinder unbinder;
    private Dialog dialog;
    private View dialogView;
    /**
     * Whether the server reported stored invoice details; decides between the prompt dialog and
     * the address screen.
     */
    private boolean invoiceInfoExists;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_ask_invoice, null);
        // The registration is undone in onRelease, so events are delivered only between these two
        // calls.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        // On API 19 and above, a placeholder view is sized to the status bar height so the content
        // starts below it; below 19 the placeholder is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   //状态栏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        // Unregistering first stops events from reaching handlers that use views about to be
        // unbound.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // Runs last, after the dialog is gone; from here on the bound view fields are null.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InvoiceSelectEvent event) {
        // Recomputes the total from the current selection flags in orderList.
        updateTotalPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent event) {
        // Any RefreshEvent is taken to mean that invoice details now exist, without querying the
        // server again.
        invoiceInfoExists = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InvoiceUpdateEvent event) {
        // Reloads the first page, which also clears the list, the shown price and the total.
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * Walks every loaded order, adds the pay price of each selected one and counts them, then
     * updates the select-all checkbox and the price text from the result.
     */
    private void updateTotalPrice() {
        totalPrice = BigDecimal.valueOf(0);
        int count = 0;
        for (AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean orderListBean : orderList) {
            if (orderListBean.isSelect()) {
                BigDecimal order_paid_amt = orderListBean.getPay_price();
                totalPrice = totalPrice.add(order_paid_amt);
                count++;
            }
        }
        // Select-all stays checked only when every loaded order is selected; an empty list gives
        // count 0 equal to size 0, so it reads as selected.
        mIvSelectAll.setSelected(count == orderList.size());
        // compareTo ignores scale, so 0.00 also shows "--"; for example, selected orders of 12.50
        // and 7.50 show the currency sign followed by 20.00.
        mTvInvociePrice.setText(getString(R.string.rmb)+(totalPrice.compareTo(new BigDecimal(0)) == 0 ? "--" : totalPrice));
    }

    @Override
    public void initViews() {
        // Starts at zero so the request button rejects taps until something is selected.
        totalPrice = new BigDecimal(0);
        initRefreshAndList();
        requestOrderList();
        requestInvoiceInfo();
    }

    private void requestInvoiceInfo() {
        // Runs alongside the order request; its result only sets invoiceInfoExists.
        OkGo
                .<String>post("https://api.example/commonapi/index.php?action=Invoice2.GetInvoiceInfo")
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String body) {
                        // empty strings and empty arrays are parsed as null
                        body = body.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("用户发票信息: " + body);
                        UserInvoiceInfoBean userInvoiceInfoBean = App.getGson().fromJson(body, UserInvoiceInfoBean.class);
                        // Only a code of 0 updates the flag; any other code keeps the previous
                        // value, which is false by default.
                        if (userInvoiceInfoBean.getData().getCode() == 0) {
                            if (userInvoiceInfoBean.getData().getData() != null) {
                                invoiceInfoExists = true;
                            } else {
                                invoiceInfoExists = false;
                            }
                        }
                    }
                });
    }

    private void initRefreshAndList() {
        // Automatic load-more is off, so the next page loads only on an explicit pull-up.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            AskInvoiceActivity.this.onRefresh(refreshLayout);
        });
        mRefreshLayout.setOnLoadmoreListener((com.scwang.smartrefresh.layout.listener.OnLoadmoreListener) refreshLayout -> {
            AskInvoiceActivity.this.onLoadMore(refreshLayout);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvInvoiceOrder.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setDividerColor(getResources().getColor(R.color.bg_gray));
        // Rows are separated by a 5dp gray gap.
        itemDecoration.setDividerHeight(DensityUtils.dp2px(this, 5f));
        mRvInvoiceOrder.addItemDecoration(itemDecoration);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Turns load-more back on after a short or empty page has turned it off.
        if (!mRefreshLayout.isEnableLoadmore()) {
            mRefreshLayout.setEnableLoadmore(true);
        }
        requestOrderList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented only while the request is built. A successful response keeps
        // it.
        pageIndex++;
        requestOrderList();
        pageIndex--;
    }

    private void requestOrderList() {
        // Captures the page this request is for, because onLoadMore lowers pageIndex again before
        // the response arrives.
        final int requestPage = pageIndex;
        OkGo.<String>post("https://api.example/commonapi/index.php?action=Invoice2.GetOrderNeedBillByBusiness")
                .params("type", 2)
                .params("page", pageIndex)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String body) {
                        // Stops whichever spinner started this request before parsing, so it ends
                        // even when the response code is not 0.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        } else if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadmore();
                        }
                        // empty strings and empty arrays are parsed as null
                        body = body.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("可开发票的订单列表: " + body);
                        AskInvoiceInfoBean askInvoiceInfoBean = App.getGson().fromJson(body, AskInvoiceInfoBean.class);
                        if (askInvoiceInfoBean.getData() != null) {
                            if (askInvoiceInfoBean.getData().getCode() == 0) {
                                // Example: with page 2 loaded, load-more sends page 3 and
                                // pageIndex drops back to 2; this line sets it to 3 on success.
                                pageIndex = requestPage;
                                // Unchecks select-all because the list contents are about to
                                // change.
                                mIvSelectAll.setSelected(false);
                                AskInvoiceInfoBean.DataBeanX.DataBean data = askInvoiceInfoBean.getData().getData();
                                if (data != null) {
                                    List<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> orderListBeans = data.getOrder_list();
                                    // A missing list, or one with fewer than 10 orders, is taken
                                    // as the last page, so load-more is turned off.
                                    if (orderListBeans == null || orderListBeans.size() < 10) {
                                        mRefreshLayout.setEnableLoadmore(false);
                                    }
                                    // Page 1 replaces everything: the price text, the total and
                                    // the list contents, plus a new adapter when the page has
                                    // orders.
                                    if (pageIndex == 1) {
                                        mTvInvociePrice.setText("--");
                                        totalPrice = new BigDecimal(0);
                                        if (orderList == null) {
                                            orderList = new ArrayList<>();
                                        } else {
                                            orderList.clear();
                                        }
                                        if (orderListBeans == null || orderListBeans.size() == 0) {
                                            showEmptyState(true);
                                        } else {
                                            showEmptyState(false);
                                            if (orderList == null) {
                                                orderList = new ArrayList<>();
                                            } else {
                                                orderList.clear();
                                            }
                                            orderList.addAll(orderListBeans);
                                            // A new adapter is created only on a non-empty page 1.
                                            // Later pages assume one already exists.
                                            adapter = new AskInvoiceAdapter(orderList);
                                            mRvInvoiceOrder.setAdapter(adapter);
                                        }
                                    } else if (orderListBeans != null) {
                                        // Later pages append to the same list and refresh the
                                        // existing adapter.
                                        orderList.addAll(orderListBeans);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // With no data object, an empty list shows the empty state;
                                    // otherwise the loaded orders stay and paging stops.
                                    if (orderList == null || orderList.size() == 0) {
                                        showEmptyState(true);
                                    } else {
                                        mRefreshLayout.setEnableLoadmore(false);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void showEmptyState(boolean isEmpty) {
        // The empty state hides the list, the notice area, the label and the bottom bar together.
        mLlEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        rl_warm.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tv_can_invoice.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rl_bottom.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mRefreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_back, R.id.iv_select_all, R.id.tv_select_all, R.id.tv_ask_invocie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                // There is nothing to toggle before the first non-empty page has set up the list
                // and the adapter.
                if (orderList == null || adapter == null) {
                    break;
                }
                // Flips the checkbox first, then copies its new state onto every loaded order.
                mIvSelectAll.setSelected(!mIvSelectAll.isSelected());
                for (AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean orderListBean : orderList) {
                    orderListBean.setSelect(mIvSelectAll.isSelected());
                }
                adapter.notifyDataSetChanged();
                updateTotalPrice();
                break;
            case R.id.tv_ask_invocie:
                // Three outcomes: with nothing selected, a toast appears; with a selection but no
                // stored invoice details, the prompt opens; otherwise the selected order ids go to
                // the address screen.
                if (totalPrice.compareTo(new BigDecimal(0)) == 0) {
                    ToastUtils.show(getApplicationContext(),getString(R.string.please_choose_invoice_order));
                } else if (!invoiceInfoExists) {
                    showInvoiceDialog();
                } else {
                    ArrayList<String> orderIdList = new ArrayList<>();
                    for (AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean orderListBean : orderList) {
                        if (orderListBean.isSelect()) {
                            orderIdList.add(orderListBean.getOrder_id());
                        }
                    }
                    Intent intent = new Intent(AskInvoiceActivity.this, ChooseInvoiceAddressActivity.class);
                    // The ids travel as a single JSON array string under the key orderId.
                    intent.putExtra("orderId", App.getGson().toJson(orderIdList));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Bound in the same ButterKnife pass as the fields above; showEmptyState toggles these three
     * views.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_warm)
    RelativeLayout rl_warm;
    @BindView(R.id.tv_can_invoice)
    TextView tv_can_invoice;

    private void showInvoiceDialog() {
        // A dialog already on screen is left as it is; one that still exists but was dismissed
        // some other way is shown again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            // Built lazily; initDialog must run first because its view becomes the window content.
            dialog = new Dialog(this, R.style.myDialogStyle);
            initDialog();
            Window window = dialog.getWindow();
            window.setContentView(dialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    private void initDialog() {
        dialogView = View.inflate(this, R.layout.dialog_ask_invoice, null);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons drop the dialog reference, so the next showInvoiceDialog builds a
                // new dialog with a fresh view.
                dialog.dismiss();
                dialog = null;
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AskInvoiceActivity.this, CompleteInvoiceInfoActivity.class);
                // Flag telling the next screen it was opened from here.
                intent.putExtra("isFromAskInvoice", true);
                startActivity(intent);
                dialog.dismiss();
                dialog = null;
            }
        });
    }
}
