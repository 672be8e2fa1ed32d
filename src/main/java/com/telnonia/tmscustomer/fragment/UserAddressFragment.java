/*
 * Shows a paged, pull-to-refresh list of the customer's saved addresses of one type inside
 * UserAddressActivity, and lets the user pick, delete, set as default or add an address. lazyLoad
 * reads the customer and user ids from SpUtils and the type from the fragment arguments, then
 * fetches page 1. Refresh, load-more, edit-mode switching and the NotifyAddAddress and
 * DefaultAddressEvent handlers all lead back into loadAddressList. Row actions arrive as EventBus
 * events: a delete event stores the row index and id for the confirm dialog, and a row click
 * returns the chosen address to the host activity as its result. Load-more moves the shared page
 * counter forward only when its request succeeds.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.AddAdrressActivity;
import com.telnonia.tmscustomer.activity.UserAddressActivity;
import com.telnonia.tmscustomer.adapter.AddressAdapter3;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.NotifyAddAddress;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.AddressRootClickEvent;
import com.telnonia.tmscustomer.event.DefaultAddressEvent;
import com.telnonia.tmscustomer.event.DeleteAddressEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAddressFragment extends BaseFragment {
    @BindView(R.id.tv_add_address)
    TextView mTvAddAddress;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.rv_user_address)
    RecyclerView mRvUserAddress;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from SpUtils in lazyLoad and sent with every list request. They stay null if nothing is
     * stored.
     */
    private String customerId;
    private String userId;

    /**
     * One-based page of the list request; it is reset to 1 whenever the whole list must be
     * rebuilt.
     */
    private int page = 1;

    private AddressAdapter3 addressAdapter;
    /**
     * Backing list shared with the adapter. It is created lazily by the first non-empty page-1
     * load, so it is still null before then.
     */
    private List<AddressBean.DataBeanX.DataBean.ListBean> addressList;
    /**
     * Address type from the arguments. It is sent as the list request's "type" and passed on to
     * the adapter and the add-address screen.
     */
    private int addressType;
    /**
     * Id and list index of the row awaiting delete confirmation, set by the DeleteAddressEvent
     * handler and read by the dialog's confirm click.
     */
    private String addressId;
    /**
     * Passed to the adapter only when it is rebuilt on a page-1 load, which is why switchEditMode
     * reloads from page 1.
     */
    private boolean editMode;
    private Dialog deleteDialog;
    private View dialogView;
    private Unbinder unbinder;
    private int selectedIndex;
    /**
     * Static, so every instance shares the value last read from the "isFromInvoice" argument.
     */
    public static boolean isSelectMode = false;


    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_user_address, null);
        // Registered here and unregistered in onDestroyHook, so the subscriber methods below only
        // receive events between view creation and destruction.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyHook() {
        EventBus.getDefault().unregister(this);
        // Closes a confirmation dialog still open when the fragment is torn down, so it does not
        // outlive the fragment's views.
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) deleteDialog.dismiss();
            deleteDialog = null;
        }
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        customerId = SpUtils.getString(getContext(), "customer_id", null);
        userId = SpUtils.getString(getContext(), "user_id", null);
        addressType = getArguments().getInt("addressType", 0);
        isSelectMode = getArguments().getBoolean("isFromInvoice",false);
        // Type 0 gets the loading-address label for the add button; any other value gets the
        // unloading-address label.
        if(addressType == 0){
            mTvAddAddress.setText("新增装货地址");
        }else{
            mTvAddAddress.setText("新增卸货地址");
        }
        // 防止刷新时闪烁
        mRvUserAddress.getItemAnimator().setChangeDuration(0);
        setupRefresh();
        loadAddressList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteAddressEvent deleteEvent) {
        // Every handler ignores events unless the base class's visible and created flags are both
        // set. This keeps hidden instances, such as the other address type, from acting on them.
        if (!(visible && created)) return;
        selectedIndex = deleteEvent.getPosition();
        addressId = deleteEvent.getAddressId();
        showDeleteDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressRootClickEvent clickEvent) {
        if (!(visible && created)) return;
        final int position = clickEvent.getPosition();
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // Assumes addressList is already filled and the event's position is within it.
        AddressBean.DataBeanX.DataBean.ListBean addressBean = addressList.get(position);
            // Reuses the intent that launched the activity as the result, so its extras go back to
            // the caller together with the chosen address and its "position" extra. The extra is
            // -1 when the caller set none.
            Intent intent = activity.getIntent();

            intent.putExtra("addressBean", addressBean);
            intent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyAddAddress address) {
        if (!(visible && created)) return;
        page = 1;
        loadAddressList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DefaultAddressEvent defaultEvent) {
        if (!(visible && created)) return;
        selectedIndex = defaultEvent.getPosition();
        // Takes the id from the current list by position; the token is read from SpUtils.
        String address_id = addressList.get(defaultEvent.getPosition()).getAddress_id();
        String token = SpUtils.getString(App.getInstance(), "token", null);
        PostRequest request = OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.setDefaultCustomerAddress")
                .params("address_id", address_id, new boolean[0])
                .params("token", token, new boolean[0]);
        request.execute(new JsonCallback(this) {
            @Override
            protected void onSuccess(String json) {
                LogUtils.log("设置默认地址: " + json);
                ResponseBean bean = App.getGson().fromJson(json, ResponseBean.class);
                // A ret other than 200 is ignored silently. Only ret 200 with code 0 reloads page
                // 1, so the list shows the new default from the server.
                if (bean.getRet() == 200) {
                    if (bean.getData().getCode() == 0) {
                        page = 1;
                        loadAddressList();
                    } else {
                        ToastUtils.show(App.getInstance(), "设置常用地址失败");
                    }
                }

            }
        });
    }


    private void showDeleteDialog() {
        // Returns early so a second delete event cannot stack a second dialog over an open one.
        if (deleteDialog != null && deleteDialog.isShowing()) return;
        // A fresh dialog and content view are built on each call, so the listeners always see the
        // current deleteDialog.
        deleteDialog = new Dialog(getContext(), R.style.myDialogStyle);
        createDeleteDialog();
        Window window = deleteDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.show();
    }

    private void createDeleteDialog() {
        dialogView = View.inflate(getContext(), R.layout.dialog_delete_good, null);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.warm_del_address));

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the reference lets the next showDeleteDialog build a new dialog.
                deleteDialog.dismiss();
                deleteDialog = null;
            }
        });

        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Disabled until the response arrives, to stop repeated taps from sending
                // duplicate delete requests. The dialog is discarded afterwards, so the button is
                // never re-enabled.
                view.setEnabled(false);
                PostRequest request = OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.deleteCustomerAddress")
                        .params("address_id", addressId, new boolean[0]);
                request.execute(new JsonCallback(UserAddressFragment.this) {
                    @Override
                    public void onSuccess(String json) {
                        LogUtils.log("删除地址: " + json);
                        ResponseBean bean = App.getGson().fromJson(json, ResponseBean.class);
                        // Code 0 means the delete succeeded. The row at selectedIndex is then
                        // removed locally rather than reloading the list.
                        if (bean.getData().getCode() == 0) {

                            addressList.remove(selectedIndex);
                            // The last address is gone: the host's edit control is hidden, edit
                            // mode is dropped and the empty view replaces the list.
                            if (addressList.size() == 0) {
                                if (visible && created) {
                                    ((UserAddressActivity) getActivity()).setEditVisible(false);
                                }
                                editMode = false;
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            } else {
                                addressAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.show(App.getAppContext(), getString(R.string.del_address_success));
                        } else {
                            ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
                        }
                        if (deleteDialog != null) deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                });
            }
        });
    }

    private void setupRefresh() {
        // Load-more is triggered only by the user's pull, never automatically on reaching the end.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Load-more may have been turned off by a short last page, so a refresh turns it
                // back on before reloading.
                if (!mRefreshLayout.isEnableLoadmore()) {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                loadAddressList();

            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced while the request is built, so loadAddressList asks for
                // the next one; a successful response keeps it.
                ++page;
                loadAddressList();
                // Example: on page 2 the request asks for page 3, page drops back to 2 at once,
                // and a successful response sets it to 3. A failed request leaves it at 2, so the
                // next pull retries page 3.
                --page;
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvUserAddress.setLayoutManager(layoutManager);
    }


    private void loadAddressList() {
        // Captures the page being requested, because page may change again before the response
        // arrives.
        final int requestPage = page;
        PostRequest request = OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.selectCustomerAddressApp")
                .params("customer_id", customerId, new boolean[0])
                .params("user_id", userId, new boolean[0])
                .params("type", addressType, new boolean[0])
                .params("page", page, new boolean[0]);
        request.execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String json) {

                // Ends whichever pull indicator is running, whatever the response code.
                if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
                else if (mRefreshLayout.isLoading()) mRefreshLayout.finishLoadmore();

                LogUtils.log("UserAddressActivity用户常用地址列表: " + json);
                AddressBean bean = App.getGson().fromJson(json, AddressBean.class);

                if (bean.getData().getCode() == 0) {
                    page = requestPage;
                    List<AddressBean.DataBeanX.DataBean.ListBean> list = bean.getData().getData().getList();
                    // A page shorter than ten items is taken as the last one and disables
                    // load-more. Example: 7 items disable it; 10 items on page 1 re-enable it.
                    if (list != null && list.size() < 10) mRefreshLayout.setEnableLoadmore(false);
                    else if (page == 1) mRefreshLayout.setEnableLoadmore(true);
                    // Page 1 replaces the whole list and builds a new adapter, which picks up the
                    // current editMode. Later pages append to the existing list.
                    if (page == 1) {
                        if (list != null && list.size() > 0) {
                            // Casts the host to UserAddressActivity to show its edit control only
                            // when there are addresses to edit.
                            if (visible && created) {
                                ((UserAddressActivity) getActivity()).setEditVisible(true);
                            }
                            mLlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            if (addressList == null) addressList = new ArrayList<>();
                            else addressList.clear();
                            addressList.addAll(list);
                            addressAdapter = new AddressAdapter3(getContext(), addressList, addressType, editMode);
                            mRvUserAddress.setAdapter(addressAdapter);
                        } else {
                            if (visible && created) {
                                ((UserAddressActivity) getActivity()).setEditVisible(false);
                            }
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    } else if (list != null) {
                        addressList.addAll(list);
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_add_address)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                // Opens the add-address screen for the same type. The list is reloaded here only
                // when a NotifyAddAddress event arrives.
                Intent intent = new Intent(getContext(), AddAdrressActivity.class);
                intent.putExtra("addressType", addressType);
                startActivity(intent);
                break;
        }
    }

    /**
     * 切换编辑模式
     */
    public void switchEditMode() {
        // Flips the mode and reloads page 1, because the adapter only learns editMode when it is
        // rebuilt.
        editMode = !editMode;
        page = 1;
        loadAddressList();
    }

    /**
     * Lets the host read the current mode, for example to label its edit toggle.
     */
    public boolean isEditing() {
        return editMode;
    }
}
