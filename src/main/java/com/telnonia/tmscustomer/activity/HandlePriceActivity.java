/*
 * Shows one order's details above a paged list of quotes for that order and lets the customer
 * accept or refuse a quote. initViews reads the order from the launching intent, renders it with
 * showOrderInfo, sets up pull-to-refresh and load-more, and fetches page one through loadQuotes.
 * Tapping a quote's left or right button records the choice in isRefuse and selectedPosition, then
 * opens a confirmation dialog. The dialog's accept button calls checkQuote, which posts the
 * decision and on success either opens the payment web page or reloads the list. The page counter,
 * quote list, adapter and dialog are fields shared across these callbacks.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.QuoteListAdapter;
import com.telnonia.tmscustomer.bean.OrderInfoBean;
import com.telnonia.tmscustomer.bean.QuoteListBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.ListRefreshEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.telnonia.tmscustomer.utils.divider.RecyclerDividerBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HandlePriceActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_from_city)
    TextView mTvFromCity;
    @BindView(R.id.tv_to_city)
    TextView mTvToCity;
    @BindView(R.id.tv_from_city_icon)
    TextView mTvFromCityIcon;
    @BindView(R.id.tv_get_time)
    TextView mTvGetTime;
    @BindView(R.id.tv_to_city_icon)
    TextView mTvToCityIcon;
    @BindView(R.id.tv_arrive_time)
    TextView mTvArriveTime;
    @BindView(R.id.tv_good_weight)
    TextView mTvGoodWeight;
    @BindView(R.id.tv_dander_flag)
    TextView mTvDanderFlag;
    @BindView(R.id.tv_good_volume)
    TextView mTvGoodVolume;
    @BindView(R.id.tv_nothing_expect)
    TextView mTvNothingExpect;
    @BindView(R.id.tv_expect_price)
    TextView mTvExpectPrice;
    @BindView(R.id.rl_to_order_detail)
    RelativeLayout mRlToOrderDetail;
    @BindView(R.id.rv_handle_price)
    RecyclerView mRvHandlePrice;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.card_view)
    CardView mCardView;

    /**
     * Page that loadQuotes sends; the success callback sets it to the page that request captured,
     * so it only advances on a code 0 response.
     */
    private int page = 1;
    private OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean;
    /**
     * Same list instance is handed to the adapter, so clearing or appending here and then calling
     * notifyDataSetChanged updates the view; it stays null until the first non-empty page one.
     */
    private List<QuoteListBean.DataBeanX.DataBean.ListBean> quoteList;
    private QuoteListAdapter quoteAdapter;
    /**
     * Set by the item button that opened the dialog: true for the left button, false for the
     * right. It picks the dialog texts and the status that checkQuote sends.
     */
    private boolean isRefuse;
    /**
     * Current confirmation dialog, or null after the close button or after checkQuote's response;
     * showDialog checks it so a second dialog is not stacked on a showing one.
     */
    private Dialog dialog;
    /**
     * Adapter position of the tapped quote; createDialogView and checkQuote both read quoteList at
     * this index.
     */
    private int selectedPosition;

    @Override
    public View getLayoutView() {
        View inflate = View.inflate(this, R.layout.activity_handle_price, null);
        // Views are bound on the inflated tree here, so the status bar placeholder below and every
        // later method can use the fields.
        ButterKnife.bind(this, inflate);

        // 设置沉浸式状态栏
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        // From API 19 the placeholder takes the status bar's height so content starts below the
        // status bar area; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return inflate;
    }

    @Override
    public void initViews() {
        // The launcher must pass the order as a serializable extra under "orderListBean"; it has
        // to be set before loadQuotes, which reads its order id.
        orderListBean = (OrderInfoBean.DataBeanX.DataBean.OrderListBean) getIntent().getSerializableExtra("orderListBean");
        showOrderInfo(orderListBean);
        initRefreshLayout();
        loadQuotes();
    }

    private void initRefreshLayout() {
        // Load-more runs only on an explicit pull-up; loadQuotes switches it off when a short page
        // shows the list has ended.
        mRefreshLayout.setEnableAutoLoadmore(false);
        // 设置下拉刷新，上拉加载监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page one and turns load-more back on, since reaching the
                // last page earlier may have disabled it.
                page = 1;
                if (!mRefreshLayout.isEnableLoadmore()) {
                mRefreshLayout.setEnableLoadmore(true);
                }
                loadQuotes();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // loadQuotes captures page+1 as the requested page before page is put back, so the
                // field moves only when the response succeeds. Example: with page 2 shown, the
                // request asks for page 3, and page becomes 3 only on code 0; a failed load leaves
                // it at 2.
                page++;
                loadQuotes();
                page--;
            }
        });

        // recyclerView的布局方式
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvHandlePrice.setLayoutManager(mLayoutManager);
        //设置item分隔线
        RecyclerDividerBuilder.with(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dimen_10dp)).applyDefaults().build()
                .addTo(mRvHandlePrice);
    }

    private void loadQuotes() {
        // The request carries query_json set to {"status":"all"}, the page, the order id, a fixed
        // page size of 10 and the saved login token.
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("status", "all");
        params.put("query_json", App.getGson().toJson(map));
        params.put("page", String.valueOf(page));
        // Captured so the callback records the page that was actually requested, whatever page
        // holds when the response arrives.
        final int requestPage = page;
        params.put("order_id", orderListBean.getOrder_id());
        params.put("pagesize", String.valueOf(10));
        params.put("token", SpUtils.getString(this, "token", null));
        LogUtils.log("url: https://shipping-api.example/wuliuapi/index.php?service=V1Customer.ListQuotes");
        // 日志中不输出token
        ArrayMap<String, String> logParams = new ArrayMap<>(params);
        logParams.remove("token");
        LogUtils.log("params: " + logParams);
        OkGo.<String>post("https://shipping-api.example/wuliuapi/index.php?service=V1Customer.ListQuotes")
                .params(params)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        // 将regular对应的内容替换为null
                        String regular = getString(R.string.regular);
                        // Only the first occurrence is swapped, located by index; any later
                        // occurrence stays in the text that is parsed.
                        if (data.contains(regular)) {
                            int index = data.indexOf(getString(R.string.regular));
                            data = data.substring(0, index) + "null" + data.substring(index + regular.length(), data.length());
                        }
                        // 空字符串和空数组统一替换为null
                        String s = data.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("报价列表: " + s);
                        // The spinner stops before the code check, so it also stops when the
                        // server reports an error.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        } else if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadmore();
                        }

                        QuoteListBean quoteListBean = App.getGson().fromJson(s, QuoteListBean.class);
                        // Only code 0 changes page or the list; any other code leaves both as they
                        // were.
                        if (quoteListBean.getData().getCode() == 0) {
                            page = requestPage;
                            List<QuoteListBean.DataBeanX.DataBean.ListBean> list = quoteListBean.getData().getData().getList();
                            // Example: with 10 per page, a reply of 7 items or none disables
                            // load-more; exactly 10 keeps it on, and the next pull-up may then
                            // return an empty page.
                            if (list == null || list.size() < 10) {
                                // 按如上预估的每页数据pageSize，如果list为空，那么肯定到了最后一页了，直接禁止掉下一页加载数据;否则根据list.size的值来判断。
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                            // Page one replaces the list; an empty first page hides the whole
                            // refresh layout instead of showing an empty list.
                            if (HandlePriceActivity.this.page == 1) {
                                if (list != null && list.size() > 0) {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    if (HandlePriceActivity.this.quoteList == null) {
                                        HandlePriceActivity.this.quoteList = new ArrayList<>();
                                    } else {
                                        HandlePriceActivity.this.quoteList.clear();
                                    }
                                    HandlePriceActivity.this.quoteList.addAll(list);

                                    // The adapter and its click listener are created once, on the
                                    // first non-empty page one; later refreshes reuse it and only
                                    // notify.
                                    if (HandlePriceActivity.this.quoteAdapter == null) {
                                        HandlePriceActivity.this.quoteAdapter = new QuoteListAdapter(R.layout.item_quote_list, HandlePriceActivity.this.quoteList);
                                        mRvHandlePrice.setAdapter(quoteAdapter);
                                        HandlePriceActivity.this.quoteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                // The position is stored before the dialog is built
                                                // because createDialogView reads quoteList at
                                                // selectedPosition. A child id other than the two
                                                // buttons keeps the previous isRefuse and still
                                                // opens the dialog.
                                                selectedPosition = position;
                                                switch (view.getId()) {
                                                    case R.id.tv_left_button:
                                                        isRefuse = true;
                                                        break;
                                                    case R.id.tv_right_button:
                                                        isRefuse = false;
                                                        break;
                                                }
                                                showDialog();
                                            }
                                        });
                                    } else {
                                        HandlePriceActivity.this.quoteAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages append to the existing list; this path relies on
                                // quoteList and quoteAdapter having been created by a non-empty
                                // page one.
                                if (list != null) {
                                    HandlePriceActivity.this.quoteList.addAll(list);
                                    HandlePriceActivity.this.quoteAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private void showDialog() {
        // A dialog that is still showing is kept; one that was dismissed but not cleared, as after
        // the cancel button, is replaced by a new one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The content view is built from the current isRefuse and selectedPosition, so both must
        // be set before this call.
        dialog = new Dialog(this, R.style.myDialogStyle);
        Window window = dialog.getWindow();
        window.setContentView(createDialogView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private View createDialogView() {
        View view = View.inflate(this, R.layout.dialog_handle_price, null);
        // The close button dismisses and clears the field; the cancel button below only dismisses,
        // leaving the field set.
        view.findViewById(R.id.rl_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(isRefuse ? R.string.refuse_price : R.string.confirm_price));
        TextView tvRefuse = (TextView) view.findViewById(R.id.tv_refuse);
        tvRefuse.setText(getString(R.string.cancel));
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvAccept = (TextView) view.findViewById(R.id.tv_accept);
        tvAccept.setText(getString(isRefuse ? R.string.refuse_quote : R.string.accept_price_title));
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog stays open while the request runs; checkQuote's callback dismisses it.
               checkQuote();
            }
        });
        TextView tvQuotePrice = (TextView) view.findViewById(R.id.tv_quote_price);
        // The R.string.rmb text is prefixed so that its first character is the one setPriceText
        // draws at the small size.
        setPriceText(tvQuotePrice, getString(R.string.rmb) + quoteList.get(selectedPosition).getQuote_price());

        String companyName = quoteList.get(selectedPosition).getCompany_name();
        ((TextView) view.findViewById(R.id.tv_company_name)).setText(companyName);

        // The expected price is shown as returned, with no span sizing or number formatting,
        // unlike the quote price above.
        String expect_price = quoteList.get(selectedPosition).getExpect_price();
        ((TextView) view.findViewById(R.id.tv_expect_price_and_type)).setText(getString(R.string.rmb) + expect_price);
        return view;
    }

    /**
     * Sizes the text in three parts: the first character (the currency sign) at 13dp, everything
     * up to and including the ".", at 24dp, and the decimals at 13dp. For "¥120.50" that gives
     * "¥", then "120.", then "50". If there is no ".", everything after the first character is
     * shown at 24dp.
     */
    private void setPriceText(TextView tv, String price) {
        SpannableString sp = new SpannableString(price);
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int end = price.indexOf(".") < 0 ? price.length() : price.indexOf(".") + 1;
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_24dp)), 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_13dp)), end, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

    private void checkQuote() {
        // user_id and ip come from saved preferences and are null if never stored; the order and
        // quote ids come from the selected quote.
        String user_id = SpUtils.getString(HandlePriceActivity.this, "user_id", null);
        String ip = SpUtils.getString(HandlePriceActivity.this, "ip", null);
        final String order_id = quoteList.get(selectedPosition).getOrder_id();
        String quote_id = quoteList.get(selectedPosition).getQuote_id();
        OkGo.<String>post("https://shipping-api.example/wuliuapi/index.php?service=V1Customer.CheckQuotes")
                .params("order_id", order_id)
                .params("quote_id", quote_id)
                .params("user_id", user_id)
                .params("status", isRefuse ? 2 : 1)
                .params("ip", ip)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.log("处理报价: " + data);
                        ResponseBean responseBean = App.getGson().fromJson(data, ResponseBean.class);
                        // On a non-zero code nothing is refreshed, but the dialog below is still
                        // dismissed.
                        if (responseBean.getData().getCode() == 0) {
                            // Accepting leads to payment: a web page is opened with the token and
                            // the order's main serial number appended to the payment address, and
                            // this screen finishes.
                            if (!isRefuse) {
                                Intent intent = new Intent(HandlePriceActivity.this, H5Activity.class);
                                String token = SpUtils.getString(HandlePriceActivity.this, "token", null);
                                String orderSn = orderListBean.getOrder_main_sn();
                                intent.putExtra("url", "https://common-api.example/commonapi/index.php?action=Yijipay.CommandPayTradeCreatePay&type=wuliu&payment_type=PAYMENT_TYPE_SUPER&user_terminal_type=MOBILE&token=" + token + getString(R.string.h5_order_sn) + orderSn);
                                intent.putExtra("title", "支付订单");
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.show(App.getAppContext(), getString(R.string.warm_refuse_price));
                            }
                            // 成功后，发送列表刷新事件
                            ListRefreshEvent refreshEvent = new ListRefreshEvent();
                            org.greenrobot.eventbus.EventBus.getDefault().post(refreshEvent);

                            // 成功后，刷新报价列表
                            page = 1;
                            mRefreshLayout.setEnableLoadmore(true);
                            loadQuotes();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
    }

    private void showOrderInfo(OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean) {
        // The pattern always shows two decimals and at least one integer digit, e.g. 3.456 formats
        // to 3.46 and 0.5 to 0.50.
        DecimalFormat df = new DecimalFormat("######0.00");

        // 获取时间
        String fromTime = orderListBean.getFrom_time();
        if (!StringUtils.isEmpty(fromTime)) {
            // Keeps the first 10 characters, a yyyy-MM-dd prefix, and swaps dashes for dots; a
            // value shorter than 10 characters makes substring throw.
            String replace = fromTime.substring(0, 10).replaceAll("-", ".");
            mTvGetTime.setText(getString(R.string.get_goods) + replace);
        }
        String toTime = orderListBean.getTo_time();
        if (!StringUtils.isEmpty(toTime)) {
            String replace = toTime.substring(0, 10).replaceAll("-", ".");
            mTvArriveTime.setText(getString(R.string.arrive_goods) + replace);
        }

        // 判断订单状态
        int status = orderListBean.getStatus();
        // Status 8 or 9 gives a light gray card; every other status gives the red card.
        mCardView.setCardBackgroundColor(ContextCompat.getColor(this, status == 8 || status == 9 ? R.color.light_gray : R.color.red_mid));
        // 计算期望价格
        int price_type = orderListBean.getPrice_type();
        String expectPrice = orderListBean.getExpect_price();
        // With price_type 1 the expected price is per unit of weight, so the total is unit price
        // times total weight, e.g. "200" and 2.5 give 500.0, shown as "¥ 500.00". Otherwise the
        // string is formatted to two decimals as given. A null or non-numeric price makes parsing
        // throw.
        if (price_type == 1) { // 单价
            double unit_price = Double.parseDouble(expectPrice);
            BigDecimal amount = new BigDecimal(unit_price * orderListBean.getTotal_weight());
            expectPrice = String.valueOf(amount);
        }
        mTvExpectPrice.setText("¥ " + df.format(new BigDecimal(expectPrice)));

        // 是否危险品
        List<OrderInfoBean.DataBeanX.DataBean.OrderListBean.GoodsListBean> goodsListBeans = orderListBean.getGoods_list();
        boolean danger = false;
        // Any single goods item with is_danger 1 shows the flag; the goods list must be non-null.
        for (int i = 0; i < goodsListBeans.size(); i++) {
            OrderInfoBean.DataBeanX.DataBean.OrderListBean.GoodsListBean goodsListBean = goodsListBeans.get(i);
            if (goodsListBean.getIs_danger() == 1) {
                danger = true;
            }
        }
        mTvDanderFlag.setVisibility(danger ? View.VISIBLE : View.INVISIBLE);

        // 设置出发地 目的地区域
        String from_province = orderListBean.getFrom_province();
        String from_city = orderListBean.getFrom_city();
        String from_county = orderListBean.getFrom_county();
        String to_province = orderListBean.getTo_province();
        String to_city = orderListBean.getTo_city();
        String to_county = orderListBean.getTo_county();
        // 城市标识：0 都不显示，1 显示目的地标识，2 显示出发地标识
        int property = 0;
        // A missing city is taken, with its province, from the first storing entry, which must
        // then exist. If both cities are missing, only the origin is filled here and the
        // destination falls back to its province below.
        if (StringUtils.isEmpty(from_city) || StringUtils.isEmpty(to_city)) {
            if (StringUtils.isEmpty(from_city)) { // 出发城市取自仓储列表
                property = 2;
                from_city = orderListBean.getStoring_list().get(0).getFrom_city();
                from_province = orderListBean.getStoring_list().get(0).getFrom_province();
            } else { // 目的城市取自仓储列表
                property = 1;
                to_city = orderListBean.getStoring_list().get(0).getTo_city();
                to_province = orderListBean.getStoring_list().get(0).getTo_province();
            }
        }
        // A city that is empty or equals the city_area or country_area text is replaced by its
        // province; the county, if any, is then appended.
        from_city = !StringUtils.isEmpty(from_city) && !getString(R.string.city_area).equals(from_city) && !getString(R.string.country_area).equals(from_city) ? from_city : from_province;
        to_city = !StringUtils.isEmpty(to_city) && !getString(R.string.city_area).equals(to_city) && !getString(R.string.country_area).equals(to_city) ? to_city : to_province;
        String fromAddress = from_city + (StringUtils.isEmpty(from_county) ? "" : from_county);
        String toAddress = to_city + (StringUtils.isEmpty(to_county) ? "" : to_county);
        setCityText(fromAddress, toAddress, property);

        // 显示重量
        double total_weight = orderListBean.getTotal_weight();
        String weight = df.format(total_weight);
        weight = padLeadingZero(weight);
        // Zero weight shows as "0" instead of "0.00"; other weights keep two decimals, e.g. 1.2
        // shows as 1.20.
        weight = total_weight == 0d ? "0" : weight;
        mTvGoodWeight.setText(getString(R.string.good_weight) + " " + weight + getString(R.string.t));

        // 显示体积
        double total_volume = orderListBean.getTotal_volume();
        // Zero volume hides the volume line entirely rather than showing 0.
        if (total_volume == 0d) {
            mTvGoodVolume.setVisibility(View.GONE);
        } else {
            mTvGoodVolume.setVisibility(View.VISIBLE);
            String volume = df.format(total_volume);
            mTvGoodVolume.setText(getString(R.string.all_volume) + " " + padLeadingZero(volume) + getString(R.string.cube));
        }
    }

    private void setCityText(String fromCity, String toCity, int property) {
        // Names over 6 characters are cut to their first 6 followed by "...", so a 9-character
        // name shows 6 characters plus the ellipsis.
        mTvFromCity.setText(fromCity.length() > 6 ? fromCity.substring(0, 6) + "..." : fromCity);
        mTvToCity.setText(toCity.length() > 6 ? toCity.substring(0, 6) + "..." : toCity);

        // 设置出发地目的地标识
        switch (property) {
            case 0:
                mTvFromCityIcon.setVisibility(View.INVISIBLE);
                mTvToCityIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTvFromCityIcon.setVisibility(View.INVISIBLE);
                mTvToCityIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvFromCityIcon.setVisibility(View.VISIBLE);
                mTvToCityIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 解决小数点前面缺少0的问题
     */
    private String padLeadingZero(String num) {
        // Example: ".5" becomes "0.5"; a string not starting with a dot is returned unchanged.
        if (num.indexOf(".") == 0) {
            num = 0 + num;
        }
        return num;
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        finish();
    }

}
