/*
 * Shows a paged vehicle list, fetched with the stored token, and lets each row be edited or
 * deleted. lazyLoad sets up the refresh layout and requests page 1. Pull-to-refresh, load-more, an
 * edit result with request code 291 and a CarSavedEvent all go through loadCarList, which uses the
 * shared pageIndex to decide whether to replace carList or append to it. A delete tap stores
 * deletePosition and opens a confirm dialog whose confirm button calls deleteCar; an edit tap
 * opens AddOrEditCarActivity. The view fields are bound in createView and cleared in
 * onDestroyView, so they are null between those two calls.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.AddOrEditCarActivity;
import com.telnonia.tmscustomer.adapter.CarList4CarTackingAdapter;
import com.telnonia.tmscustomer.bean.CarList4CarTackingBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.CarSavedEvent;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarControlFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView; unbinding sets the
     * three bound view fields to null.
     */
    Unbinder binder;
    /**
     * Set by the first lazyLoad so initViews, which adds listeners and an item divider, runs once
     * per fragment instance; a second run would add another divider.
     */
    private boolean loaded;
    /**
     * Kept after the view is destroyed, so createView reuses the same inflated hierarchy and only
     * binds it again.
     */
    private View rootView;
    /**
     * 1-based page for the next loadCarList request. The response handler reads it again when the
     * response arrives, so the replace-or-append choice follows its value at that moment.
     */
    private int pageIndex = 1;
    private CarList4CarTackingAdapter adapter;
    /**
     * Rows shown by the adapter; click positions and deletePosition index into it.
     */
    private ArrayList<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> carList;
    private String[] carTypeNames;
    private Dialog deleteDialog;
    /**
     * Row chosen for deletion. It is read to build the delete request and read again, after the
     * request succeeds, to remove that row.
     */
    private int deletePosition;
    private String carNumber;
    /**
     * Written on each edit tap and sent as extras to the edit screen.
     */
    private String carTypeName;

    @Override
    protected View createView() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_car_control, null);
        }
        // Bound on every call, even when rootView is reused, because onDestroyView unbinds and
        // sets the view fields to null.
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public CarControlFragment() {
        // Resources come from the App instance because the constructor runs before the fragment
        // has a context. GlobalFlags.enabled picks the type-name array, and that array is later
        // indexed by each row's truck_type.
        carTypeNames = GlobalFlags.enabled
                ? App.getInstance().getResources().getStringArray(R.array.car_type_4_danger)
                : App.getInstance().getResources().getStringArray(R.array.car_type_4_no_danger);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // initViews runs only on the first call, and only then is the loading dialog shown. Every
        // later call reloads from page 1.
        if (!loaded) {
            initViews();
            loaded = true;
            showLoadingDialog();
        } else {
            pageIndex = 1;
            // A short page from an earlier load may have turned load-more off, so it is turned
            // back on for the fresh page 1.
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
        loadCarList();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Load-more starts only on an explicit pull-up, not automatically when the list end is
        // reached.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> onLoadMore(refreshLayout));
        mRecyclerView.addItemDecoration(createDivider(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                R.color.bg_gray));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        if (!mSmartRefreshLayout.isEnableLoadmore()) {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
        loadCarList();
    }

    /**
     * 加载跟多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 1 has loaded, the next pull-up requests page 2 and its rows are
        // appended.
        pageIndex += 1;
        loadCarList();
    }

    /**
     * 获取车辆列表
     */
    private void loadCarList() {
        String url = "https://logistics.example/wuliuapi/index.php?service=V1Traceorder.TselectTruck";
        OkGo.<String>post(url)
                .params("page", pageIndex, new boolean[0])
                .params("token", SpUtils.getString(getContext(), "token", ""), new boolean[0])
                .execute(new JsonCallback(this) {

                    @Override
                    protected void onSuccess(String response) {

                        LogUtils.log("车辆列表: " + response);
                        hideLoadingDialog(false);

                        // Ends whichever gesture started this request. A load from lazyLoad, an
                        // event or an activity result is neither refreshing nor loading, so
                        // nothing is finished.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                        CarList4CarTackingBean list = App.getGson().fromJson(response, CarList4CarTackingBean.class);
                        // A response counts as success only when its data block is present and its
                        // code is 0.
                        if (list.getData() != null && list.getData().getCode() == 0) {
                            // This local list shadows the field; the field is written through
                            // CarControlFragment.this.
                            List<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> carList = list.getData().getData().getList();
                            // A page with fewer than 10 rows, or with none, is treated as the last
                            // one, so load-more stays off until a refresh. Example: a page 1 of 10
                            // rows keeps it on; a page 2 of 4 rows is appended and turns it off.
                            if (carList == null || carList.size() < 10) {
                                mSmartRefreshLayout.setEnableLoadmore(false);
                            }
                            // Page 1 replaces the list and installs a fresh adapter; later pages
                            // append to the existing list.
                            if (pageIndex == 1) {
                                if (carList != null && carList.size() > 0) {
                                    mLlEmptyView.setVisibility(View.GONE);
                                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                    if (CarControlFragment.this.carList == null) {
                                        CarControlFragment.this.carList = new ArrayList<>();
                                    } else {
                                        CarControlFragment.this.carList.clear();
                                    }
                                    CarControlFragment.this.carList.addAll(carList);
                                    // A new adapter and click listener are attached on every
                                    // successful page-1 load that has rows.
                                    adapter = new CarList4CarTackingAdapter(R.layout.item_car_list_4_car_tacking,
                                            CarControlFragment.this.carList);
                                    mRecyclerView.setAdapter(adapter);
                                    adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

                                } else {
                                    // An empty first page hides the list and shows the empty view.
                                    // The empty view is hidden again only when a later page-1 load
                                    // returns rows.
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty later page changes nothing; load-more was already
                                // turned off above.
                                if (carList != null && carList.size() > 0) {
                                    CarControlFragment.this.carList.addAll(carList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Reached when getData() is null or the code is non-zero.
                            // The message is shown only when getData() is present.
                            if (list.getData() != null) {
                                ToastUtils.show(App.getAppContext(), list.getData().getMsg());
                            }
                        }
                    }

                    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position comes from the adapter and indexes the carList field
                        // directly.
                        CarList4CarTackingBean.DataBeanX.DataBean.ListBean bean = carList.get(position);
                        switch (view.getId()) {
                            case R.id.ll_delete:
                                // Stored because the dialog's button callbacks receive no
                                // position.
                                deletePosition = position;
                                showDeleteDialog();
                                break;
                            case R.id.ll_edit:
                                carNumber = bean.getPlate_number();
                                // truck_type is used directly as an index into the name array
                                // chosen in the constructor.
                                carTypeName = carTypeNames[bean.getTruck_type()];
                                Intent intent = new Intent(getContext(), AddOrEditCarActivity.class);
                                intent.putExtra("id", bean.getTruck_id());
                                intent.putExtra("isAddCar", false);
                                intent.putExtra("carNum", carNumber);
                                intent.putExtra("carTypeName", carTypeName);
                                // onActivityResult matches request code 291 and reloads page 1
                                // after an edit.
                                startActivityForResult(intent, 291);
                                break;
                        }
                    }
                });
    }

    /**
     * 点击删除按钮的回调
     */
    private void showDeleteDialog() {
        // Ignores another delete tap while a confirm dialog is still open.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new Dialog(getContext(), R.style.myDialogStyle);
        Window window = deleteDialog.getWindow();
        window.setContentView(createDeleteDialogView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.show();
    }

    /**
     * 创建删除dialog布局
     */
    private View createDeleteDialogView() {
        View view = View.inflate(getContext(), R.layout.dialog_delete_good, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.warm_confirm_del_car));
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> onCancelDelete(view1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> onConfirmDelete(view1));
        return view;
    }

    private void onCancelDelete(View view) {
        // Cleared so the next delete tap builds a new dialog.
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    private void onConfirmDelete(View view) {
        // deleteCar reads deletePosition at once to build its request, before the dialog is
        // dismissed.
        deleteCar();
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    /**
     * 删除车辆
     */
    private void deleteCar() {
        // The loading dialog stays up during the request and is dismissed in the callback.
        showLoadingDialog();
        String url = "https://logistics.example/wuliuapi/index.php?service=V1Traceorder.TdeleteTruck";
        OkGo.<String>post(url)
                .params("id", carList.get(deletePosition).getTruck_id(), new boolean[0])
                .execute(new JsonCallback(this) {

                    @Override
                    protected void onSuccess(String response) {
                        LogUtils.log("删除车辆: " + response);
                        dismissLoadingDialog();
                        ResponseBean responseBean = App.getGson().fromJson(response, ResponseBean.class);
                        // On code 0 the row is removed locally and the list is not reloaded. The
                        // server message is shown whether or not the delete succeeded.
                        if (responseBean.getData().getCode() == 0) {
                            carList.remove(deletePosition);
                            // Deleting the last row switches to the empty view without notifying
                            // the adapter.
                            if (carList.size() == 0) {
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.setVisibility(View.GONE);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        ToastUtils.show(getContext(), responseBean.getData().getMsg());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CarSavedEvent event) {
        // Posted by CarriageControlFragment after its add screen returns. The event's fields are
        // not read; the list simply reloads from page 1.
        pageIndex = 1;
        // The field is null after unbinding, and the response handler uses the bound views.
        if (mSmartRefreshLayout == null) {
            return;
        }
        loadCarList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored, and the result code is not checked.
        if (data == null) {
            return;
        }
        // Only the edit request started from a row is handled here.
        if (requestCode == 291) {
            pageIndex = 1;
            loadCarList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy. Events therefore keep arriving
        // while only the view is destroyed; onMessage then skips loading until the view is
        // bound again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
