/*
 * Shows the evaluated orders for one status tab as a paged list with pull-to-refresh and
 * load-more, fetched by a POST with the customer id stored in preferences. The first lazyLoad
 * reads the tab status and the customer id, sets up the refresh layout and fetches page 1. Later
 * pulls, load-more and EventBus notices all go through loadOrders, which commits the page number
 * only when the server answers with code 0. Page 1 replaces orderList and builds the adapter on
 * first use, while later pages append to the same list. Item buttons open the add or edit
 * evaluation screen, and image taps open a photo viewer.
 */
package com.telnonia.tmscustomer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.EvaluationOfAddOrEditActivity;
import com.telnonia.tmscustomer.adapter.EvaluationByMeAdapter;
import com.telnonia.tmscustomer.bean.EvaluationByMeBean;
import com.telnonia.tmscustomer.bean.NotifyCompleteEvaluateBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroyHook, so it receives
 * NotifyCompleteEvaluateBean events between those two calls.
 */
public class EvaluationByMeFragment extends BaseFragment {
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    private View rootView;
    private LinearLayoutManager layoutManager;
    private EvaluationByMeAdapter adapter;

    /**
     * Page number sent with the next request; it starts at 1 and only moves up for good after a
     * load-more response with code 0.
     */
    private int page = 1;
    /**
     * Tab value from the "position" argument, sent as the status parameter.
     */
    private int status;
    private String customerId;
    /**
     * Backing list shared with the adapter; page 1 clears and refills it and later pages append,
     * so adapter positions index straight into it.
     */
    private List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean> orderList;

    /**
     * Set when a completion event arrives while created is false; lazyLoad then reloads page 1 and
     * clears it.
     */
    private boolean needRefresh;
    private Unbinder unbinder;
    /**
     * True after the first lazyLoad, so arguments, preferences and listeners are read and set up
     * only once.
     */
    private boolean dataLoaded;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroyHook; onMessage is delivered on the main thread.
        EventBus.getDefault()
                .register(this);
    }

    @Override
    protected View createView() {
        // The inflated view is kept and reused if the view is created again, but binding runs
        // every time so the bound fields point at rootView's children again after an unbind.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_evaluation_by_me, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void lazyLoad() {
        // First call: setup, then page 1 behind the loading dialog. Later calls reload only if a
        // completion event was deferred, and they turn load-more back on because a short page may
        // have turned it off.
        if (!dataLoaded) {
            status = getArguments().getInt("position");
            customerId = SpUtils.getString(getContext(), "customer_id", null);
            initViews();
            showLoadingDialog();
            page = 1;
            loadOrders();
            dataLoaded = true;
        } else if (needRefresh) {
            page = 1;
            mRefreshLayout.setEnableLoadmore(true);
            loadOrders();
            needRefresh = false;
        }
    }

    private void initViews() {
        // Load-more fires only on a user pull-up, not automatically when the list reaches its end.
        mRefreshLayout.setEnableAutoLoadmore(false);
        // Pull-to-refresh restarts at page 1 so the response replaces the list. setEnableLoadmore(true) is called
        // when isEnableLoadmore() is false, as the counterpart of the setEnableLoadmore(false) made after a short page.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            page = 1;
            if (!mRefreshLayout.isEnableLoadmore()) {
                mRefreshLayout.setEnableLoadmore(true);
            }
            loadOrders();
        });
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> {
            // page is raised only while loadOrders captures it and builds the request, then
            // restored at once; the response sets page to the captured value on code 0, so a
            // failed or rejected load-more leaves page unchanged and the next pull-up asks for the
            // same page. Example: page 2, the pull-up sends 3, page goes back to 2, and it becomes
            // 3 only on success.
            page++;
            loadOrders();
            page--;
        });
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvOrder.setLayoutManager(layoutManager);
    }

    /**
     * Reloads page 1 after an evaluation is completed elsewhere, turning load-more back on first.
     * When created is false the reload is deferred through needRefresh to a later lazyLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyCompleteEvaluateBean bean){
        if (created) {
            page = 1;
            mRefreshLayout.setEnableLoadmore(true);
            loadOrders();
        } else {
            needRefresh = true;
        }
    }

    private void loadOrders() {
        // Captures the page this request is for, since the load-more listener restores page as
        // soon as this method returns.
        final int requestPage = page;
        LogUtils.log("我的评价列表url: https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.AppEvaluationOrder");
        LogUtils.log("customer_id: " + customerId);
        LogUtils.log("status: " + status);
        PostRequest<String> postRequest = OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.AppEvaluationOrder")
                .params("customer_id", customerId)
                .params("status", status)
                .params("page", page);
        postRequest.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String s) {
                Logger.d((Object) ("我的评价列表," + status + ": "));
                Logger.json(s);
                // The matching finish call for isRefreshing() or isLoading() comes before parsing, so it happens even
                // for a non-zero code or an empty page.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }

                // Any code other than 0 leaves the list, the views and page as they were.
                EvaluationByMeBean evaluationByMeBean = App.getGson()
                        .fromJson(s, EvaluationByMeBean.class);
                if (evaluationByMeBean.getData()
                        .getCode() == 0) {
                    // Commits the requested page now that the server has accepted it.
                    page = requestPage;
                    List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean> order = evaluationByMeBean.getData()
                            .getData()
                            .getOrder();
                    // Fewer than 10 orders, or none, counts as the last page. For example, 7
                    // orders on page 3 calls setEnableLoadmore(false).
                    if (order == null || order.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                    // Page 1 either shows the empty view and stops, or swaps the empty view for
                    // the list and refills orderList in place, so an existing adapter keeps
                    // working on the same list object.
                    if (page == 1) {
                        if (order != null && order.size() > 0) {
                            mLlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            return;
                        }
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        } else {
                            orderList.clear();
                        }
                        orderList.addAll(order);

                        // The adapter and its click listener are created on the first non-empty
                        // page 1 only; later page-1 loads just notify it.
                        if (adapter == null) {
                            adapter = new EvaluationByMeAdapter(orderList);
                            mRvOrder.setAdapter(adapter);
                            adapter.setOnItemChildClickListener((adapter1, view, i) -> {
                                // i is the adapter position, which matches orderList because the
                                // adapter was built on this same list.
                                EvaluationByMeBean.DataBeanX.DataBean.OrderBean orderBean = orderList.get(i);
                                String eva_images = orderBean.getEva_images();
                                String order_id = orderBean.getOrder_id();
                                String customer_id = orderBean.getCustomer_id();
                                Intent intent;
                                switch (view.getId()) {
                                    // Opens the add screen with the order's ids, route and
                                    // details; only the first goods item's name is sent, and no
                                    // name at all when goods_list is null or empty.
                                    case R.id.btn_to_evaluate:
                                        intent = new Intent(getContext(), EvaluationOfAddOrEditActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("customer_id", customer_id);
                                        intent.putExtra("order_main_sn", orderBean.getOrder_main_sn());
                                        intent.putExtra("from_province", orderBean.getFrom_province());
                                        intent.putExtra("from_city", orderBean.getFrom_city());
                                        intent.putExtra("from_county", orderBean.getFrom_county());
                                        intent.putExtra("to_county", orderBean.getTo_county());
                                        intent.putExtra("to_city", orderBean.getTo_city());
                                        intent.putExtra("to_province", orderBean.getTo_province());
                                        List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean.GoodsListBean> goods_list = orderBean.getGoods_list();
                                        if (goods_list != null && goods_list.size() > 0) {
                                            intent.putExtra("goods_name", goods_list.get(0)
                                                    .getGoods_name());
                                        }
                                        intent.putExtra("total_weight", orderBean.getTotal_weight());
                                        intent.putExtra("create_time", orderBean.getCreate_time());
                                        startActivity(intent);
                                        break;
                                    // Same screen in edit mode: is_from_edit is true, and the
                                    // other extras match the add case.
                                    case R.id.btn_change_evaluate:
                                        intent = new Intent(getContext(), EvaluationOfAddOrEditActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("customer_id", customer_id);
                                        intent.putExtra("is_from_edit", true);
                                        intent.putExtra("order_main_sn", orderBean.getOrder_main_sn());
                                        intent.putExtra("from_province", orderBean.getFrom_province());
                                        intent.putExtra("from_city", orderBean.getFrom_city());
                                        intent.putExtra("from_county", orderBean.getFrom_county());
                                        intent.putExtra("to_province", orderBean.getTo_province());
                                        intent.putExtra("to_city", orderBean.getTo_city());
                                        intent.putExtra("to_county", orderBean.getTo_county());
                                        intent.putExtra("create_time", orderBean.getCreate_time());
                                        List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean.GoodsListBean> goods_lists = orderBean.getGoods_list();
                                        if (goods_lists != null && goods_lists.size() > 0) {
                                            intent.putExtra("goods_name", goods_lists.get(0)
                                                    .getGoods_name());
                                        }
                                        intent.putExtra("total_weight", orderBean.getTotal_weight());
                                        startActivity(intent);
                                        break;
                                    // eva_images holds comma-separated entries; each thumbnail
                                    // opens the viewer on all entries, starting at its own index.
                                    // iv_pic1 needs at least one entry, iv_pic2 at least two and
                                    // iv_pic3 at least three, so for "a,b" a tap on iv_pic3 does
                                    // nothing.
                                    case R.id.iv_pic1:
                                        if (!StringUtils.isEmpty(eva_images)) {
                                            String[] split = eva_images.split(",");
                                            if (split != null && split.length > 0) {
                                                ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                                                for (String s1 : split) {
                                                    thumbViewInfoList.add(// 将Url转为缩略图
                                                            new ThumbViewInfo(s1));
                                                }
                                                showPhotos(thumbViewInfoList, 0, 2000, "查看图片");
                                            }
                                        }
                                        break;
                                    case R.id.iv_pic2:
                                        if (!StringUtils.isEmpty(eva_images)) {
                                            String[] split = eva_images.split(",");
                                            if (split != null && split.length > 1) {
                                                ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                                                for (String s1 : split) {
                                                    thumbViewInfoList.add(// 将Url转为缩略图
                                                            new ThumbViewInfo(s1));
                                                }
                                                showPhotos(thumbViewInfoList, 1, 2000, "查看图片");
                                            }
                                        }
                                        break;
                                    case R.id.iv_pic3:
                                        if (!StringUtils.isEmpty(eva_images)) {
                                            String[] split = eva_images.split(",");
                                            if (split != null && split.length > 2) {
                                                ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                                                for (String s1 : split) {
                                                    thumbViewInfoList.add(// 将Url转为缩略图
                                                            new ThumbViewInfo(s1));
                                                }
                                                showPhotos(thumbViewInfoList, 2, 2000, "查看图片");
                                            }
                                        }
                                        break;
                                }
                            });
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null later page adds nothing; load-more was already switched off above
                        // for any short or null page.
                        if (order != null) {
                            orderList.addAll(order);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens PhotoActivity with the images, the start index, anim and title; a null or empty list
     * opens nothing.
     */
    private void showPhotos(ArrayList<ThumbViewInfo> thumbViewInfoList, int start, int anim, String title) {
        if (thumbViewInfoList != null && thumbViewInfoList.size() > 0) {
            PhotoActivity.start(getActivity(), thumbViewInfoList, start, anim, title, true);
        }
    }

    /**
     * Releases the ButterKnife binding made in createView, which sets the three bound view fields
     * to null.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        unbinder.unbind();
    }

    @Override
    public void onDestroyHook() {
        // Stops event delivery to this fragment, pairing with the register call in onCreate.
        super.onDestroyHook();
        EventBus.getDefault()
                .unregister(this);
    }
}
