/*
 * Shows a paged list of drivers with pull-to-refresh and pull-to-load-more, plus edit and delete
 * actions on each row. lazyLoad sets up the views once and requests a page; refresh goes back to
 * page 1, and load-more asks for the next page. The success callback replaces the list for page 1
 * and appends for later pages. Edit opens another activity for a result, and delete asks for
 * confirmation before posting the driver's id. A returned result or a DriverSavedEvent reloads
 * page 1. pageIndex, driverList and deletePosition are shared between the UI callbacks and the
 * network responses.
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
import com.telnonia.tmscustomer.activity.AddOrEditDriverActivity;
import com.telnonia.tmscustomer.adapter.DriverList4CarTackingAdapter;
import com.telnonia.tmscustomer.bean.DriverList4CarTackingBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.DriverSavedEvent;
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

public class DriverControlFragment extends BaseFragment {
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.ll_empty_view)
	LinearLayout mLlEmptyView;
	private View rootView;
	/**
	 * Guards the one-time setup in lazyLoad, so later lazy loads skip the listener setup and the
	 * loading dialog.
	 */
	private boolean dataLoaded;
	/**
	 * Last page committed by a successful response, starting at 1; only the success path at the
	 * page check moves it forward.
	 */
	private int pageIndex = 1;
	/**
	 * The adapter's data list. Page 1 clears and refills it, later pages append to it, and a
	 * successful delete removes one entry by position.
	 */
	private ArrayList<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> driverList;
	private DriverList4CarTackingAdapter adapter;
	private String selectedDriverName;
	private Dialog dialog;
	/**
	 * Row chosen for deletion. It is read when the delete request is built and again when the
	 * response removes that row.
	 */
	private int deletePosition;

	/**
	 * The inflated root is reused if the view is recreated, but binding happens every time, so
	 * unbinder always matches the latest binding.
	 */
	@Override
	protected View createView() {
		if (rootView == null) {
			rootView = View.inflate(getContext(), R.layout.fragment_car_control, null);
		}
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	Unbinder unbinder;

	@Override
	public void onDestroyView () {
		super.onDestroyView();
		// The bound views stay null until createView binds again; the null check on
		// mSmartRefreshLayout in onMessage depends on this.
		unbinder.unbind();
	}

	@Override
	protected void lazyLoad () {
		if (!dataLoaded) {
			initViews();
			dataLoaded = true;
			showLoadingDialog();
		}
		loadDriverList();
	}

	private void initViews () {
		// Load-more fires only on an explicit pull, not when the list is scrolled to its end.
		mSmartRefreshLayout.setEnableAutoLoadmore(false);
		mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
		mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> onLoadMore(refreshLayout));
		mRecyclerView.addItemDecoration(createDivider(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
				R.color.bg_gray));
		LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
	}

	private void onRefresh (RefreshLayout refreshLayout) {
		// Resets to page 1 and turns load-more back on, since a short earlier page may have
		// switched it off.
		pageIndex = 1;
		if (!mSmartRefreshLayout.isEnableLoadmore()) {
			mSmartRefreshLayout.setEnableLoadmore(true);
		}
		loadDriverList();
	}

	private void onLoadMore (RefreshLayout refreshLayout) {
		// The page is advanced while the request is built; a successful response keeps it, so
		// the response handler sees the page it asked for.
		pageIndex++;
		loadDriverList();
		// If the request fails, pageIndex stays on the old page and the next pull asks for the
		// same page again. Example: on page 2 a pull requests page 3, pageIndex drops back to 2,
		// and a successful response sets it to 3.
		pageIndex--;
	}

	private void loadDriverList () {
		// Captured before the request goes out, so the callback knows which page it received
		// whatever happens to pageIndex in the meantime.
		final int requestPage = pageIndex;
		OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Traceorder.TselectDriver")
				.params("page", pageIndex, new boolean[0])
				.params("token", SpUtils.getString(getContext(), "token", ""), new boolean[0])
				.execute(new JsonCallback(this) {
					@Override
					protected void onSuccess (String s) {
						LogUtils.log("司机列表: " + s);
						hideLoadingDialog(false);
						// Ends whichever pull indicator started this request. A load from
						// lazyLoad, an event or an activity result has neither running.
						if (mSmartRefreshLayout.isRefreshing()) {
							mSmartRefreshLayout.finishRefresh();
						} else if (mSmartRefreshLayout.isLoading()) {
							mSmartRefreshLayout.finishLoadmore();
						}
						DriverList4CarTackingBean bean = App.getGson().fromJson(s, DriverList4CarTackingBean.class);
						// A non-zero code shows the server's message. A response with no data
						// block is ignored without any message.
						if (bean.getData() != null && bean.getData().getCode() == 0) {
							pageIndex = requestPage;
							List<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> list = bean.getData().getData().getList();
							// A page with fewer than 10 rows is treated as the last one. For
							// example, 7 rows switches off load-more until the next refresh.
							if (list == null || list.size() < 10) {
								mSmartRefreshLayout.setEnableLoadmore(false);
							}
							// Page 1 refills the list and builds a new adapter and click listener.
							// An empty first page hides the list and shows the empty view.
							if (pageIndex == 1) {
								if (list != null && list.size() > 0) {
									mLlEmptyView.setVisibility(View.GONE);
									mSmartRefreshLayout.setVisibility(View.VISIBLE);
									if (driverList == null) {
										driverList = new ArrayList<>();
									} else {
										driverList.clear();
									}
									driverList.addAll(list);
									adapter = new DriverList4CarTackingAdapter(R.layout.item_driver_list_4_car_tacking, driverList);
									mRecyclerView.setAdapter(adapter);
									adapter.setOnItemChildClickListener((adapter1, view, i) -> onItemChildClick(adapter1, view, i));
								} else {
									mLlEmptyView.setVisibility(View.VISIBLE);
									mSmartRefreshLayout.setVisibility(View.GONE);
								}
							} else {
								// Later pages append and notify the existing adapter; an empty
								// later page changes nothing.
								if (list != null && list.size() > 0) {
									driverList.addAll(list);
									adapter.notifyDataSetChanged();
								}
							}
						} else if (bean.getData() != null) {
							ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
						}
					}

					// Position i indexes driverList, which is the adapter's own data, so each row
					// matches the list entry of the same index.
					private void onItemChildClick (BaseQuickAdapter adapter, View view, int i) {
						DriverList4CarTackingBean.DataBeanX.DataBean.ListBean bean = driverList.get(i);
						switch (view.getId()) {
							case R.id.ll_edit:
								selectedDriverName = bean.getReal_name();
								Intent intent = new Intent(DriverControlFragment.this.getContext(), AddOrEditDriverActivity.class);
								intent.putExtra("isAddDriver", false);
								intent.putExtra("driverName", selectedDriverName);
								intent.putExtra("driverId", bean.getId());
								intent.putExtra("phoneNumber", bean.getUser_mobile());
								intent.putExtra("idNumber", bean.getCard_id());
								// The request code 564 must match the check in onActivityResult
								// for the list to reload afterwards.
								DriverControlFragment.this.startActivityForResult(intent, 564);
								break;
							case R.id.ll_delete:
								deletePosition = i;
								showDeleteDialog();
								break;
							default:
								break;
						}
					}
				});
	}

	private void showDeleteDialog () {
		// A second delete tap while the dialog is showing does nothing.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new Dialog(getContext(), R.style.myDialogStyle);
		Window window = dialog.getWindow();
		window.setContentView(createDeleteDialog());
		window.setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
	}

	private View createDeleteDialog () {
		View view = View.inflate(getContext(), R.layout.dialog_delete_good, null);
		((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.warm_confirm_del_driver));
		view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelDelete(v));
		view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmDelete(v));
		return view;
	}

	private void onCancelDelete (View view) {
		dialog.dismiss();
		dialog = null;
	}

	private void onConfirmDelete (View view) {
		deleteDriver();
		dialog.dismiss();
		dialog = null;
	}

	private void deleteDriver () {
		showLoadingDialog();
		// The id comes from the entry at deletePosition at the moment the request is built.
		OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Traceorder.TdeleteDriver")
				.params("id", driverList.get(deletePosition).getId(), new boolean[0])
				.execute(new JsonCallback(this) {
					@Override
					protected void onSuccess (String s) {
						LogUtils.log("删除司机: " + s);
						dismissLoadingDialog();
						ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
						if (bean.getData() == null) {
							return;
						}
						if (bean.getData().getCode() == 0) {
							// On success the row at deletePosition is removed; when none are left,
							// the empty view replaces the list. The server message is shown
							// whether or not the code was 0.
							driverList.remove(deletePosition);
							if (driverList.size() == 0) {
								mLlEmptyView.setVisibility(View.VISIBLE);
								mSmartRefreshLayout.setVisibility(View.GONE);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						ToastUtils.show(DriverControlFragment.this.getContext(), bean.getData().getMsg());
					}
				});
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (DriverSavedEvent event) {
		event.getDriverName();
		event.getDriverId();
		event.getPhoneNumber();
		event.getIdNumber();
		// If the event arrives while no view is bound, nothing is reloaded.
		if (mSmartRefreshLayout == null) {
			return;
		}
		pageIndex = 1;
		loadDriverList();
	}

	@Override
	public void onDestroy () {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent for request code 564 reloads page 1. A result that comes back
		// without data does not.
		if (data != null && requestCode == 564) {
			pageIndex = 1;
			loadDriverList();
		}
	}
}
