/*
 * Shows a paged list of either vehicles or drivers, chosen by the isChooseCar intent extra, and
 * lets the user pick one entry, add or edit entries in another screen, or delete them after a
 * confirmation dialog. initViews reads the mode and starts the first load. loadList sends the
 * request to loadCarList or loadDriverList, which post the page number and the stored token. On
 * success a first page rebuilds the adapter, and any later page is appended to the shared list.
 * Pull-to-refresh resets page to 1, and load-more asks for the next page. Results from the add or
 * edit screens come back through onActivityResult and reload page 1. Picking a row hands its
 * identifiers back to the caller through setResult and then finishes.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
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
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.CarList4CarTackingAdapter;
import com.telnonia.tmscustomer.adapter.DriverList4CarTackingAdapter;
import com.telnonia.tmscustomer.bean.CarList4CarTackingBean;
import com.telnonia.tmscustomer.bean.DriverList4CarTackingBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车、司机列表页面：添加、编辑、删除、选择
 */
public class ChooseCarOrDriverActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_control)
    TextView mTvControl;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private boolean isChooseCar; // 是选择车还是选择司机
    private CarList4CarTackingAdapter carAdapter;
    /**
     * Backing list for carAdapter. It is created on the first non-empty page 1 and after that is
     * cleared and refilled, so each new adapter gets the same list instance.
     */
    private ArrayList<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> carList;
    private DriverList4CarTackingAdapter driverAdapter;
    private ArrayList<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> driverList;
    /**
     * Overwritten by the edit handlers and by onActivityResult with the values of the last edited
     * or returned entry.
     */
    private String plateNumber, carTypeName, driverName, phoneNumber, idNumber;
    private int selectedPosition; // 选中要删除的车、司机

    /**
     * 1-based number of the page last loaded successfully. The loaders read it when they build a
     * request.
     */
    private int page = 1;
    private Dialog deleteDialog;
    /**
     * Car type names, indexed by a row's truck_type when the edit screen is opened.
     */
    private String[] carTypeNames;

    /**
     * Resources come from the App instance because an Activity has no base context while its
     * constructor runs. GlobalFlags.enabled chooses which of the two string arrays is used.
     */
    public ChooseCarOrDriverActivity() {
        if (GlobalFlags.enabled) {
            carTypeNames = App.getInstance().getResources().getStringArray(R.array.car_type_4_danger);
        } else {
            carTypeNames = App.getInstance().getResources().getStringArray(R.array.car_type_4_no_danger);
        }
    }

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_choose_car_or_driver, null);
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
        isChooseCar = getIntent().getBooleanExtra("isChooseCar", false);
        mTvTitle.setText(getString(isChooseCar ? R.string.choose_car : R.string.choose_driver));
        mTvAdd.setText(getString(isChooseCar ? R.string.add_car : R.string.add_driver));
        initView();
    }

    private void initView() {
        // Load-more runs only on an explicit pull-up. The loaders turn it off once a short page
        // arrives.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadmoreListener((com.scwang.smartrefresh.layout.listener.OnLoadmoreListener) refreshLayout -> onLoadMore(refreshLayout));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gray gap between rows.
        mRecyclerView.addItemDecoration(createDivider(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                R.color.bg_gray));

        // The first load shows a loading dialog, which the success callbacks hide.
        showLoadingDialog();
        loadList();
    }

    // 刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again at page 1 and turns load-more back on, because an earlier short
        // page may have disabled it.
        page = 1;
        if (!mSmartRefreshLayout.isEnableLoadmore()) {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
        loadList();
    }

    // 加载更多
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced only while the request is built; a successful response keeps it.
        page++;
        loadList();
        page--;
    }

    private void loadList() {
        if (isChooseCar) {
            loadCarList();
        } else {
            loadDriverList();
        }
    }

    // 设置车列表
    private void loadCarList() {
        // Captures the requested page for the callback. onLoadMore puts page back right after this
        // call, so page moves forward only when a response succeeds. Example: with page 2 loaded,
        // load-more sends 3 and page drops back to 2, then success sets page to 3.
        final int requestPage = page;
        OkGo.<String>post("https://api.example/wuliuapi/index.php?service=V1Traceorder.TselectTruck")
                .params("page", page)
                .params("token", SpUtils.getString(getApplicationContext(), "token", ""))
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.log("车辆列表: " + s);
                        hideLoadingDialog(false);
                        // Ends whichever animation is running, refresh or load-more, before the
                        // body is parsed.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadmore();
                        }

                        CarList4CarTackingBean carList4CarTackingBean = App.getGson().fromJson(s,
                                CarList4CarTackingBean.class);
                        // A non-zero code falls through to the toast below; a missing data
                        // object shows no toast.
                        if (carList4CarTackingBean.getData() != null && carList4CarTackingBean.getData().getCode() == 0) {
                            // From here on page holds the page just received, so the page == 1
                            // test below tells a first page from an appended one.
                            page = requestPage;
                            List<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> listBeans =
                                    carList4CarTackingBean.getData().getData().getList();
                            // A missing list, or one with fewer than 10 items, is treated as the
                            // last page. For example, 7 rows disable load-more, while exactly 10
                            // leave it on so one more request can be made.
                            if (listBeans == null || listBeans.size() < 10) {
                                mSmartRefreshLayout.setEnableLoadmore(false);
                            }
                            // A first page replaces everything. A new adapter is built over the
                            // reused list and the child-click listener is attached again. An empty
                            // first page shows the empty view and hides both the list and the
                            // manage button.
                            if (page == 1) {
                                if (listBeans != null && listBeans.size() > 0) {
                                    mTvControl.setVisibility(View.VISIBLE);
                                    mLlEmptyView.setVisibility(View.GONE);
                                    mSmartRefreshLayout.setVisibility(View.VISIBLE);

                                    if (carList == null) {
                                        carList = new ArrayList<>();
                                    } else {
                                        carList.clear();
                                    }
                                    carList.addAll(listBeans);
                                    carAdapter = new CarList4CarTackingAdapter(R.layout.item_car_list_4_car_tacking,
                                            carList, true);
                                    mRecyclerView.setAdapter(carAdapter);
                                    carAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
                                } else {
                                    // INVISIBLE rather than GONE keeps the button's space in the
                                    // title bar.
                                    mTvControl.setVisibility(View.INVISIBLE);
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages append to the existing list, and an empty later page
                                // changes nothing. This needs carList and carAdapter, which only a
                                // non-empty first page creates.
                                if (listBeans != null && listBeans.size() > 0) {
                                    carList.addAll(listBeans);
                                    carAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (carList4CarTackingBean.getData() != null) {
                            ToastUtils.show(App.getAppContext(), carList4CarTackingBean.getData().getMsg());
                        }
                    }

                    // position indexes carList directly, which lines up with the adapter because
                    // both share that list.
                    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        CarList4CarTackingBean.DataBeanX.DataBean.ListBean listBean = carList.get(position);
                        switch (view.getId()) {
                            // 删除
                            case R.id.ll_delete:
                                // Remembers the row, so deleteCar knows which truck id to send and
                                // which entry to remove once the dialog is confirmed.
                                selectedPosition = position;
                                showDeleteDialog();
                                break;

                            // 编辑
                            case R.id.ll_edit:
                                plateNumber = listBean.getPlate_number();
                                // truck_type is used as an index into carTypeNames as it stands.
                                carTypeName = carTypeNames[listBean.getTruck_type()];
                                Intent intent1 = new Intent(ChooseCarOrDriverActivity.this, AddOrEditCarActivity.class);
                                intent1.putExtra("isAddCar", false);
                                intent1.putExtra("carNum", plateNumber);
                                intent1.putExtra("carTypeName", carTypeName);
                                intent1.putExtra("id", listBean.getTruck_id());
                                // Uses the same request code as adding a car, so either result
                                // reloads the first page of cars.
                                startActivityForResult(intent1, 0x123);
                                break;

                            // 这个item被选中
                            case R.id.ll_root_view:
                                // Reuses the launching intent as the result. The caller gets its
                                // own extras back, plus carNum and carId.
                                Intent intent = getIntent();
                                intent.putExtra("carNum", listBean.getPlate_number());
                                intent.putExtra("carId", listBean.getTruck_id());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                        }
                    }
                });
    }

    // 设置司机列表
    private void loadDriverList() {
        // Follows the same flow as loadCarList, with the driver endpoint, driverList and
        // driverAdapter. The paging, last-page and first-page rules described there apply here
        // too.
        final int requestPage = page;
        OkGo.<String>post("https://api.example/wuliuapi/index.php?service=V1Traceorder.TselectDriver")
                .params("page", page)
                .params("token", SpUtils.getString(getApplicationContext(), "token", ""))
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.log("司机列表: " + s);
                        hideLoadingDialog(false);
                        // As in the car list, whichever gesture started this load is closed
                        // (finishRefresh or finishLoadmore).
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                        DriverList4CarTackingBean driverList4CarTackingBean = App.getGson().fromJson(s,
                                DriverList4CarTackingBean.class);
                        if (driverList4CarTackingBean.getData() != null && driverList4CarTackingBean.getData().getCode() == 0) {
                            page = requestPage;
                            List<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> listBeans =
                                    driverList4CarTackingBean.getData().getData().getList();
                            // Fewer than 10 drivers, or no list at all, means no further pages.
                            if (listBeans == null || listBeans.size() < 10) {
                                mSmartRefreshLayout.setEnableLoadmore(false);
                            }
                            // requestPage 1 means this came from the first load, a refresh or a
                            // reload after an add or edit.
                            if (page == 1) {
                                if (listBeans != null && listBeans.size() > 0) {
                                    mTvControl.setVisibility(View.VISIBLE);
                                    mLlEmptyView.setVisibility(View.GONE);
                                    mSmartRefreshLayout.setVisibility(View.VISIBLE);

                                    if (driverList == null) {
                                        driverList = new ArrayList<>();
                                    } else {
                                        driverList.clear();
                                    }
                                    driverList.addAll(listBeans);
                                    driverAdapter = new DriverList4CarTackingAdapter(R.layout.item_driver_list_4_car_tacking,
                                            driverList, true);
                                    mRecyclerView.setAdapter(driverAdapter);
                                    driverAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
                                } else {
                                    mTvControl.setVisibility(View.INVISIBLE);
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (listBeans != null && listBeans.size() > 0) {
                                    driverList.addAll(listBeans);
                                    driverAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (driverList4CarTackingBean.getData() != null) {
                            ToastUtils.show(App.getAppContext(), driverList4CarTackingBean.getData().getMsg());
                        }
                    }

                    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes driverList, the list that driverAdapter shows.
                        DriverList4CarTackingBean.DataBeanX.DataBean.ListBean listBean = driverList.get(position);
                        switch (view.getId()) {
                            // 删除
                            case R.id.ll_delete:
                                // deleteDriver reads this index when the deletion is confirmed.
                                selectedPosition = position;
                                showDeleteDialog();
                                break;

                            // 编辑
                            case R.id.ll_edit:
                                driverName = listBean.getReal_name();
                                Intent intent1 = new Intent(ChooseCarOrDriverActivity.this, AddOrEditDriverActivity.class);
                                intent1.putExtra("isAddDriver", false);
                                intent1.putExtra("driverName", driverName);
                                intent1.putExtra("driverId", listBean.getId());
                                intent1.putExtra("phoneNumber", listBean.getUser_mobile());
                                intent1.putExtra("idNumber", listBean.getCard_id());
                                // Uses the same request code as adding a driver, so
                                // onActivityResult reloads the driver list.
                                startActivityForResult(intent1, 0x234);
                                break;

                            // 这个item被选中
                            case R.id.ll_root_view:
                                // The caller receives phoneNumber and driverId on top of the
                                // extras it sent.
                                Intent intent = getIntent();
                                intent.putExtra("phoneNumber", listBean.getUser_mobile());
                                intent.putExtra("driverId", listBean.getId());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.tv_add, R.id.tv_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.rl_back:
                finish();
                break;

            // 添加
            case R.id.tv_add:
                if (isChooseCar) {
                    Intent intent = new Intent(this, AddOrEditCarActivity.class);
                    intent.putExtra("isAddCar", true);
                    startActivityForResult(intent, 0x123); // 添加车成功时，要重新加载页面
                } else {
                    Intent intent = new Intent(this, AddOrEditDriverActivity.class);
                    intent.putExtra("isAddDriver", true);
                    startActivityForResult(intent, 0x234); // 添加司机成功时，要重新加载页面
                }
                break;

            // 控制
            case R.id.tv_control:
                // Flips manage mode. The selected state switches the label between complete and
                // control, and tells the current adapter whether to show each row's bottom line.
                boolean isSelected = !mTvControl.isSelected();
                mTvControl.setSelected(isSelected);
                mTvControl.setText(getString(isSelected ? R.string.complete : R.string.control));
                // carAdapter and driverAdapter are only assigned when a non-empty first page
                // arrives.
                if (isChooseCar) {
                    carAdapter.setBottomLineVisible(isSelected);
                    carAdapter.notifyDataSetChanged();
                } else {
                    driverAdapter.setBottomLineVisible(isSelected);
                    driverAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 添加、编辑车或司机后，车牌号、姓名、手机号传回来，重新加载
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent triggers a reload. Setting page to 1 makes the callback
        // take its rebuild branch.
        if (data != null) {
            switch (requestCode) {
                case 0x123: // 获取车
                    plateNumber = data.getStringExtra("carNum");
                    carTypeName = data.getStringExtra("carTypeName");
                    page = 1;
                    loadCarList();
                    break;

                case 0x234: // 获取司机
                    driverName = data.getStringExtra("driverName");
                    phoneNumber = data.getStringExtra("phoneNumber");
                    idNumber = data.getStringExtra("idNumber");
                    page = 1;
                    loadDriverList();
                    break;
            }
        }
    }

    // 显示删除车、司机 dialog
    private void showDeleteDialog() {
        // Ignores the request while a dialog is already showing, so repeated taps don't stack
        // dialogs.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new Dialog(this, R.style.myDialogStyle);
        Window window = deleteDialog.getWindow();
        window.setContentView(createDeleteDialogView());
        // The transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.show();
    }

    private View createDeleteDialogView() {
        View view = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        // The same dialog layout serves both modes, and only the prompt text changes.
        mTvContent.setText(getString(isChooseCar ? R.string.warm_confirm_del_car : R.string.warm_confirm_del_driver));
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> onCancelDelete(view1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> onConfirmDelete(view1));
        return view;
    }

    // 取消删除车或司机
    private void onCancelDelete(View view) {
        // Clearing the field lets showDeleteDialog build a new dialog next time.
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    // 确认删除车或司机
    private void onConfirmDelete(View view) {
        // The request is sent before the dialog closes, and its result arrives later in the delete
        // callbacks.
        if (isChooseCar) { // 删除车
            deleteCar();
        } else { // 删除司机
            deleteDriver();
        }
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    // 删除车、司机成功之后，删掉这个item，刷新列表
    private void deleteCar() {
        // Posts the truck id of the row at selectedPosition. A code of 0 removes that row locally
        // instead of reloading. When the last row goes, the empty view replaces the list.
        showLoadingDialog();
        OkGo.<String>post("https://api.example/wuliuapi/index.php?service=V1Traceorder.TdeleteTruck")
                .params("id", carList.get(selectedPosition).getTruck_id())
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.log("删除车辆: " + s);
                        dismissLoadingDialog();
                        ResponseBean responseBean = App.getGson().fromJson(s, ResponseBean.class);
                        if (responseBean.getData().getCode() == 0) {
                            carList.remove(selectedPosition);
                            if (carList.size() == 0) {
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.setVisibility(View.GONE);
                            } else {
                                carAdapter.notifyDataSetChanged();
                            }
                        }
                        // The server's message is shown whether or not the delete succeeded.
                        ToastUtils.show(getApplicationContext(), responseBean.getData().getMsg());
                    }
                });
    }

    private void deleteDriver() {
        // Works like deleteCar, but sends the driver's id and updates driverList and
        // driverAdapter.
        showLoadingDialog();
        OkGo.<String>post("https://api.example/wuliuapi/index.php?service=V1Traceorder.TdeleteDriver")
                .params("id", driverList.get(selectedPosition).getId())
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.log("删除司机: " + s);
                        dismissLoadingDialog();
                        ResponseBean responseBean = App.getGson().fromJson(s, ResponseBean.class);
                        if (responseBean.getData().getCode() == 0) {
                            driverList.remove(selectedPosition);
                            if (driverList.size() == 0) {
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.setVisibility(View.GONE);
                            } else {
                                driverAdapter.notifyDataSetChanged();
                            }
                        }
                        // Shown for both success and failure codes.
                        ToastUtils.show(getApplicationContext(), responseBean.getData().getMsg());
                    }
                });
    }
}
