/*
 * Shows a paged list of the customer's saved addresses of one type, loading (0) or unloading (1),
 * and returns the tapped address to the caller. The list comes from a POST that runs on start, on
 * pull-to-refresh, on return to the screen, after a new-address notice, after a default change and
 * on the manage toggle. Each reply either replaces the list (page 1) or appends to it. Row actions
 * arrive as EventBus events: a tap ends the screen with the chosen item, delete asks in a dialog
 * and then posts a delete, and set-default posts and reloads page 1.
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
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.AddressListAdapter;
import com.telnonia.tmscustomer.event.AddressClickEvent;
import com.telnonia.tmscustomer.event.DefaultAddressEvent;
import com.telnonia.tmscustomer.event.DeleteAddressEvent;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.NotifyAddAddress;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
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

/**
 * 选择地址
 */
public class ChooseAddressActivity extends BaseActivity {
    @BindView(R.id.tv_add_address)
    TextView mTvAddAddress;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rv_user_address)
    RecyclerView mRvUserAddress;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_control_address)
    TextView mTvControlAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 地址集合
     */
    private List<AddressBean.DataBeanX.DataBean.ListBean> addressList;
    /**
     * 全部地址的适配器
     */
    private AddressListAdapter addressAdapter;
    private String userId;
    private String customerId;
    /**
     * Flipped by the manage button and handed to each new adapter, so a change shows only after a
     * page-1 reload builds a new adapter.
     */
    private boolean showAllAddresses;
    /**
     * 分页的页数
     */
    private int pageNo = 1;
    /**
     * Index into addressList for the last delete or default event; confirmDelete removes the row
     * at this index.
     */
    private int selectedPosition;
    /**
     * 因为要删除地址，所以要有地址Id
     */
    private String selectedAddressId;
    //地址类型
    private int addressType;
    private View dialogView;
    private Dialog confirmDialog;
    private Unbinder unbinder;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_choose_address, null);
        // Event subscriptions start here and end in onRelease, so row events reach this screen
        // only while it is set up.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed before release so no window outlives the activity.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        boolean isFromInvoice = getIntent().getBooleanExtra("isFromInvoice", false);//发票--选择收票人地址
        // The invoice case uses type 0, the same list as loading addresses, but with its own
        // title.
        if (isFromInvoice) {
            addressType = 0;
            mTvTitle.setText("选择收票人地址");
        } else {
            boolean isLoadingPlace = getIntent().getBooleanExtra("isLoadingPlace", false);//装货地址
            mTvTitle.setText(isLoadingPlace ? getString(R.string.common_loading_address) : getString(R.string.common_discharge_address));
            addressType = isLoadingPlace ? 0 : 1;
        }
        mTvAddAddress.setText(addressType == 0 ? "新增装货地址" : "新增卸货地址");

        customerId = SpUtils.getString(this, "customer_id", null);
        userId = SpUtils.getString(this, "user_id", null);

        // Without both stored ids, no request is made; the login screen opens and this screen
        // closes.
        if (!StringUtils.isEmpty(customerId) && !StringUtils.isEmpty(userId)) {
            initRefresh();
            loadAddresses();
        } else {
            startActivity(new Intent(ChooseAddressActivity.this, LoginByPswActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressClickEvent event) {
        // The position indexes the current list. The caller's own "position" extra is echoed back,
        // or -1 if it was absent, so the caller can tell which slot the address is for.
        AddressBean.DataBeanX.DataBean.ListBean listBean = addressList.get(event.getPosition());
        Intent intent = getIntent();
        intent.putExtra("addressBean", listBean);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteAddressEvent event) {
        selectedPosition = event.getPosition();
        selectedAddressId = event.getAddressId();
        showDeleteDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyAddAddress addAddress) {
        onRefresh(mRefreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DefaultAddressEvent event) {
        selectedPosition = event.getPosition();
        String addressId = addressList.get(event.getPosition()).getAddress_id();
        String userToken = SpUtils.getString(App.getInstance(), "token", null);
        PostRequest request = OkGo.post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.setDefaultCustomerAddress");
        request.params("address_id", addressId);
        request.params("token", userToken);
        request.execute(new JsonCallback(this) {
            @Override
            protected void onSuccess(String s) {
                LogUtils.log("设置默认地址: " + s);
                ResponseBean responseBean = App.getGson().fromJson(s, ResponseBean.class);
                // Reloads page 1 only when ret is 200 and code is 0; any other ret shows nothing.
                if (responseBean.getRet() == 200) {
                    if (responseBean.getData().getCode() == 0) {
                        pageNo = 1;
                        loadAddresses();
                    } else {
                        ToastUtils.show(App.getInstance(), "设置常用地址失败");
                    }
                }
            }
        });
    }

    /**
     * dialog确认是否删除地址 ;
     */
    private void showDeleteDialog() {
        // A second delete event while the dialog is showing opens no new dialog.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                return;
            }
        }
        // A fresh dialog and a freshly inflated content view are built each time.
        confirmDialog = new Dialog(this, R.style.myDialogStyle);
        initDialogView();
        Window window = confirmDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    /**
     * 初始化dialog中的view
     */
    private void initDialogView() {
        dialogView = View.inflate(ChooseAddressActivity.this, R.layout.dialog_delete_good, null);
        TextView contentText = dialogView.findViewById(R.id.tv_content);
        contentText.setText(getString(R.string.warm_del_address));

        // Cancel sets confirmDialog to null, which tells confirmDelete's callback to drop a reply
        // that comes later.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            confirmDialog.dismiss();
            confirmDialog = null;
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmDelete());
    }

    /**
     * 确认删除地址
     */
    private void confirmDelete() {
        PostRequest request = OkGo.post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.deleteCustomerAddress");
        request.params("address_id", selectedAddressId);
        request.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("删除地址: " + s);
                // If the dialog was cancelled before the reply came, the reply is ignored and the
                // list stays unchanged.
                if (confirmDialog == null) {
                    return;
                }
                ResponseBean responseBean = App.getGson().fromJson(s, ResponseBean.class);
                if (responseBean.getData().getCode() == 0) {
                    // The row is removed locally instead of reloading; when the last row goes, the
                    // empty view replaces the list.
                    addressList.remove(selectedPosition);
                    if (addressList.size() == 0) {
                        mLlEmptyView.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        addressAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.show(App.getAppContext(), getString(R.string.del_address_success));
                } else {
                    ToastUtils.show(App.getAppContext(), responseBean.getData().getMsg());
                }
                // Closes the dialog after both success and failure replies.
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });
    }

    /**
     * Returning to this screen reloads from page 1.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh(mRefreshLayout);
    }

    private void initRefresh() {
        // With auto load off, more pages load only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> onLoadMore(refreshLayout));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvUserAddress.setLayoutManager(layoutManager);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        // Turns load more back on after a short page turned it off, since page 1 starts the paging
        // over.
        if (!mRefreshLayout.isEnableLoadmore()) {
            mRefreshLayout.setEnableLoadmore(true);
        }
        loadAddresses();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced only while the request is built. A successful response keeps it
        // and appends to the list, because pageNo is no longer 1.
        ++pageNo;
        loadAddresses();
        --pageNo;
    }

    private void loadAddresses() {
        PostRequest request = OkGo.post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.selectCustomerAddressApp");
        request.params("customer_id", customerId);
        request.params("user_id", userId);
        request.params("page", pageNo);
        // Captured because onLoadMore lowers pageNo as soon as this method returns. E.g. pageNo 2
        // becomes 3 for the request and then 2 again; success sets it back to 3, while a failed
        // request leaves 2, so the next pull asks for page 3 again.
        final int requestPage = pageNo;
        request.params("type", addressType);
        request.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                // Stops whichever indicator, refresh or load more, started this request.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
                LogUtils.log("ChooseAddressActivity用户常用地址列表: " + response);
                AddressBean addressBean = App.getGson().fromJson(response, AddressBean.class);
                if (addressBean.getData().getCode() == 0) {
                    pageNo = requestPage;
                    List<AddressBean.DataBeanX.DataBean.ListBean> addressList = addressBean.getData().getData().getList();
                    // A page with fewer than 10 items counts as the last, e.g. 7 items turns load
                    // more off. A full page of 10 keeps it on, and a null list changes nothing.
                    if (addressList != null && addressList.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }

                    //页数为1说明是第一页；不是第一页的就是加载更多数据；
                    if (pageNo == 1) {
                        if (addressList != null && addressList.size() > 0) {
                            mTvControlAddress.setVisibility(View.VISIBLE);
                            mLlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);

                            // The field list is created once and then cleared and refilled. A new
                            // adapter is made on every page-1 load, so it picks up the current
                            // showAllAddresses.
                            if (ChooseAddressActivity.this.addressList == null) {
                                ChooseAddressActivity.this.addressList = new ArrayList<>();
                            } else {
                                ChooseAddressActivity.this.addressList.clear();
                            }
                            ChooseAddressActivity.this.addressList.addAll(addressList);
                            addressAdapter = new AddressListAdapter(ChooseAddressActivity.this, ChooseAddressActivity.this.addressList, addressType, showAllAddresses);
                            mRvUserAddress.setAdapter(addressAdapter);
                        } else {//如果全部数据为空，则要显示空状态布局、和隐藏管理按钮；
                            // INVISIBLE keeps the manage button's space in the layout while hiding
                            // it.
                            mTvControlAddress.setVisibility(View.INVISIBLE);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Appending relies on the list and adapter made by an earlier page-1 load.
                        if (addressList != null) {
                            ChooseAddressActivity.this.addressList.addAll(addressList);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.tv_control_address, R.id.tv_add_address})
    public void onViewClicked(View view) {
        int rId = view.getId();
        if (rId == R.id.rl_back) {
            hideKeyboard();
            finish();
        } else if (rId == R.id.tv_control_address) {
            // The toggle takes effect through a page-1 reload, which rebuilds the adapter.
            showAllAddresses = !showAllAddresses;
            pageNo = 1;
            loadAddresses();
        } else if (rId == R.id.tv_add_address) {
            // The new address reaches this list later, through the NotifyAddAddress event or the
            // reload in onRestart.
            Intent intent = new Intent(this, AddAdrressActivity.class);
            intent.putExtra("addressType", addressType);
            startActivity(intent);
        }
    }
}
