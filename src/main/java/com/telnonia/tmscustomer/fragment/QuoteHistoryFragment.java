/*
 * Shows one tab of the customer's quote list, with a pull-to-refresh layout that loads pages of 10
 * quotes for the status given by the fragment's position argument. lazyLoad sets up the listeners
 * once and then always reloads from page 1, and refresh and load-more go through the same
 * loadQuotes request. Tapping a row's button opens a price dialog for that row, and its accept or
 * refuse buttons post the decision. A successful decision reloads the list and, on accept, opens a
 * payment page. The selected row index, quote id and refusal flag live in fields that the dialog,
 * the submit call and its callback all share.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.H5Activity;
import com.telnonia.tmscustomer.adapter.QuoteHistoryAdapter;
import com.telnonia.tmscustomer.bean.QuoteHistoryBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 报价记录
 */
public class QuoteHistoryFragment extends BaseFragment {
    /**
     * Guards initViews so the listeners and layout manager are set up only once per fragment
     * instance, however often lazyLoad runs.
     */
    private boolean isLoaded;

    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    // recyclerView相关
    private LinearLayoutManager layoutManager;

    /**
     * Page that was last loaded successfully, counted from 1; load-more only moves it for the
     * length of one request.
     */
    private int page = 1;
    private Dialog dialog;
    private View dialogView;
    private String quoteId;
    private QuoteHistoryAdapter adapter;
    /**
     * Backing list handed to the adapter: a first-page load replaces its contents in place and
     * later pages append to it, so the adapter keeps the same list object.
     */
    private ArrayList<QuoteHistoryBean.DataBeanX.DataBean.ListBean> quoteList;
    /**
     * Tab index from the arguments: 0 asks for every status and any other value n asks for status
     * n - 1.
     */
    private int position;
    /**
     * Row in quoteList whose button opened the price dialog; the dialog text and submitQuoteStatus
     * both read this row.
     */
    private int selectedIndex;
    /**
     * Set by the dialog button before submitting, so the success callback can choose between the
     * payment page and the toast.
     */
    private boolean isRefuse;
    private String statusFilter;

    @Override
    protected View createView() {
        // The inflated view is kept and reused, but binding runs on every call because
        // onDestroyHook unbinds and nulls the bound fields.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_quote_history, null);

        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onDestroyHook() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The binding shown below throws IllegalStateException if unbind runs twice on the same
        // binding, so each destroy needs a createView before it.
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        if (!isLoaded) {
            initViews();
            isLoaded = true;
        }
        // Runs on every lazy load, not only the first, so the list is re-fetched each time, from
        // page 1 as a refresh does.
        page = 1;
        mRefreshLayout.setEnableLoadmore(true);
        loadQuotes();
    }

    /**
     * Posts one page request for the current tab and page, then applies the response to the
     * refresh indicators, the empty view and the list.
     */
    private void loadQuotes() {

        Map<String, String> queryMap = new ArrayMap<>();
        Map<String, String> paramsMap = new ArrayMap<>();
        // Example: position 0 sends "all", and position 3 sends "2".
        statusFilter = "all";
        if (position != 0) {
            statusFilter = String.valueOf(position - 1);
        }
        queryMap.put("status", statusFilter);
        // The filter goes as a JSON object string such as {"status":"all"}, next to the page and
        // the fixed page size of 10.
        paramsMap.put("query_json", App.getGson().toJson(queryMap));
        paramsMap.put("page", String.valueOf(page));
        // Load-more restores page right after this call returns, so the page being requested is
        // captured here and written back to page only on a success code. Example: with page 1,
        // load-more requests page 2, page falls back to 1, and a success response sets it to 2.
        final int requestPage = page;
        paramsMap.put("pagesize", String.valueOf(10));
        LogUtils.log("url: https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.ListQuotes");
        LogUtils.log("params: " + paramsMap);
        // The token is added after the log lines, so the logged params leave it out.
        paramsMap.put("token", SpUtils.getString(getContext(), "token", null));
        OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.ListQuotes").params(paramsMap).execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String s) {
                // The first occurrence of the regular string resource in the body is replaced with
                // the literal null before parsing.
                String regular = getString(R.string.regular);
                if (s.contains(regular)) {
                    int i = s.indexOf(getString(R.string.regular));
                    s = s.substring(0, i) + "null" + s.substring(i + regular.length(), s.length());
                }
                // Every empty string and empty array is also rewritten to null, so an empty list
                // arrives as null rather than as [], which is why the list checks below test for
                // null.
                String replace = s.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                LogUtils.log("报价列表: " + replace);
                // The active indicator is stopped whatever code the server returns, so a failed
                // page doesn't leave the spinner running.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
                QuoteHistoryBean quoteHistoryBean = App.getGson().fromJson(replace, QuoteHistoryBean.class);
                // A non-zero code changes neither page nor the list.
                if (quoteHistoryBean.getData().getCode() == 0) {
                    page = requestPage;
                    List<QuoteHistoryBean.DataBeanX.DataBean.ListBean> list = quoteHistoryBean.getData().getData().getList();
                    // A page shorter than the page size of 10 is treated as the last one. Example:
                    // 7 rows turns load-more off until the next refresh turns it back on.
                    if (list == null || list.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                    // The first page replaces the list, and an empty first page hides the list
                    // area and shows the empty view.
                    if (page == 1) {
                        if (list != null && list.size() > 0) {
                            mLlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            if (quoteList == null) {
                                quoteList = new ArrayList<>();
                            } else {
                                quoteList.clear();
                            }
                            quoteList.addAll(list);
                            // The adapter and its click listener are created only on the first
                            // non-empty first page; later reloads just notify the existing
                            // adapter.
                            if (adapter == null) {
                                adapter = new QuoteHistoryAdapter(R.layout.item_quote_history, quoteList);
                                mRvOrder.setAdapter(adapter);
                                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.tv_right_button:
                                                selectedIndex = position;
                                                showPriceDialog();
                                                break;
                                            case R.id.card_view:
                                                Intent intent = new Intent(getContext(), H5Activity.class);
                                                intent.putExtra("title", App.getInstance().getString(R.string.order_detail));
                                                // The detail page URL carries the row's
                                                // order_main_sn and the stored token as query
                                                // parameters.
                                                intent.putExtra("url", "https://wuliu.example/ws_company_order_info_app.html?order_main_sn=" + quoteList.get(position).getOrder_info().getOrder_main_sn()
                                                        + "&is_customer=1&token=" + SpUtils.getString(App.getInstance(), "token", null));
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    } else if (list != null) {
                        quoteList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Returns early while a dialog is showing, so repeated taps don't stack dialogs; otherwise a
     * new dialog and content view are built each time.
     */
    private void showPriceDialog() {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(getContext(), R.style.myDialogStyle);
        initPriceDialog();
        // initPriceDialog already calls show, so the content view and transparent background are
        // set on a dialog that is already showing.
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Inflates the dialog layout, wires its three buttons and fills the price, company and
     * expected price from the selectedIndex row.
     */
    private void initPriceDialog() {
        dialogView = View.inflate(getContext(), R.layout.dialog_handle_price, null);
        //关闭弹框
        dialogView.findViewById(R.id.rl_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        //不同意价格
        dialogView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefuse = true;
                submitQuoteStatus(2);
            }
        });
        //同意价格
        dialogView.findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefuse = false;
                submitQuoteStatus(1);
            }
        });
        //报价
        TextView tv = (TextView) dialogView.findViewById(R.id.tv_quote_price);
        // Locale.US fixes the decimal separator to ".", and 0.00 always prints two decimals, which
        // setPriceText needs to split the text. Example: 1234.5 formats as 1234.50.
        DecimalFormat df = new DecimalFormat("#######0.00", new DecimalFormatSymbols(Locale.US));
        String priceString = getString(R.string.rmb) + df.format(quoteList.get(selectedIndex).getQuote_price());
        setPriceText(tv, priceString);
        //报价id
        quoteId = quoteList.get(selectedIndex).getQuote_id();
        //公司名称
        String u_name = quoteList.get(selectedIndex).getOrder_info().getU_name();
        tv = (TextView) dialogView.findViewById(R.id.tv_company_name);
        tv.setText(u_name);
        //期望价格及类型
        String expect_price = quoteList.get(selectedIndex).getExpect_price();
        tv = (TextView) dialogView.findViewById(R.id.tv_expect_price_and_type);
        tv.setText(getResources().getString(R.string.rmb) + expect_price);
        //显示弹窗
        dialog.show();
    }

    /**
     * 提交报价状态
     */
    private void submitQuoteStatus(int status) {
        // Posts the accept (1) or refuse (2) decision for the selected row, with the stored user
        // id and ip.
        String user_id = SpUtils.getString(getContext(), "user_id", null);
        String ip = SpUtils.getString(getContext(), "ip", null);
        String order_id = quoteList.get(selectedIndex).getOrder_id();
        OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.CheckQuotes")
                //订单Id
                .params("order_id", order_id)
                //报价Id
                .params("quote_id", quoteId)
                .params("user_id", user_id)
                //同意价格1不同意价格2
                .params("status", status)
                .params("ip", ip)
                .execute(new JsonCallback(this) {

                    @Override
                    public void onSuccess(String value) {
                        LogUtils.log("报价记录里处理报价: " + value);
                        ResponseBean responseBean = App.getGson().fromJson(value, ResponseBean.class);
                        // On a success code the list reloads from page 1, and the accept path
                        // opens the payment page for the row's order_main_sn.
                        if (responseBean.getData().getCode() == 0) {
                            page = 1;
                            loadQuotes();
                            if (!isRefuse) {
                                //同意后进入H5支付
                                Intent intent = new Intent(getContext(), H5Activity.class);
                                String token = SpUtils.getString(getContext(), "token", null);
                                // loadQuotes only sends the request, so when this line runs
                                // quoteList still holds the rows the dialog was opened from.
                                String order_main_sn = quoteList.get(selectedIndex).getOrder_info().getOrder_main_sn();
                                intent.putExtra("url", "https://apicommon.example/commonapi/index.php?action=Yijipay.CommandPayTradeCreatePay&type=wuliu&payment_type=PAYMENT_TYPE_SUPER&user_terminal_type=MOBILE&token=" + token + getContext().getResources().getString(R.string.h5_order_sn) + order_main_sn);
                                intent.putExtra("title", "支付订单");
                                getContext().startActivity(intent);
                            } else {
                                // This branch runs only when isRefuse is true, so the refusal
                                // message is the one shown.
                                ToastUtils.show(App.getAppContext(), isRefuse ? getString(R.string.warm_refuse_price) : getString(R.string.warm_accept_price));
                            }
                        }
                        // The dialog is closed after any response that reaches onSuccess,
                        // including ones with a non-zero code.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
    }

    /**
     * Sizes the price in three spans: the first character at 13dp, everything from there through
     * the "." at 24dp, and the decimals at 13dp. Example: for a one-character prefix followed by
     * 1234.50, the prefix is 13dp, "1234." is 24dp and "50" is 13dp.
     */
    private void setPriceText(TextView tv, String priceString) {
        SpannableString spannableString = new SpannableString(priceString);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_24dp));
        spannableString.setSpan(absoluteSizeSpan1, 1, priceString.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
        spannableString.setSpan(absoluteSizeSpan2, priceString.indexOf(".") + 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    /**
     * Reads the tab position and installs the refresh and load-more listeners; lazyLoad calls it
     * only once, before the first request.
     */
    private void initViews() {
        position = getArguments().getInt("position");
        mRefreshLayout.setEnableAutoLoadmore(false);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and turns load-more back on if a short page
                // had turned it off.
                page = 1;
                if (!mRefreshLayout.isEnableLoadmore()) {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                loadQuotes();
            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances while the fetch is built, so the request asks for the next
                // page; a successful response keeps it.
                page++;
                loadQuotes();
                page--;
            }
        });
        // Vertical, non-reversed list layout for the quote rows.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvOrder.setLayoutManager(layoutManager);

    }
}
