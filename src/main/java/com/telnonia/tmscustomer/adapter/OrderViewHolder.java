/*
 * Fills one card row of a RecyclerView with an order taken from a shared list, and handles taps on
 * that row. bindOrder reads the order at a position and sets its dates, status label, carrier,
 * prices, danger flag, route, weight and volume, insurance and refund state. It then calls
 * setButtons, which picks button labels and visibility for statuses 0 through 9 and builds an
 * optional countdown line. Each clickable view stores the order position as its tag. onClick reads
 * that tag back, fetches the order again, and, depending on view id and status, either posts an
 * EventBus event for the hosting screen or starts an activity.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.CarMessageActivity;
import com.telnonia.tmscustomer.activity.H5Activity;
import com.telnonia.tmscustomer.activity.HandlePriceActivity;
import com.telnonia.tmscustomer.activity.LogisticsInfoActivity;
import com.telnonia.tmscustomer.bean.NotifyCheckReceipt;
import com.telnonia.tmscustomer.bean.OrderInfoBean;
import com.telnonia.tmscustomer.event.CloseRemarkEvent;
import com.telnonia.tmscustomer.event.DeliveryEvent;
import com.telnonia.tmscustomer.event.ExamineEvent;
import com.telnonia.tmscustomer.event.OrderActionEvent;
import com.telnonia.tmscustomer.event.OrderChangedEvent2;
import com.telnonia.tmscustomer.event.OrderDeleteEvent;
import com.telnonia.tmscustomer.event.OrderIdEvent;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * item 的viewholder
 */
class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Used for string and colour lookups, Glide loading and starting activities from clicks.
     */
    private Context context;
    /**
     * Shared with the creator of this holder, not copied. Positions passed to bindOrder and stored
     * as view tags index into it, so they only point at the right order while this list is
     * unchanged.
     */
    private List<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderList;
    private CardView cardView;
    private ImageView deleteIcon;
    private ImageView payStatusIcon;
    private TextView logistName;
    private TextView orderState;
    private RelativeLayout orderDetailLayout;
    private TextView fromCity;
    private TextView toCity;
    private TextView refundText;
    private TextView fromCityIcon;
    private TextView toCityIcon;
    private TextView getTime; //提货时间
    private TextView arriveTime; //到达时间
    /**
     * Status labels indexed from the order status in bindOrder. Status 0 maps to entry 2, 1 to
     * entry 3, 2 to entry 1, and any other status s to entry s + 1. Status 9 therefore needs at
     * least eleven entries.
     */
    private String[] statusTexts;
    private TextView goodWeight;
    private TextView goodVolume;
    private ImageView sendAgainIcon;
    private TextView dangerFlag;
    private TextView expectPrice;
    private TextView freightPrice;
    private TextView insurance;
    private TextView remainingTime;
    private TextView leftButton;
    private TextView midButton;
    private TextView rightButton;
    private ImageView divider;
    private TextView fourthButton;

    /**
     * Looks up every child view once, so that binding a recycled row only sets values and never
     * searches the layout again.
     */
    public OrderViewHolder(View itemView, Context context, List<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderInfoBeanList, String[] statusText) {
        super(itemView);
        this.context = context;
        orderList = orderInfoBeanList;
        statusTexts = statusText;
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
        divider = (ImageView) itemView.findViewById(R.id.iv_line);
        payStatusIcon = (ImageView) itemView.findViewById(R.id.iv_pay_status_icon);
        logistName = (TextView) itemView.findViewById(R.id.tv_logist_name);
        orderState = (TextView) itemView.findViewById(R.id.tv_order_state);

        fromCity = (TextView) itemView.findViewById(R.id.tv_from_city);
        orderDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_to_order_detail);
        refundText = (TextView) itemView.findViewById(R.id.iv_refound);

        fromCityIcon = (TextView) itemView.findViewById(R.id.tv_from_city_icon);     //地址前的图标
        getTime = (TextView) itemView.findViewById(R.id.tv_get_time);
        arriveTime = (TextView) itemView.findViewById(R.id.tv_arrive_time);
        toCity = (TextView) itemView.findViewById(R.id.tv_to_city);
        toCityIcon = (TextView) itemView.findViewById(R.id.tv_to_city_icon);
        fourthButton = (TextView) itemView.findViewById(R.id.tv_fourth_button);
        goodWeight = (TextView) itemView.findViewById(R.id.tv_good_weight);
        goodVolume = (TextView) itemView.findViewById(R.id.tv_good_volume);
        sendAgainIcon = (ImageView) itemView.findViewById(R.id.iv_send_again);        //再次发布的图标
        dangerFlag = (TextView) itemView.findViewById(R.id.tv_dander_flag);     //是否危险 标志
        expectPrice = (TextView) itemView.findViewById(R.id.tv_expect_price);
        freightPrice = (TextView) itemView.findViewById(R.id.tv_freight_price);
        insurance = (TextView) itemView.findViewById(R.id.tv_insurance);
        remainingTime = (TextView) itemView.findViewById(R.id.tv_remaining_time);
        leftButton = (TextView) itemView.findViewById(R.id.tv_left_button);
        midButton = (TextView) itemView.findViewById(R.id.tv_mid_button);
        rightButton = (TextView) itemView.findViewById(R.id.tv_right_button);
    }

    /*绑定数据*/
    public void bindOrder(int orderPosition) {
        //获取当前订单数据
        OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean = orderList.get(orderPosition);
        // Always gives two decimals and uses US symbols, so the separator is '.' whatever the
        // device locale. For example, 12.5 becomes "12.50" and 0.5 becomes "0.50". The later
        // Double.valueOf and BigDecimal parsing depends on that separator.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));

        /*时间*/
        String fromTime = orderListBean.getFrom_time();
        if (!StringUtils.isEmpty(fromTime)) {
            // This assumes the date string starts with at least ten characters in the form
            // yyyy-MM-dd; "2020-05-03 10:00" becomes "2020.05.03". A shorter non-empty value
            // throws. An empty value clears the TextView.
            fromTime = fromTime.substring(0, 10).replaceAll("-", ".");
            getTime.setText(context.getString(R.string.get_goods) + fromTime);
        } else {
            getTime.setText("");
        }

        //到达时间
        String arrTime = orderListBean.getTo_time();
        // Same ten-character date trimming as the pickup time above, applied to the arrival time.
        if (!StringUtils.isEmpty(arrTime)) {
            arrTime = arrTime.substring(0, 10).replaceAll("-", ".");
            arriveTime.setText(context.getString(R.string.arrive_goods) + arrTime);
        } else {
            arriveTime.setText("");
        }

        /*订单状态*/
        int status = orderListBean.getStatus();
        // Statuses 8 and 9 give a light grey card and every other status gives red_mid. Both arms
        // of the first conditional pass the same context.
        cardView.setCardBackgroundColor(ContextCompat.getColor(status != 8 && status != 9 ? context
                : context, status != 8 && status != 9 ? R.color.red_mid : R.color.light_gray));
        // Status 0 and 1 are shifted by two and status 2 goes to entry 1; the rest use status + 1.
        // For example, status 7 reads statusTexts[8].
        if (status == 0 || status == 1) {
            orderState.setText(statusTexts[status + 2]);
        } else if (status == 2) {
            orderState.setText(statusTexts[1]);
        } else {
            orderState.setText(statusTexts[status + 1]);
        }
        // Runs on every bind, because setButtons first resets shared visibility and rewires all
        // click tags left over from whatever order this recycled row showed before.
        setButtons(orderPosition, status);
        /*承运公司*/
        String logistCompany = orderListBean.getU_name();
        // An empty carrier name shows the carrier_not_sure text. Otherwise the carrier prefix
        // string is followed by the name.
        logistName.setText(StringUtils.isEmpty(logistCompany) ? context.getString(R.string.carrier_not_sure) : (context.getString(R.string.carrier) + logistCompany));

        // 预估价格
        int priceType = orderListBean.getPrice_type();
        String estimatedPrice = orderListBean.getExpect_price();
        // Price type 1 treats expect_price as a rate per unit of total weight. A rate of "120"
        // with weight 2.5 gives 300, shown as "¥ 300.00". Other types show expect_price as the
        // total. A non-numeric string throws from parseDouble or BigDecimal.
        if (priceType == 1) {
            double priceClass3 = Double.parseDouble(estimatedPrice);
            estimatedPrice = String.valueOf((new BigDecimal(orderListBean.getTotal_weight() * priceClass3)));
        }
        expectPrice.setText("¥ " + df.format(new BigDecimal(estimatedPrice)));

        /*危险标志*/
        boolean isDanger = false;
        // A single goods item with is_danger equal to 1 is enough to show the flag. INVISIBLE
        // keeps the flag's space in the layout, so the row does not shift.
        for (int i = 0; i < orderListBean.getGoods_list().size(); i++) {
            OrderInfoBean.DataBeanX.DataBean.OrderListBean.GoodsListBean goodsListBean = orderListBean.getGoods_list().get(i);
            if (goodsListBean.getIs_danger() == 1) {
                isDanger = true;
            }
        }
        dangerFlag.setVisibility(isDanger ? View.VISIBLE : View.INVISIBLE);
        // 四个地区设置
        String fromProvince = orderListBean.getFrom_province();
        String fromCity = orderListBean.getFrom_city();
        String fromArea = orderListBean.getFrom_county();
        String toProvince = orderListBean.getTo_province();
        String toCity = orderListBean.getTo_city();
        String toArea = orderListBean.getTo_county();
        // Tells setAddress which end gets an icon. 0 shows neither, 1 means the destination came
        // from the first storing entry, and 2 means the origin did. When either city is empty,
        // getStoring_list must hold at least one entry, or get(0) throws.
        int section = 0;
        // Only one side is replaced. If both cities are empty, the origin branch runs and the
        // destination city stays empty; the province fallback below then supplies it.
        if (StringUtils.isEmpty(fromCity) || StringUtils.isEmpty(toCity)) {
            if (StringUtils.isEmpty(fromCity)) {
                fromCity = orderListBean.getStoring_list().get(0).getFrom_city();
                fromProvince = orderListBean.getStoring_list().get(0).getFrom_province();
                section = 2;
            } else {
                toCity = orderListBean.getStoring_list().get(0).getTo_city();
                toProvince = orderListBean.getStoring_list().get(0).getTo_province();
                section = 1;
            }
        }
        // Falls back to the province when the city is empty or equals either the city_area or the
        // country_area string resource.
        fromCity = !StringUtils.isEmpty(fromCity) && !context.getString(R.string.city_area).equals(fromCity)
                && !context.getString(R.string.country_area).equals(fromCity) ? fromCity : fromProvince;
        toCity = !StringUtils.isEmpty(toCity) && !context.getString(R.string.city_area).equals(toCity)
                && !context.getString(R.string.country_area).equals(toCity) ? toCity : toProvince;
        // The county is appended without a separator. City "X" with county "Y" becomes "XY" before
        // setAddress truncates it.
        fromCity += StringUtils.isEmpty(fromArea) ? "" : fromArea;
        toCity += StringUtils.isEmpty(toArea) ? "" : toArea;
        setAddress(fromCity, toCity, section);

        // 运输费用
        String freight = df.format(Double.valueOf(orderListBean.getQuote_price()));
        if (Double.valueOf(freight).doubleValue() == 0) {
            freightPrice.setText("运费: ¥" + "--");
        } else {
            freightPrice.setText("运费: ¥" + formatZero(freight));
        }
        //总重量（以吨计算）和体积
        double weight = orderListBean.getTotal_weight();
        // A zero weight is forced to the plain "0", so it does not display as "0.00".
        String weightNum = formatZero(df.format(weight));
        weightNum = weight == 0 ? "0" : weightNum;
        goodWeight.setText(context.getString(R.string.good_weight) + " " + weightNum + context.getString(R.string.t));
        double volume = orderListBean.getTotal_volume();
        // A zero volume hides the volume text with GONE, so the weight text keeps the space. Any
        // non-zero volume restores visibility, which a recycled row needs.
        if (volume == 0) {
            goodVolume.setVisibility(View.GONE);
        } else {
            goodVolume.setVisibility(View.VISIBLE);
            String volumeNum = df.format(volume);
            volumeNum = formatZero(volumeNum);
            goodVolume.setText(context.getString(R.string.all_volume) + " " + volumeNum + context.getString(R.string.cube));
        }
        // 保险
        if (orderListBean.getIs_insurance() == 1) {
            insurance.setVisibility(View.VISIBLE);
            String insurancePrice = orderListBean.getInsurance_price();
            insurance.setText("保险: ¥" + insurancePrice);
        } else {
            insurance.setVisibility(View.GONE);
        }
        //退款
        refundText.setVisibility(status == 9 ? View.VISIBLE : View.INVISIBLE);
        if (status == 9) {
            if (orderListBean.getRefund_info() != null) {
                refundText.setText(orderListBean.getRefund_info().getStatus() == 0 ? "待退款" : "已退款");
            } else {
                refundText.setText("无需退款");
            }
        }

        int is_repeat = orderListBean.getIs_repeat();
        sendAgainIcon.setVisibility(is_repeat == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Prefixes "0" only when the decimal point is the first character, so ".5" becomes "0.5". Any
     * other string is returned unchanged.
     */
    private String formatZero(String num) {
        int dotPosition = num.indexOf(".");
        return dotPosition == 0 ? "0" + num : num;
    }

    /**
     * Starts by resetting the views that only some statuses use: right button background, fourth
     * button, pay icon, delete icon and status label. Without this, a recycled row would keep
     * controls from its previous order.
     */
    private void setButtons(final int orderPosition, int status) {
        int insurance = orderList.get(orderPosition).getIs_insurance();
        setButtonBackground(rightButton, R.drawable.shap_red_rectangle_radius3);
        fourthButton.setVisibility(View.GONE);
        payStatusIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        orderState.setVisibility(View.VISIBLE);
        // The labels chosen here must match the per-status branches in onClick, which decide the
        // action from the same status and button id.
        if (status == 0) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setText(R.string.check_history);
            midButton.setText(R.string.cancel_order_titile);
        } else if (status == 1) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setText(R.string.send_price_history);
            midButton.setText(R.string.cancel_order_titile);
        } else if (status == 2) {
            leftButton.setVisibility(View.VISIBLE);
            midButton.setText(R.string.check_history);
            rightButton.setText(R.string.edit_again);
            leftButton.setText(R.string.cancel_order_titile);
        } else if (status == 3) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setText(R.string.handler_price);
            midButton.setText(R.string.cancel_order_titile);
        } else if (status == 4) {          //待付款  ... 取消订单
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.to_pay);
            midButton.setText(R.string.send_price_history);
            leftButton.setText(R.string.cancel_order_titile);
        } else if (status == 5) {  //待安排   投保电子投保   取消订单
            // For status 5 the left button only appears when the order is insured, but its label
            // is always set.
            leftButton.setVisibility(insurance == 1 ? View.VISIBLE : View.INVISIBLE);
            leftButton.setText(R.string.electronic_insurance);
            midButton.setText(R.string.send_price_history);
            rightButton.setText(R.string.cancel_order_titile);
            setButtonBackground(rightButton, R.drawable.shap_red_rectangle_radius3);
        } else if (status == 6) {  //待提货 去提货
            // Statuses 6, 7 and 8 show the fourth (electronic insurance) button only for insured
            // orders. INVISIBLE keeps its space in the row.
            fourthButton.setVisibility(insurance == 1 ? View.VISIBLE : View.INVISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.confirm_get_goods);
            midButton.setText(R.string.car_info);
            leftButton.setText(R.string.send_price_history);
            fourthButton.setText(R.string.electronic_insurance);
        } else if (status == 7) {
            fourthButton.setVisibility(insurance == 1 ? View.VISIBLE : View.INVISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.confirm_recive_goods);
            int zhixiaoStatus = orderList.get(orderPosition).getReturnbill_status();
            // A return-bill status of 1 labels the middle button look_return_bill, and anything
            // else labels it check_receipt. onClick posts NotifyCheckReceipt in both cases.
            midButton.setText(zhixiaoStatus == 1 ? R.string.look_return_bill : R.string.check_receipt);
            leftButton.setText(R.string.car_track);
            fourthButton.setText(R.string.electronic_insurance);
        } else if (status == 8) {          //已完成
            // Only completed (8) and closed (9) orders show the delete icon and the pay-status
            // image instead of the status label. The icon gets its listener and position tag only
            // here.
            deleteIcon.setVisibility(View.VISIBLE);
            payStatusIcon.setVisibility(View.VISIBLE);
            orderState.setVisibility(View.GONE);
            deleteIcon.setOnClickListener(this);
            deleteIcon.setTag(orderPosition);
            fourthButton.setVisibility(insurance == 1 ? View.VISIBLE : View.INVISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.history_foots);
            midButton.setText(R.string.look_return_bill);
            leftButton.setText(R.string.send_price_history);
            fourthButton.setText(R.string.electronic_insurance);
            // Glide loads the bundled drawable by resource id. dontAnimate stops the fade-in, so a
            // recycled row swaps images without a transition.
            Glide.with(context).load(Integer.valueOf(R.drawable.complete_icon_3x)).dontAnimate().into(payStatusIcon);
        } else if (status == 9) {        //交易关闭
            leftButton.setVisibility(View.GONE);
            payStatusIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(Integer.valueOf(R.drawable.close_icon_3x)).dontAnimate().into(payStatusIcon);
            orderState.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(this);
            deleteIcon.setTag(orderPosition);
            rightButton.setText(R.string.close_remark);
            midButton.setText(R.string.send_price_history);
        }
        // Tags are rewritten on every bind, so a tap on a recycled row resolves to the order
        // currently shown, not the one bound earlier.
        midButton.setOnClickListener(this);
        midButton.setTag(orderPosition);
        rightButton.setOnClickListener(this);
        rightButton.setTag(orderPosition);
        fourthButton.setOnClickListener(this);
        fourthButton.setTag(orderPosition);
        leftButton.setOnClickListener(this);
        leftButton.setTag(orderPosition);
        orderDetailLayout.setOnClickListener(this);
        orderDetailLayout.setTag(orderPosition);

        // No countdown info, or an is_countdown of 0, hides both the countdown text and its
        // divider.
        if (orderList.get(orderPosition).getCount_down_info() != null) {
            if (orderList.get(orderPosition).getCount_down_info().getIs_countdown() == 0) {
                remainingTime.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                remainingTime.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // end_time is compared against System.currentTimeMillis() / 1000, so it is treated
                // as seconds since the epoch.
                long endTime = orderList.get(orderPosition).getCount_down_info().getEnd_time();
                long nowTime = System.currentTimeMillis() / 1000;
                long countDownTime = endTime - nowTime;
                //已经结束
                if (countDownTime <= 0) {
                    // An expired countdown posts OrderChangedEvent2(true) from inside binding.
                    // Each time the row is bound while expired, the event is posted again.
                    EventBus.getDefault().post(new OrderChangedEvent2(true));
                    remainingTime.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    //剩余天数
                    int countDownDay = (int) (countDownTime / 3600 / 24);
                    //剩余小时数
                    int countDownHours = (int) (countDownTime % (24 * 3600) / 3600);
                    //剩余分钟数
                    int countDownMin = (int) (countDownTime % (60 * 60) / 60);
                    // Each field is zero-padded to at least two digits. For example, 200000
                    // seconds left gives 2 days, 26800 % 86400 / 3600 = 7 hours and 2000 / 60 = 33
                    // minutes, shown as "02天07时33分".
                    String day = countDownDay < 10 ? "0" + countDownDay : String.valueOf(countDownDay);
                    String hours = countDownHours < 10 ? "0" + countDownHours : String.valueOf(countDownHours);
                    String min = countDownMin < 10 ? "0" + countDownMin : String.valueOf(countDownMin);
                    // Only statuses 3 through 7 add a waiting suffix. Any other status shows just
                    // the time.
                    String waitStatus = "";
                    if (status == 3) {         //待确认接单
                        waitStatus = context.getString(R.string.warm_wait_confirm);
                    } else if (status == 4) {    //等待付款
                        waitStatus = context.getString(R.string.warm_wait_pay);
                    } else if (status == 5) {     //待安排
                        waitStatus = context.getString(R.string.warm_wait_arrange);
                    } else if (status == 6) {     //待提货
                        waitStatus = context.getString(R.string.warm_wait_get_goods);
                    } else if (status == 7) {     //待收货
                        waitStatus = context.getString(R.string.warm_wait_received);
                    }
                    // buildCountdownText colours fixed character ranges, so this layout of day,
                    // "天", hours, "时", minutes, "分" must stay in this order.
                    String text = day + "天" + hours + "时" + min + "分" + waitStatus;
                    SpannableString spannableString = buildCountdownText(text, countDownDay);
                    remainingTime.setText(spannableString);
                }
            }
        } else {
            remainingTime.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the three numbers by fixed offsets. For "02天07时33分" the red spans are [0,2), [3,5)
     * and [6,8). A day count of 100 or more adds one character, so every span shifts right by one,
     * for example [0,3), [4,6) and [7,9) for "120天…".
     */
    private SpannableString buildCountdownText(String text, int countDownDay) {
        int value = 0;
        if (countDownDay >= 100) {
            value = 1;
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_tms_customer)), 0, 2 + value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_tms_customer)), 3 + value, 5 + value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_tms_customer)), 6 + value, 8 + value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The grey drawable gets dark grey text, and any other drawable gets red_tms_customer text.
     * This file only passes the red drawable.
     */
    public void setButtonBackground(TextView button, int id) {
        button.setBackgroundResource(id);
        button.setTextColor(id == R.drawable.shap_grey_rectangle_radius3 ? context.getResources().getColor(R.color.textGrey_dark) : context.getResources().getColor(R.color.red_tms_customer));
    }

    /**
     * Each name longer than six characters keeps its first six and gets "..." appended. The type
     * value comes from bindOrder's section; any value other than 0, 1 or 2 leaves the icons as
     * they were.
     */
    private void setAddress(String fromAddress, String toAddress, int type) {
        if (fromAddress.length() > 6) {
            fromAddress = fromAddress.substring(0, 6) + "...";
        }
        if (toAddress.length() > 6) {
            toAddress = toAddress.substring(0, 6) + "...";
        }
        this.fromCity.setText(fromAddress);
        this.toCity.setText(toAddress);
        switch (type) {
            case 0:
                this.fromCityIcon.setVisibility(View.INVISIBLE);
                this.toCityIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                this.fromCityIcon.setVisibility(View.INVISIBLE);
                this.toCityIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.fromCityIcon.setVisibility(View.VISIBLE);
                this.toCityIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //获取订单基本信息
        int position = (int) v.getTag();
        OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean = orderList.get(position);
        int status = orderListBean.getStatus();
        String urlOrderInfo = "";
        switch (v.getId()) {
            case R.id.iv_del:
                EventBus.getDefault().post(new OrderDeleteEvent(orderListBean.getOrder_id(), position));
                break;
            case R.id.rl_to_order_detail: //订单详情
                // Builds the detail page address from the order main serial, two fixed flags set
                // to 1, and the token stored under "token" by SpUtils.
                urlOrderInfo = "https://orders.freight-app.example/ws_company_order_info_app.html?order_main_sn=" +
                        orderListBean.getOrder_main_sn() + "&is_show=" + 1 + "&is_customer=" + 1 + "&token=" + SpUtils.getString(context, "token", null);
                openOrderDetail(orderListBean, urlOrderInfo);
                break;
            case R.id.tv_left_button:
                // Statuses 2 and 4 label this button cancel order, so both post OrderActionEvent
                // with the order id and position.
                if (status == 2
                        || status == 4) {//取消订单
                    EventBus.getDefault().post(new OrderActionEvent(orderListBean.getOrder_id(), position));
                } else if (status == 5) {  //投保电子投保
                    // The insurance flag is checked again on tap. If the order is not insured, a
                    // toast is shown instead of posting OrderIdEvent.
                    if (orderListBean.getIs_insurance() == 1) {
                        EventBus.getDefault().post(new OrderIdEvent(orderListBean.getOrder_id()));
                    } else {
                        ToastUtils.show(App.getAppContext(), context.getString(R.string.no_buy_insurance));
                    }
                } else if (status == 6) { //查看调单报价记录
                    // ExamineEvent's third argument is false here. It is true only for the right
                    // button at status 0 and the middle button at status 2.
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), false));
                } else if (status == 7) { //查看物流信息
                    Intent intentCarMessage = new Intent(context, CarMessageActivity.class);
                    intentCarMessage.putExtra("order_id", orderListBean.getOrder_id());
                    // road_count is the size of the storing list, which must not be null for this
                    // status.
                    intentCarMessage.putExtra("road_count", orderListBean.getStoring_list().size());
                    intentCarMessage.putExtra("status", status);
                    intentCarMessage.putExtra("isHistoryFoot", true);
                    context.startActivity(intentCarMessage);
                } else if (status == 8) { //查看询价记录
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), false));
                }
                break;
            case R.id.tv_mid_button:
                // Cancel is posted for statuses 0, 1 and 3, matching the labels setButtons gives
                // the middle button.
                if (status == 0
                        || status == 1) { //取消订单
                    EventBus.getDefault().post(new OrderActionEvent(orderListBean.getOrder_id(), position));
                } else if (status == 2) {//查看报价记录
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), true));
                } else if (status == 3) { //取消订单
                    EventBus.getDefault().post(new OrderActionEvent(orderListBean.getOrder_id(), position));
                } else if (status == 4
                        || status == 5
                        || status == 9) {
                    //查看询价记录
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), false));
                } else if (status == 6) { //查看车子信息
                    Intent carInfoIntent = new Intent(context, CarMessageActivity.class);
                    carInfoIntent.putExtra("order_id", orderListBean.getOrder_id());
                    carInfoIntent.putExtra("road_count", orderListBean.getStoring_list().size());
                    // Inside the status 6 branch this expression is always true.
                    carInfoIntent.putExtra("isCarInfo", status == 6 || status == 7);
                    context.startActivity(carInfoIntent);
                } else if (status == 7 ||
                        status == 8) { //查看回单
                    // Statuses 7 and 8 post NotifyCheckReceipt with only the position. The hosting
                    // screen must read the order from its own copy of the list.
                    EventBus.getDefault().post(new NotifyCheckReceipt(position));
                }
                break;
            case R.id.tv_right_button:
                if (status == 0) { //查看报价记录
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), true));
                } else if (status == 1) { //查看询价记录
                    EventBus.getDefault().post(new ExamineEvent(position, orderListBean.getOrder_id(), false));
                } else if (status == 2) { //查看物流信息
                    Intent intent = new Intent(context, LogisticsInfoActivity.class);
                    intent.putExtra("order_id", orderListBean.getOrder_id());
                    context.startActivity(intent);
                } else if (status == 3) {//处理报价
                    Intent intent = new Intent(context, HandlePriceActivity.class);
                    // The whole order bean travels as an extra, so its type must be one that
                    // Intent.putExtra accepts, such as Parcelable or Serializable.
                    intent.putExtra("orderListBean", orderListBean);
                    context.startActivity(intent);
                } else if (status == 4) {//去支付
                    Intent payIntent = new Intent(context, H5Activity.class);
                    // The payment address joins fixed query parameters, the stored token, the
                    // h5_order_sn string resource and the order main serial, in that order.
                    String token = SpUtils.getString(context, "token", null);
                    String orderCode = orderListBean.getOrder_main_sn();
                    payIntent.putExtra("url", "https://api.freight-app.example/commonapi/index.php?" +
                            "action=Yijipay.CommandPayTradeCreatePay" +
                            "&type=wuliu&payment_type=PAYMENT_TYPE_SUPER" +
                            "&user_terminal_type=MOBILE&token=" + token + context.getResources().getString(R.string.h5_order_sn) + orderCode);
                    payIntent.putExtra("title", "支付订单");
                    context.startActivity(payIntent);
                } else if (status == 5) { //取消订单
                    EventBus.getDefault().post(new OrderActionEvent(orderListBean.getOrder_id(), position));
                } else if (status == 6
                        || status == 7) { //确认提货/确认收货
                    // DeliveryEvent carries true for confirm pickup (status 6) and false for
                    // confirm receipt (status 7).
                    EventBus.getDefault().post(new DeliveryEvent(status == 6
                            , position));
                } else if (status == 8) { //查看历史足迹
                    Intent carInfoIntent = new Intent(context, CarMessageActivity.class);
                    carInfoIntent.putExtra("order_id", orderListBean.getOrder_id());
                    carInfoIntent.putExtra("status", status);
                    carInfoIntent.putExtra("road_count", orderListBean.getStoring_list().size());
                    carInfoIntent.putExtra("isHistoryFoot", true);
                    context.startActivity(carInfoIntent);
                } else if (status == 9) { //关闭原因
                    EventBus.getDefault().post(new CloseRemarkEvent(position));
                }
                break;
            case R.id.tv_fourth_button:
                // Only statuses 6, 7 and 8 react, the same ones for which setButtons can show this
                // button. As on the left button, the insurance flag is checked again before
                // posting.
                if (status == 6
                        || status == 7
                        || status == 8) { //电子投保
                    if (orderListBean.getIs_insurance() == 1) {
                        EventBus.getDefault().post(new OrderIdEvent(orderListBean.getOrder_id()));
                    } else {
                        ToastUtils.show(App.getAppContext(), context.getString(R.string.no_buy_insurance));
                    }
                }
                break;
        }
    }

    /**
     * Opens the H5 page with the order detail title, the order bean and the prepared address as
     * extras.
     */
    private void openOrderDetail(OrderInfoBean.DataBeanX.DataBean.OrderListBean orderListBean, String urlOrderInfo) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", context.getString(R.string.order_detail));
        intent.putExtra("orderBean", orderListBean);
        intent.putExtra("url", urlOrderInfo);
        context.startActivity(intent);
    }
}
