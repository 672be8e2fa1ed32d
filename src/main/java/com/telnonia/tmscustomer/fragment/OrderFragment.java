/*
 * Shows one tab of the customer's order list. It loads pages of orders, filtered by a status, from
 * a remote service into a RecyclerView that has pull-to-refresh and load-more. lazyLoad sets up
 * the listeners and a one-second countdown timer on first use and then loads page 1. loadOrders
 * maps the tab index to a status, posts the query and fills the shared orderList that the adapter
 * reads. EventBus events raised from list rows carry a position or order id; the handlers keep
 * these in fields and open a dialog, and the dialog's buttons post requests whose replies reload
 * or edit orderList. Most handlers act only when this tab is created and visible, because every
 * tab instance is registered for the same events.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.H5Activity;
import com.telnonia.tmscustomer.adapter.OrderInfoAdapter;
import com.telnonia.tmscustomer.adapter.SendPriceHistoryAdapter;
import com.telnonia.tmscustomer.adapter.ExamineHistoryAdapter;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.HandlePriceEvent;
import com.telnonia.tmscustomer.event.ListRefreshEvent;
import com.telnonia.tmscustomer.event.OrderIdEvent;
import com.telnonia.tmscustomer.event.PositionEvent;
import com.telnonia.tmscustomer.event.CloseRemarkEvent;
import com.telnonia.tmscustomer.event.OrderChangedEvent2;
import com.telnonia.tmscustomer.event.PaySuccessEvent;
import com.telnonia.tmscustomer.event.OrderActionEvent;
import com.telnonia.tmscustomer.event.OrderDeleteEvent;
import com.telnonia.tmscustomer.event.ExamineEvent;
import com.telnonia.tmscustomer.event.DeliveryEvent;
import com.telnonia.tmscustomer.bean.ExamineHistoryBean;
import com.telnonia.tmscustomer.bean.NotifyCheckReceipt;
import com.telnonia.tmscustomer.bean.NotifyRefreshOrder;
import com.telnonia.tmscustomer.bean.OrderDetailBean;
import com.telnonia.tmscustomer.bean.OrderInfoBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.SendPriceHistoryBean;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表页面
 */
public class OrderFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in createView. It is hidden, and the empty view shown, when page 1
     * comes back with no orders or a cancel empties the list.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Shown in place of the refresh layout when there is nothing to list. A later non-empty page 1
     * hides it again.
     */
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    /**
     * Assigned only in createView, when the view is first inflated, and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * The status sent in every list query. It starts as "all" and changes only when loadOrders
     * gets a tab index, so reloads that pass -1 reuse the last status.
     */
    private String orderStatus = "all";
    private String customerId;
    /**
     * The page that last loaded. Every full reload resets it to 1, and load-more commits a higher
     * value only after that page arrives.
     */
    private int pageNo = 1;
    private OrderInfoAdapter orderAdapter;
    private View mainView;
    /**
     * Guards one-time setup in lazyLoad, so the listeners and the countdown timer are created once
     * per fragment instance.
     */
    private boolean isLoaded;
    /**
     * The single list instance handed to the adapter. It is cleared, appended to and trimmed in
     * place, and the positions carried by row events index into it.
     */
    private ArrayList<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderList;
    private Dialog deliveryDialog;
    private View deliveryView;
    /**
     * A row index shared by the examine, price and delivery flows. The event that opens a dialog
     * sets it, and the request callbacks of that flow read it again later.
     */
    private int selectedPosition;
    private boolean isDelivery;
    private Dialog priceDialog;
    private View priceView;
    /**
     * Id of the quote shown in the price dialog, taken from the first entry of the quote list and
     * sent back when the user accepts or refuses.
     */
    private String quoteId;
    /**
     * Picks what a successful quote reply does: false opens the payment page, true shows a toast
     * and reloads the list.
     */
    private boolean isRefuse;
    private Dialog closeRemarkDialog;
    private View closeRemarkView;
    private LinearLayoutManager layoutManager;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Order id shared by the receipt, examine and order-action flows. Each of these sets it before
     * opening its dialog or preview, and the preview intent reads it from here.
     */
    private String orderId;
    private Dialog examineDialog;
    private View examineView;
    private LinearLayout examineEmptyView;
    private RecyclerView examineList;
    private Dialog orderActionDialog;
    private View orderActionView;
    /**
     * Row index of the order being cancelled, captured when the cancel event arrives and used to
     * remove that row after the server confirms.
     */
    private int cancelPosition;
    /**
     * Row index of the order being deleted, captured when the delete event arrives and used to
     * remove that row on success.
     */
    private int deletePosition;
    /**
     * Cached user id, read from SharedPreferences when empty. Other paths also overwrite it: the
     * quote submit reads it from preferences, and the receipt handler takes it from the order row.
     */
    private String userId;
    private String ip;
    /**
     * Selects between cancel and delete in the shared order-action dialog: the message it shows
     * and the endpoint its confirm button calls.
     */
    private boolean isCancelAction;


    /**
     * Registration here is paired with the unregister in onDestroy. The handlers therefore stay
     * subscribed for the fragment's whole life, not only while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe-annotated onMessage handlers. Each handler gates on visible and
        // created, because several tab instances receive the same event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task and then the timer are cancelled first, so no further ticks are scheduled
        // against a fragment that is being torn down.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        // The unbinder is assigned only in createView, so this step relies on the view having been
        // created at least once.
        unbinder.unbind();
    }

    @Override
    protected View createView() {

        // Inflates and binds only on the first call. Later calls return the same view, so the
        // bound fields and the unbinder stay as they were.
        if (mainView == null) {
            mainView = View.inflate(getContext(), R.layout.fragment_order_page, null);
            unbinder = ButterKnife.bind(this, mainView);
        }

        return mainView;
    }

    @Override
    protected void lazyLoad() {
        // Listener and timer setup must not repeat, or every reload would add another timer
        // ticking against the same list.
        if (!isLoaded) {

            initListeners();
            isLoaded = true;
            // The blocking loading dialog is shown only on the first load. Later calls to lazyLoad
            // reload without it.
            showLoadingDialog();
        }

        // Reads the tab index from the arguments, which sets orderStatus for this fragment. A
        // reload starts again at page 1, as a refresh does.
        pageNo = 1;
        // Re-enables load-more here as well, since a reload can follow a short page that switched
        // it off.
        mRefreshLayout.setEnableLoadmore(true);
        // The "position" argument must be present. For example, tab 1 maps to status "2" inside
        // loadOrders, and tab 0 maps to "all".
        loadOrders(getArguments().getInt("position"));

    }


    private void initListeners() {
        // Load-more then fires only when the user pulls up, not automatically when the list
        // reaches its bottom.
        mRefreshLayout.setEnableAutoLoadmore(false);
        // Both listeners end in loadOrders with -1, which keeps the current orderStatus instead of
        // reading the tab index again.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> OrderFragment.this.onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> OrderFragment.this.onLoadMore(refreshLayout));
        // Kept in a field because the countdown task reads the first and last visible positions
        // from it on every tick.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvOrder.setLayoutManager(layoutManager);

        // 轮询可见条目，有倒计时的则刷新适配器
        timer = new Timer();
        // Runs every second and posts its check to the UI thread, where the list is changed. If any
        // visible row has a countdown end_time above 0, the whole adapter is redrawn once, so
        // countdown text ticks. The loop returns after the first match, so there is at most one
        // redraw per tick.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                WeakReference<OrderFragment> weakReference = new WeakReference<>(OrderFragment.this);
                 OrderFragment fragment = weakReference.get();
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and that tick then does
                // nothing. Otherwise the check is posted to the UI thread, since the list and
                // adapter are only touched there.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No orders yet means there are no countdowns to redraw, so the tick ends
                        // early.
                        if (fragment.orderList == null || fragment.orderList.size() == 0) return;

                        int first = layoutManager.findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition gives -1 (no position) when no row is laid
                        // out, so the scan falls back to starting at row 0.
                        if (first == -1) first = 0;

                        // Exclusive end of the scan. With rows 3 to 7 visible and 20 orders, last
                        // is 8, so rows 3 to 7 are checked. With no visible rows, last is 0 and
                        // nothing is checked.
                        int last = Math.min(layoutManager.findLastVisibleItemPosition() + 1, fragment.orderList.size());

                        for (int i = first; i < last; i++) {
                            // Skips the redraw while this tab is not the one the user is looking
                            // at, so hidden tabs do not rebind every second.
                            if (getUserVisibleHint()) {
                                if (orderList.get(i).getCount_down_info() != null
                                        && orderList.get(i).getCount_down_info().getEnd_time() > 0) {
                                    SoftReference<OrderFragment> reference = new SoftReference<>(OrderFragment.this);
                                    // A full rebind is used because the countdown text lives in
                                    // each row's binding. One matching row is enough to refresh
                                    // them all.
                                    reference.get().orderAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, and then one per second until onDestroy cancels
        // the task and the timer.
        timer.schedule(timerTask, 1000, 1000); // 每秒跳动一次
    }

    /**
     * Pull-to-refresh always starts again at page 1 with the current status. The success callback
     * then clears and refills orderList.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;

        // isEnableLoadmore() and setEnableLoadmore(true) re-enable load-more, which an earlier short page may have turned off.
        if (!mRefreshLayout.isEnableLoadmore()) mRefreshLayout.setEnableLoadmore(true);

        loadOrders(-1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageNo is raised only while the request is built. The success path keeps the new page.
        pageNo++;
        // loadOrders reads pageNo at this moment and captures it as the request's page number.
        loadOrders(-1);
        // Restored at once, so a failed request leaves pageNo at the last loaded page. For
        // example, from page 2 the request asks for 3, pageNo goes back to 2, and only a
        // successful reply sets it to 3.
        pageNo--;
    }

    private void loadOrders(int currentItem) {

        // The form body holds two fields: query_json, a JSON object built from queryMap, and page.
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, Object> queryMap = new ArrayMap<>();
        // The customer id is read from SharedPreferences on every request, so a change there takes
        // effect on the next load.
        customerId = SpUtils.getString(getContext(), "customer_id", null);
        queryMap.put("customer_id", customerId);
        // Maps the tab index to a server status: 0 gives "all", 1 gives "2", 2 gives "0", 3 gives
        // "1", and any higher index gives index minus 1 (4 gives "3"). With -1 the previous status
        // is kept.
        if (currentItem == 0)
            orderStatus = "all";
        else if (currentItem == 1)
            orderStatus = String.valueOf(currentItem + 1);
        else if (currentItem == 2 || currentItem == 3)
            orderStatus = String.valueOf(currentItem - 2);
        else if (currentItem == -1)
            ;
        else orderStatus = String.valueOf(currentItem - 1);

        queryMap.put("status", orderStatus);
        // The query map is serialised with the shared Gson instance, and the result goes in as a
        // single string parameter.
        String queryJson = App.getGson().toJson(queryMap);
        params.put("query_json", queryJson);
        params.put("page", String.valueOf(pageNo));
        // Captured as a final local so the callback knows which page it answers, even after
        // onLoadMore has put pageNo back.
        final int page = pageNo;
        LogUtils.log("query_json: " + queryJson);

        OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.SelectOrders")
                .params(params)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {

                        // Only the first occurrence of the regular string resource is spliced out
                        // and replaced by null: the text before its index, then "null", then
                        // everything after the match.
                        String regular = getString(R.string.regular);
                        if (s.contains(regular)) {
                            int index = s.indexOf(getString(R.string.regular));
                            StringBuilder sb = new StringBuilder(s);
                            s = sb.substring(0, index) + "null" + sb.substring(index + regular.length(), s.length());
                        }
                        // Every empty string "" and every empty array [] in the reply becomes JSON
                        // null before parsing. An empty order_list therefore arrives as null and
                        // takes the empty-view path below.
                        String replace = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");

                        Logger.d((Object) ("订单列表" + orderStatus + ": " + replace));
                        // Ends whichever indicator started this request. A reload that came from
                        // an event has neither running, and then nothing is stopped.
                        if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
                        else if (mRefreshLayout.isLoading()) mRefreshLayout.finishLoadmore();

                        OrderInfoBean bean = App.getGson().fromJson(replace, OrderInfoBean.class);
                        // A non-zero code changes nothing: the list, the adapter and the empty
                        // view stay as they were.
                        if (bean.getData().getCode() == 0) {
                            List<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderList = bean.getData().getData().getOrder_list();
                            // Ten rows is treated as a full page. A page of 7 rows, or none at
                            // all, switches off load-more until the next refresh or reload turns
                            // it back on.
                            if (orderList == null || orderList.size() < 10) {
                                mRefreshLayout.setEnableLoadmore(false); // 不足10条，关闭上拉加载更多
                            }

                            if (page == 1) {
                                if (orderList != null && orderList.size() > 0) {
                                    mLlEmptyView.setVisibility(View.GONE); // 隐藏空页面
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    // The list is refilled in place rather than replaced, because
                                    // the adapter holds this same instance.
                                    if (OrderFragment.this.orderList == null)
                                        OrderFragment.this.orderList = new ArrayList<>();
                                    else
                                        OrderFragment.this.orderList.clear();
                                    OrderFragment.this.orderList.addAll(orderList);
                                    // The adapter is created on the first non-empty page 1 and
                                    // reused after that with a data-changed notification.
                                    if (orderAdapter == null) {
                                        orderAdapter = new OrderInfoAdapter(getContext(), OrderFragment.this.orderList);
                                        mRvOrder.setAdapter(orderAdapter);
                                    } else orderAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page 1 hides the refresh layout but leaves
                                    // orderList unchanged, so the countdown timer can still see
                                    // the old rows.
                                    mLlEmptyView.setVisibility(View.VISIBLE); // 显示空页面
                                    mRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Commits the page number that onLoadMore had restored, now that
                                // this page has arrived.
                                pageNo = page;
                                // A null page (an empty array turned into null above) appends
                                // nothing, and pageNo still advances.
                                if (orderList != null) {
                                    OrderFragment.this.orderList.addAll(orderList);
                                    orderAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    // 刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OrderChangedEvent2 event) {
        // Reloads only when the event asks for a refresh, and only on the created, visible tab.
        if (created && visible && event.isRefresh()) {
            pageNo = 1;
            loadOrders(-1);
        }
    }

    // 查看保单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OrderIdEvent event) {
        // The order id from the event stays local here and does not change the orderId field.
        if (visible && created) {
            String orderId = event.getOrderId();
            OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.GetOrders")
                    .params("order_id", orderId)
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("订单详情: " + s.length());

                            OrderDetailBean bean = App.getGson().fromJson(s, OrderDetailBean.class);
                            if (bean.getData().getCode() == 0) {
                                OrderDetailBean.DataBeanX.DataBean.InfoOrderInsuranceBean insuranceBean =
                                        bean.getData().getData().getInfo_order_insurance();
                                // With no insurance record, or an empty image path, the user sees
                                // the dialog built by showLoadingDialog3 instead of a preview.
                                if (insuranceBean == null || StringUtils.isEmpty(insuranceBean.getInsurance_img())) {
                                    showLoadingDialog3();
                                } else {
                                    // Opens the single insurance image with request code 1 as a
                                    // view-only preview.
                                    openPhotoPreview(insuranceBean.getInsurance_img(), 1, "保单");
                                }
                            }
                        }
                    });
        }
    }

    // 正在加载中
    private Dialog loadingDialog3;

    private void showLoadingDialog3() {
        // An already showing dialog is left alone. An existing but hidden one is reused with the
        // view it was built with.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) return;

        if (loadingDialog3 == null) {
            loadingDialog3 = new Dialog(getContext(), R.style.myDialogStyle);
            initLoadingView();
            Window window = loadingDialog3.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(loadingView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog3.show();
    }

    private View loadingView;

    private void initLoadingView() {
        loadingView = View.inflate(getContext(), R.layout.dialog_loading_order, null);

        loadingView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field makes the next call build a fresh dialog and a fresh view.
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
        });
    }

    // 查看取消备注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CloseRemarkEvent event) {
        // The event position indexes orderList, whose row holds the remark text.
        if (visible && created) showCloseRemarkDialog(event.getPosition());
    }

    private void showCloseRemarkDialog(int position) {
        // Otherwise a new dialog and a freshly inflated view are built for every opening, so the
        // text always matches the row asked for.
        if (closeRemarkDialog != null && closeRemarkDialog.isShowing()) return;

        closeRemarkDialog = new Dialog(getContext(), R.style.myDialogStyle);
        initCloseRemarkView(position);
        Window window = closeRemarkDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A view can have only one parent. Any earlier parent is emptied before the view is set as
        // the window content.
        ViewGroup root = (ViewGroup) closeRemarkView.getParent();
        if (root != null) root.removeAllViews();
        window.setContentView(closeRemarkView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        closeRemarkDialog.show();
    }

    private void initCloseRemarkView(int position) {
        closeRemarkView = View.inflate(getContext(), R.layout.dialog_close_remark, null);

        // The position must be a valid index into orderList, or get throws.
        String closeRemark = orderList.get(position).getClose_remark();

        TextView contentText = (TextView) closeRemarkView.findViewById(R.id.tv_content);
        contentText.setText(closeRemark);
        closeRemarkView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRemarkDialog.dismiss();
                closeRemarkDialog = null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PositionEvent event) {
        // No visible or created check here. Only the tab whose "position" argument matches the
        // event reloads, through lazyLoad.
        if (event.getPosition() == getArguments().getInt("position")) {
            pageNo = 1;
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyRefreshOrder event) {
        // Full reload from page 1 on the visible tab, keeping the current status.
        if (visible && created) {
            pageNo = 1;
            loadOrders(-1);
        }
    }

    // 查看回单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyCheckReceipt event) {

        if (visible && created) {
            int position = event.getPosition();
            // The position must index orderList. The row's user and order ids go into the fields
            // that openBillPhotoPreview puts into its intent.
            OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean = orderList.get(position);
            userId = orderListBean.getUser_id();
            orderId = orderListBean.getOrder_id();
            // Return-bill status 2 or 9 means there is no bill to look at. The user is offered an
            // SMS reminder to the carrier instead.
            if (orderListBean.getReturnbill_status() == 2 || orderListBean.getReturnbill_status() == 9) {
                showReturnBillDialog();
                return;
            }
            OrderInfoBean.DataBeanX.DataBean.OrderListBean.ReturnBillInfoBean returnBillInfo = orderListBean.getReturn_bill_info();
            int billStatus = orderListBean.getReturnbill_status();
            // Status 1 picks the look-at title, and any other status the check title.
            // isFromBillReturn is true only for status 0. If bill_pics is empty, nothing opens.
            openBillPhotoPreview(returnBillInfo.getBill_pics(), 1,
                    getString(billStatus == 1 ? R.string.look_return_bill : R.string.check_receipt),
                    billStatus == 0);
        }
    }

    /**
     * Builds a one-image list and opens it as a view-only preview. The order and user ids come
     * from the fields, so callers must set them first.
     */
    private void openBillPhotoPreview(String imagePath, int requestCode, String titleName, boolean isFromBillReturn) {
        if (!StringUtils.isEmpty(imagePath)) {
            ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
            thumbViewInfoList.add(new ThumbViewInfo(imagePath));
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putParcelableArrayListExtra("imagePaths", thumbViewInfoList);
            intent.putExtra("position", 0);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("titleName", titleName);
            intent.putExtra("isOnlyLook", true);
            intent.putExtra("isFromBillReturn", isFromBillReturn);
            intent.putExtra("order_id", orderId);
            intent.putExtra("user_id", userId);
            // Started for a result, so the reply comes back to this fragment with the same request
            // code.
            startActivityForResult(intent, requestCode);
        }
    }

    private void openPhotoPreview(String imagePath, int requestCode, String titleName) {
        // Plain image preview: the same screen with the bill-return flag false.
        openBillPhotoPreview(imagePath, requestCode, titleName, false);
    }

    // 尚未返单
    private Dialog returnBillDialog;

    private void showReturnBillDialog() {
        // Each call that gets past this check builds a new dialog, with its view created by
        // createReturnBillView.
        if (returnBillDialog != null && returnBillDialog.isShowing()) return;

        returnBillDialog = new Dialog(getContext(), R.style.myDialogStyle);
        // Dims the screen behind the dialog to 80 percent.
        returnBillDialog.getWindow().setDimAmount(0.8f);

        Window window = returnBillDialog.getWindow();
        window.setContentView(createReturnBillView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        returnBillDialog.show();
    }

    private View createReturnBillView() {
        View view = View.inflate(getContext(), R.layout.dialog_return_bill, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onReturnCancel(v));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onReturnConfirm(v));
        return view;
    }

    /**
     * The field is cleared so the next call builds a new dialog.
     */
    private void onReturnCancel(View v) {
        returnBillDialog.dismiss();
        returnBillDialog = null;
    }

    /**
     * The dialog closes before the request, and the blocking loading dialog covers the wait.
     */
    private void onReturnConfirm(View v) {
        returnBillDialog.dismiss();
        returnBillDialog = null;
        showLoadingDialog();

        OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Company.SmsReturnbill")
                .params("order_id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String s) {
                        Logger.d((Object) ("发送短信提示承运商上传回单: " + s));
                        ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                        // Codes 0 and 2 both count as a sent reminder. Any other code shows a
                        // generic failure toast rather than the server message.
                        if (bean.getData().getCode() == 0
                                || bean.getData().getCode() == 2)
                            showSuccessDialog();
                        else
                            ToastUtils.show(getContext(), getContext().getString(R.string.fail_warm_msg));
                    }
                });
    }

    private Dialog successDialog;

    private void showSuccessDialog() {
        // Shown after a reminder is accepted. Its only button dismisses it and clears the field.
        if (successDialog != null && successDialog.isShowing()) return;

        successDialog = new Dialog(getContext(), R.style.myDialogStyle);
        successDialog.getWindow().setDimAmount(0.8f);

        Window window = successDialog.getWindow();
        window.setContentView(createSuccessView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        successDialog.show();
    }

    private View createSuccessView() {
        View view = View.inflate(getContext(), R.layout.dialog_notify_success, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onSuccessConfirm(v));
        return view;
    }

    private void onSuccessConfirm(View v) {
        successDialog.dismiss();
        successDialog = null;
    }

    // 查看审核、报价记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExamineEvent event) {
        if (visible && created) {
            selectedPosition = event.getPosition();
            orderId = event.getOrderId();
            showExamineDialog(event.isCheck());
        }
    }

    /**
     * The dialog is built here, but it is shown only from the request callback after a code 0
     * reply. A failed request leaves it built but never visible.
     */
    private void showExamineDialog(boolean isCheck) {
        if (examineDialog != null && examineDialog.isShowing()) return;

        examineDialog = new Dialog(getContext(), R.style.myDialogStyle);
        examineDialog.getWindow().setDimAmount(0.8f);
        initExamineView(isCheck);
        Window window = examineDialog.getWindow();
        window.setContentView(examineView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initExamineView(boolean isCheck) {
        examineView = View.inflate(getContext(), R.layout.dialog_examine_history, null);

        // The close control dismisses the dialog and clears the field, so the next event builds a
        // new one.
        examineView.findViewById(R.id.rl_close_dialog).setOnClickListener(view -> onExamineClose(view));

        TextView historyTitle = (TextView) examineView.findViewById(R.id.tv_title);
        // The same dialog layout serves both histories. isCheck picks the title and which endpoint
        // fills the list.
        int titleResId = isCheck ? R.string.check_history : R.string.send_price_history;
        historyTitle.setText(getString(titleResId));

        examineList = (RecyclerView) examineView.findViewById(R.id.rv_examine_history);
        examineEmptyView = (LinearLayout) examineView.findViewById(R.id.ll_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        examineList.setLayoutManager(layoutManager);

        // The loading dialog covers the request. The history dialog appears when the reply
        // arrives.
        showLoadingDialog();
        if (isCheck) {
            // Page 1 with a page size of 1000 fetches the whole history in one request. Nothing
            // pages further.
            OkGo.<String>post(
                    "https://api-logistics.example/wuliuapi/index.php?service=V1Customer.ListChecks")
                    .params("page", 1)
                    .params("pagesize", 1000)
                    .params("order_id", orderId)
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("审核记录列表: " + s);
                            ExamineHistoryBean bean = App.getGson().fromJson(s, ExamineHistoryBean.class);
                            if (bean.getData().getCode() == 0) {
                                ExamineHistoryBean.DataBeanX.DataBean dataBean = bean.getData().getData();
                                // A count of 0 shows the dialog's own empty view instead of its
                                // list.
                                if (dataBean.getCount() == 0) {
                                    examineEmptyView.setVisibility(View.VISIBLE);
                                    examineList.setVisibility(View.GONE);
                                } else {
                                    examineEmptyView.setVisibility(View.GONE);
                                    examineList.setVisibility(View.VISIBLE);
                                    List<ExamineHistoryBean.DataBeanX.DataBean.ListBean> list = dataBean.getList();
                                    examineList.setAdapter(new ExamineHistoryAdapter(list));
                                }
                                examineDialog.show();
                            } else {
                                ToastUtils.show(getActivity().getApplicationContext(), bean.getData().getMsg());
                            }
                        }
                    });
        } else {
            OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.ListQuotes")
                    .params("page", 1)
                    .params("pagesize", 1000)
                    .params("order_id", orderId)
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("报价记录列表: " + s);
                            SendPriceHistoryBean bean = App.getGson().fromJson(s, SendPriceHistoryBean.class);
                            if (bean.getData().getCode() == 0) {
                                SendPriceHistoryBean.DataBeanX.DataBean dataBean = bean.getData().getData();
                                // The quote count arrives as a string. An empty one counts as 0,
                                // and any other value is parsed with Integer.valueOf.
                                int count = StringUtils.isEmpty(dataBean.getCount())
                                        ? 0 : Integer.valueOf(dataBean.getCount());
                                if (count == 0) {
                                    // 空页面的显示与隐藏
                                    examineEmptyView.setVisibility(View.VISIBLE);
                                    examineList.setVisibility(View.GONE);
                                } else {
                                    examineEmptyView.setVisibility(View.GONE);
                                    examineList.setVisibility(View.VISIBLE);
                                    List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> list = dataBean.getList();
                                    // A local row is built from the order itself, with status "7",
                                    // to stand for the customer's own expected price next to the
                                    // carrier quotes.
                                    SendPriceHistoryBean.DataBeanX.DataBean.ListBean listBean = new SendPriceHistoryBean.DataBeanX.DataBean.ListBean();
                                    int priceType = orderList.get(selectedPosition).getPrice_type();
                                    String expectPrice = orderList.get(selectedPosition).getExpect_price();
                                    // Price type 1 stores a unit price, so the total is weight
                                    // times unit price. For example, "2.5" with a total weight of
                                    // 40 becomes "100.0".
                                    if (priceType == 1) {
                                        double unitPrice = Double.parseDouble(expectPrice);
                                        expectPrice = String.valueOf(orderList.get(selectedPosition).getTotal_weight()
                                                * unitPrice);
                                    }
                                    listBean.setExpect_price(expectPrice);
                                    listBean.setStatus("7");
                                    listBean.setCompany_name(orderList.get(selectedPosition).getCompany_name());
                                    listBean.setCreate_time(orderList.get(selectedPosition).getCreate_time());
                                    // The order's own row is appended after the server rows, and
                                    // only when the server returned at least one quote.
                                    list.add(listBean);
                                    examineList.setAdapter(new SendPriceHistoryAdapter(list));
                                }
                                examineDialog.show();
                            } else {
                                ToastUtils.show(getActivity().getApplicationContext(), bean.getData().getMsg());
                            }
                        }
                    });
        }


    }


    private void onExamineClose(View view) {
        examineDialog.dismiss();
        examineDialog = null;
    }

    // 处理报价：接受或拒绝
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HandlePriceEvent event) {
        // The order id comes from the row at the event position, not from the event.
        if (created && visible) {
            selectedPosition = event.getPosition();
            orderId = orderList.get(selectedPosition).getOrder_id();
            showPriceDialog();
        }
    }

    /**
     * As with the history dialog, the dialog is built here but shown only in the quote request's
     * callback after a code 0 reply.
     */
    private void showPriceDialog() {
        if (priceDialog != null && priceDialog.isShowing()) return;

        priceDialog = new Dialog(getContext(), R.style.myDialogStyle);
        initPriceView();

        Window window = priceDialog.getWindow();
        window.setContentView(priceView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initPriceView() {
        priceView = View.inflate(getContext(), R.layout.dialog_handle_price, null);
        priceView.findViewById(R.id.rl_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
                priceDialog = null;
            }
        });
        // Refuse and accept both post to the same endpoint and differ only in the status value and
        // the isRefuse flag.
        priceView.findViewById(R.id.tv_refuse).setOnClickListener(v -> onRefusePrice(v));
        priceView.findViewById(R.id.tv_accept).setOnClickListener(v -> onAcceptPrice(v));

        // Fetches the quote list for the order. Its first entry is treated as the latest quote and
        // fills the whole dialog.
        OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.ListQuotes")
                .params("page", 1)
                .params("pagesize", 1000)
                .params("order_id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("报价记录(最新报价): " + s);
                        SendPriceHistoryBean bean = App.getGson().fromJson(s, SendPriceHistoryBean.class);
                        if (bean.getData().getCode() == 0) {
                            SendPriceHistoryBean.DataBeanX.DataBean dataBean = bean.getData().getData();
                            TextView quotePriceText = (TextView) priceView.findViewById
                                    (R.id.tv_quote_price);
                            DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
                            // The price text is the currency string followed by the quote, styled
                            // by setPriceText.
                            String price = getString(R.string.rmb)
                                    + dataBean.getList().get(0).getQuote_price();
                            // 设置报价字体大小显示不成比例
                            setPriceText(quotePriceText, price);
                            // Kept for submitQuoteStatus, which sends it back with the user's
                            // decision.
                            quoteId = dataBean.getList().get(0).getQuote_id();

                            String company = dataBean.getList().get(0).getCompany_name();
                            TextView tvCompany = (TextView) priceView.findViewById(R.id.tv_company_name);
                            tvCompany.setText(company);

                            String expectPrice = dataBean.getList().get(0).getExpect_price();
                            TextView expectText = (TextView) priceView.findViewById
                                    (R.id.tv_expect_price_and_type);
                            expectText.setText(getResources().getString(R.string.rmb) + expectPrice);

                            priceDialog.show();
                        } else {
                            ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
                        }
                    }
                });
    }

    private void onRefusePrice(View v) {
        // Status 2 refuses the quote. The flag set here decides what the reply does.
        isRefuse = true;
        submitQuoteStatus(2); // 拒绝报价
    }

    private void onAcceptPrice(View v) {
        // Status 1 accepts the quote. A successful reply then leads to the payment page.
        isRefuse = false;
        submitQuoteStatus(1); // 接受报价
    }

    /**
     * Size spans: character 0, the currency sign, is 13dp. Everything from index 1 through the '.'
     * is 24dp, and the decimals are 13dp. For "¥120.50", "120." is large and "50" is small. A
     * price with no '.' is large from index 1 to its end.
     */
    private void setPriceText(TextView priceText, String price) {
        SpannableString spannableString = new SpannableString(price);
        // indexOf gives -1 when there is no '.', so pointEnd becomes 0 and is then set to the full
        // length. The third span then covers the empty range from length to length. For "¥120.50",
        // pointEnd is 5.
        int pointEnd = price.indexOf(".") + 1;
        if (pointEnd == 0) pointEnd = price.length();
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp))
                , 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_24dp))
                , 1, pointEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp))
                , pointEnd, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spannableString);
    }

    /**
     * User id and IP are read from SharedPreferences on every call, overwriting the cached fields.
     */
    private void submitQuoteStatus(int status) {
        userId = SpUtils.getString(getContext(), "user_id", null);
        ip = SpUtils.getString(getContext(), "ip", null);
        // The order id comes from the selected row again instead of the orderId field.
        String orderId = orderList.get(selectedPosition).getOrder_id();
        OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.CheckQuotes")
                .params("order_id", orderId)
                .params("quote_id", quoteId)
                .params("user_id", userId)
                .params("status", status)
                .params("ip", ip)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {

                        LogUtils.log("处理报价: " + s);
                        ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                        if (bean.getData().getCode() == 0) {
                            // On success, an accepted quote opens the payment web page, and a
                            // refused one stays on the list.
                            if (!isRefuse) {
                                Intent intent = new Intent(getContext(), H5Activity.class);
                                String token = SpUtils.getString(getContext(), "token", null);
                                String order = orderList.get(selectedPosition).getOrder_main_sn();
                                // The payment URL is built from the stored token, the order number
                                // resource string and the row's main order number.
                                intent.putExtra("url", "https://api-common" +
                                        ".example/commonapi/index.php?action=Yijipay" +
                                        ".CommandPayTradeCreatePay&type=wuliu&payment_type=PAYMENT_TYPE_SUPER" +
                                        "&user_terminal_type=MOBILE&token=" + token + getContext().getResources().getString(R.string.h5_order_sn) + order);
                                intent.putExtra("title", "支付订单");
                                getContext().startActivity(intent);

                                // Posts a PaySuccessEvent with 5 straight after starting the
                                // payment page, without waiting for the payment result.
                                EventBus.getDefault().post(new PaySuccessEvent(5));
                            } else {
                                ToastUtils.show(App.getAppContext(), isRefuse ?
                                        getString(R.string.warm_refuse_price) :
                                        getString(R.string.warm_accept_price));
                                // After a refusal the whole list reloads from page 1 so the
                                // order's new status shows.
                                pageNo = 1;
                                loadOrders(-1);
                            }
                        }

                        // Runs for every reply that reaches onSuccess, including non-zero codes,
                        // so the price dialog closes either way.
                        if (priceDialog != null) {
                            priceDialog.dismiss();
                            priceDialog = null;
                        }
                    }
                });
    }

    // 列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListRefreshEvent event) {
        // Full reload from page 1 on the visible tab.
        if (visible && created) {
            pageNo = 1;
            loadOrders(-1);
        }
    }

    // 确认发(收)货
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeliveryEvent event) {

        if (created && visible) {
            // isDelivery picks both the dialog text and the endpoint used when the user confirms.
            isDelivery = event.isDelivery();
            selectedPosition = event.getPosition();
            showDeliveryDialog();
        }
    }

    private void showDeliveryDialog() {
        if (deliveryDialog != null && deliveryDialog.isShowing()) return;

        deliveryDialog = new Dialog(getContext(), R.style.myDialogStyle);
        initDeliveryView();

        Window window = deliveryDialog.getWindow();
        window.setContentView(deliveryView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        deliveryDialog.show();
    }

    /**
     * Uses the same two-button layout as the order-action dialog, with only the message changed.
     */
    private void initDeliveryView() {
        deliveryView = View.inflate(getContext(), R.layout.dialog_delete_good, null);

        TextView contentText = (TextView) deliveryView.findViewById(R.id.tv_content);
        int contentResid = isDelivery ? R.string.confirm_get_goods_warm : R.string.confirm_recive_goods_warm;
        contentText.setText(getString(contentResid));

        deliveryView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryDialog.dismiss();
                deliveryDialog = null;
            }
        });

        deliveryView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmDelivery(v));
    }

    /**
     * The dialog is dismissed and cleared before the request, so a second tap cannot send again
     * through this dialog.
     */
    private void onConfirmDelivery(View v) {
        deliveryDialog.dismiss();
        deliveryDialog = null;

        showLoadingDialog();
        // User id and IP come from the order row itself here, not from the cached fields or
        // SharedPreferences.
        String orderId = orderList.get(selectedPosition).getOrder_id();
        String userId = orderList.get(selectedPosition).getUser_id();
        String ip = orderList.get(selectedPosition).getIp();

        // true confirms delivery and false confirms that the goods were received. Both take the
        // same three parameters.
        String url = isDelivery
                ? "https://api-logistics.example/wuliuapi/index.php?service=V1Customer.ConfirmedDelivery"
                : "https://api-logistics.example/wuliuapi/index.php?service=V1Customer.ConfirmedGoods";
        OkGo.<String>post(url)
                .params("order_id", orderId)
                .params("user_id", userId)
                .params("ip", ip)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("确认提(收)货: " + s);
                        ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                        // On success the list reloads from page 1. Otherwise the server message is
                        // shown.
                        if (bean.getData().getCode() == 0) {
                            pageNo = 1;
                            loadOrders(-1);
                        } else {
                            ToastUtils.show(getContext(), bean.getData().getMsg());
                        }
                    }
                });
    }

    // 取消订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OrderActionEvent event) {

        if (visible && created) {
            // A second cancel event while the action dialog is open is ignored, and the position
            // captured for the open dialog is kept.
            if (orderActionDialog != null && orderActionDialog.isShowing()) return;

            // Cancel additionally requires this tab to be the one the user sees. Delete does not
            // check this.
            if (getUserVisibleHint()) {
                isCancelAction = true;
                orderId = event.getOrderId();
                cancelPosition = event.getPosition();
                // IP and user id are read from SharedPreferences only when either cached value is
                // empty. Later actions reuse the cached pair.
                if (StringUtils.isEmpty(ip) || StringUtils.isEmpty(userId)) {
                    ip = SpUtils.getString(getContext(), "ip", null);
                    userId = SpUtils.getString(getContext(), "user_id", null);
                }
                showOrderActionDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OrderDeleteEvent event) {
        // 判断当前页面显示正确的事件
        if (visible && created) {
            // Delete uses the same dialog as cancel. The flag set here switches its text and
            // endpoint.
            isCancelAction = false;
            orderId = event.getOrderId();
            deletePosition = event.getPosition();
            if (StringUtils.isEmpty(ip) || StringUtils.isEmpty(userId)) {
                ip = SpUtils.getString(getContext(), "ip", null);
                userId = SpUtils.getString(getContext(), "user_id", null);
            }
            showOrderActionDialog();
        }
    }

    /**
     * Shared by cancel and delete. isCancelAction must be set before this call, since the view
     * reads it while being built.
     */
    public void showOrderActionDialog() {
        if (orderActionDialog != null && orderActionDialog.isShowing()) return;

        orderActionDialog = new Dialog(getContext(), R.style.myDialogStyle);

        initOrderActionView();

        Window window = orderActionDialog.getWindow();
        window.setContentView(orderActionView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        orderActionDialog.show();
    }

    private void initOrderActionView() {
        // A fresh view is inflated for every opening, so the message always matches the current
        // action.
        orderActionView = View.inflate(getContext(), R.layout.dialog_delete_good, null);

        TextView contentText = (TextView) orderActionView.findViewById(R.id.tv_content);
        contentText.setText(getString(isCancelAction ? R.string.cancel_order : R.string.delete_order));

        orderActionView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderActionDialog.dismiss();
                orderActionDialog = null;
            }
        });

        orderActionView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel request sends a fixed close remark and reason "1".
                if (isCancelAction) {
                    OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.CancelOrder")
                            .params("order_id", orderId)
                            .params("user_id", userId)
                            .params("close_remark", "用户主动取消")
                            .params("reason", "1")
                            .params("ip", ip)
                            .execute(new JsonCallback(OrderFragment.this) {
                                @Override
                                public void onSuccess(String s) {
                                    LogUtils.log("取消订单: " + s);
                                    ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                                    // On success the row is marked with status 9 and then removed.
                                    // cancelPosition must still point at the same order, which
                                    // holds as long as the list is not reloaded before the reply.
                                    if (bean.getData().getCode() == 0) {
                                        // 更新订单状态
                                        orderList.get(cancelPosition).setStatus(9);
                                        // 取消 -> 移除该订单
                                        orderList.remove(cancelPosition);
                                        // When the last row is removed, the empty view replaces
                                        // the list and pageNo goes back to 1.
                                        if (orderList.size() == 0) {
                                            mLlEmptyView.setVisibility(View.VISIBLE);
                                            mRefreshLayout.setVisibility(View.GONE);
                                            // Load-more is left as it was. The next refresh or
                                            // reload sets it again.
                                            pageNo = 1;
                                        } else {
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
                                    }
                                }
                            });
                } else {
                    OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Customer.DelOrder")
                            .params("order_id", orderId)
                            .params("user_id", userId)
                            .params("ip", ip)
                            .execute(new JsonCallback(OrderFragment.this) {
                                @Override
                                public void onSuccess(String s) {
                                    LogUtils.log("删除订单: " + s);
                                    ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                                    // On success the row at deletePosition is removed and the
                                    // adapter redrawn. The empty view is not switched in here,
                                    // even when the list becomes empty.
                                    if (bean.getData().getCode() == 0) {
                                        // 删除订单
                                        orderList.remove(deletePosition);
                                        orderAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
                                    }
                                }
                            });
                }

                // The dialog closes as soon as the request is sent. Results show up as list
                // changes or toasts.
                orderActionDialog.dismiss();
                orderActionDialog = null;
            }
        });
    }

    /**
     * Dismisses the dialogs listed here and clears their fields, so none of these windows outlive
     * the fragment.
     */
    @Override
    protected void onDestroyHook() {
        // Dismissed without an isShowing check, unlike the dialogs below.
        if (orderActionDialog != null) {
            orderActionDialog.dismiss();
            orderActionDialog = null;
        }

        if (loadingDialog3 != null) {
            if (loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            loadingDialog3 = null;
        }

        if (closeRemarkDialog != null) {
            if (closeRemarkDialog.isShowing()) {
                closeRemarkDialog.dismiss();
            }
            closeRemarkDialog = null;
        }

        if (examineDialog != null) {
            if (examineDialog.isShowing()) {
                examineDialog.dismiss();
            }
            examineDialog = null;
        }

        if (priceDialog != null) {
            if (priceDialog.isShowing()) {
                priceDialog.dismiss();
            }
            priceDialog = null;
        }

        if (successDialog != null) {
            if (successDialog.isShowing()) {
                successDialog.dismiss();
            }
            successDialog = null;
        }

        if (returnBillDialog != null) {
            if (returnBillDialog.isShowing()) {
                returnBillDialog.dismiss();
            }
            returnBillDialog = null;
        }
    }


}
