/*
 * Binds each quote history entry into an order card: pickup and arrival dates, a status colour and
 * icon, carrier name, expected and quoted prices, a dangerous-goods flag, route cities, weight and
 * volume. The view fields are reassigned from the current holder at the start of every bind and
 * then read by bindCities, so bindCities must run after those lookups to reach the row being
 * bound. Prices and quantities use one two-decimal format with US symbols. Taps on the card and
 * its right button are forwarded as child clicks.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.QuoteHistoryBean;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class QuoteHistoryAdapter extends BaseQuickAdapter<QuoteHistoryBean.DataBeanX.DataBean.ListBean,BaseViewHolder> {
    /**
     * These fields hold the views of whichever row was bound most recently; they are not per-row
     * state.
     */
    private TextView rightButton,fromCityView,toCityView,goodWeightView,goodVolumeView,createTimeView,dangerFlagView,orderStateView;
    private TextView getTimeView,arriveTimeView,fromCityIconView,toCityIconView,logistNameView,expectPriceView,freightPriceView,insuranceView;

    private LinearLayout bottomLayout;
    private ImageView lineView,payStatusIcon;
    private CardView cardView;

    public QuoteHistoryAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteHistoryBean.DataBeanX.DataBean.ListBean item) {
        bindQuoteHistory(helper,item);
    }

    protected void bindQuoteHistory(BaseViewHolder helper, QuoteHistoryBean.DataBeanX.DataBean.ListBean item) {

        payStatusIcon= helper.getView(R.id.iv_pay_status_icon);
        lineView=helper.getView(R.id.iv_line);
        rightButton=helper.getView(R.id.tv_right_button);
        createTimeView=helper.getView(R.id.tv_create_time);
        getTimeView=helper.getView(R.id.tv_get_time);
        arriveTimeView=helper.getView(R.id.tv_arrive_time);
        cardView=helper.getView(R.id.card_view);
        orderStateView=helper.getView(R.id.tv_order_state);
        logistNameView=helper.getView(R.id.tv_logist_name);
        expectPriceView=helper.getView(R.id.tv_expect_price);
        dangerFlagView=helper.getView(R.id.tv_dander_flag);
        freightPriceView=helper.getView(R.id.tv_freight_price);
        goodWeightView=helper.getView(R.id.tv_good_weight);
        goodVolumeView=helper.getView(R.id.tv_good_volume);
        insuranceView=helper.getView(R.id.tv_insurance);
        fromCityView=helper.getView(R.id.tv_from_city);
        toCityView=helper.getView(R.id.tv_to_city);
        fromCityIconView=helper.getView(R.id.tv_from_city_icon);
        toCityIconView=helper.getView(R.id.tv_to_city_icon);
        bottomLayout=helper.getView(R.id.ll_bottom_item);

        // Locale.US fixes the decimal separator as a dot whatever the device locale; the pattern
        // always gives two decimals, so 12.5 formats as 12.50.
        DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));

        String getTime=item.getOrder_info().getFrom_time();
        if (!StringUtils.isEmpty(getTime)){
            // Takes the first 10 characters and swaps hyphens for dots; when the time is empty the
            // view keeps whatever text it already had.
            getTime=getTime.substring(0,10);
            getTime=getTime.replaceAll("-",".");
            getTimeView.setText(App.getInstance().getString(R.string.get_goods)+getTime);
        }

        String arriveTime=item.getOrder_info().getTo_time();
        if (!StringUtils.isEmpty(arriveTime)){
            arriveTime=arriveTime.substring(0,10);
            arriveTime=arriveTime.replaceAll("-",".");
            arriveTimeView.setText(App.getInstance().getString(R.string.arrive_goods)+arriveTime);
        }

        int status=item.getStatus();

        // Status 0 (awaiting confirmation) gets the red card background, and any other status gets
        // light grey.
        cardView.setCardBackgroundColor(status==0?ContextCompat.getColor(App.getInstance(),R.color.red_mid)
                :ContextCompat.getColor(App.getInstance(),R.color.light_gray));

        // Three cases: 0 is pending with no icon, 1 is accepted with the accept icon, and any
        // other value is shown as refused with the refuse icon.
        if(status==0){
            orderStateView.setText("待确认");
            payStatusIcon.setVisibility(View.INVISIBLE);
        }else if(status==1) {
            orderStateView.setText("已接受报价");
            payStatusIcon.setVisibility(View.VISIBLE);
            Glide.with(App.getInstance()).load(R.drawable.accept_3x).dontAnimate().into(payStatusIcon);
        }else {
            orderStateView.setText("已拒绝报价");
            payStatusIcon.setVisibility(View.VISIBLE);
            Glide.with(App.getInstance()).load(R.drawable.refuse_3x).dontAnimate().into(payStatusIcon);
        }

        // The bottom action bar shows only for pending quotes.
        bottomLayout.setVisibility(status==0?View.VISIBLE:View.GONE);
        String logistName=item.getOrder_info().getU_name();
        logistNameView.setText(StringUtils.isEmpty(logistName)
                ?App.getInstance().getString(R.string.carrier_not_sure)
                :App.getInstance().getString(R.string.carrier)+logistName);

        int priceType=item.getOrder_info().getPrice_type();
        String originExpectPrice=item.getExpect_price();
        // For price type 1 the stored expected price is multiplied by total weight; 150 × 2.5
        // gives 375, displayed as ¥ 375.00. Other price types show the stored value as it is.
        if (priceType==1){
            double price=Double.parseDouble(originExpectPrice);
            double weight=item.getOrder_info().getTotal_weight();

            originExpectPrice=String.valueOf(new BigDecimal(price * weight));
        }
        expectPriceView.setText("¥ " + df.format(new BigDecimal(originExpectPrice)));

        boolean hasDangerousChem=false;

        // The loop scans every goods entry, and any entry with is_danger 1 turns the flag on.
        for (int i=0;i<item.getOrder_info().getGoods_list().size();i++){
            int danger=item.getOrder_info().getGoods_list().get(i).getIs_danger();
            if (danger==1){
                hasDangerousChem=true;
            }
        }

        // INVISIBLE rather than GONE keeps the flag's space, so the layout does not shift between
        // rows.
        dangerFlagView.setVisibility(hasDangerousChem?View.VISIBLE:View.INVISIBLE);

        createTimeView.setText(item.getOrder_info().getCreate_time());
        String fromPro=item.getOrder_info().getFrom_province();
        String fromCity=item.getOrder_info().getFrom_city();
        String fromCountry=item.getOrder_info().getFrom_county();

        String toPro=item.getOrder_info().getTo_province();
        String toCity=item.getOrder_info().getTo_city();
        String toCountry=item.getOrder_info().getTo_county();

        //0:正常场景。
        // 1：仅有直达场景，直达城市中，补充入仓城市到目的地区域。
        // 2：仅有入仓场景，入仓城市中，补充出发城市到出发地区域。
        int cityType=0;
        // When one end's city is missing, the first storing entry supplies it: a missing origin
        // gives cityType 2, a missing destination gives cityType 1. If both are missing, only the
        // origin is filled.
        if (StringUtils.isEmpty(fromCity)||StringUtils.isEmpty(toCity)){
            if (StringUtils.isEmpty(fromCity)){
                fromCity=item.getOrder_info().getStoring_list().get(0).getFrom_city();
                fromPro=item.getOrder_info().getStoring_list().get(0).getFrom_province();

                cityType=2;
            }else {
                toCity=item.getOrder_info().getStoring_list().get(0).getTo_city();
                toPro=item.getOrder_info().getStoring_list().get(0).getTo_province();

                cityType=1;
            }
        }

        // An empty city, or one equal to the city-area or county-area string resource, falls back
        // to the province name; the destination gets the same rule below.
        if (StringUtils.isEmpty(fromCity)
                ||App.getInstance().getString(R.string.city_area).equals(fromCity)
                ||App.getInstance().getString(R.string.country_area).equals(fromCity)){
            fromCity=fromPro;
        }

        if (StringUtils.isEmpty(toCity)
                ||App.getInstance().getString(R.string.city_area).equals(toCity)
                ||App.getInstance().getString(R.string.country_area).equals(toCity)){
            toCity=toPro;
        }

        // The county is appended directly, with no separator, when present.
        String fromAddr=fromCity+(StringUtils.isEmpty(fromCountry)?"":fromCountry);
        String toAddr=toCity+(StringUtils.isEmpty(toCountry)?"":toCountry);

        bindCities(fromAddr,toAddr,cityType);

        double maxPrice=item.getOrder_info().getQuote_price();
        double minPrice=item.getQuote_price();

        // The larger of the order's quote price and this entry's quote price is shown; 800 against
        // 750 shows ¥800.00.
        String price=df.format(Double.valueOf(maxPrice > minPrice ? maxPrice : minPrice));

        // The dash placeholder appears only when both the formatted larger price and this entry's
        // price are zero.
        if (Double.valueOf(price)==0&&Double.valueOf(minPrice)==0){
            freightPriceView.setText("¥--");
        }else {
            freightPriceView.setText("¥"+formatLeadingZero(price));
        }

        double weight=item.getOrder_info().getTotal_weight();
        String weightStr=df.format(weight);

        weightStr=formatLeadingZero(weightStr);
        // A weight of exactly 0 shows as "0" instead of 0.00.
        goodWeightView.setText(App.getInstance().getString(R.string.good_weight)+" "
                +(weight==0?"0":weightStr)+App.getInstance().getString(R.string.t));

        double volume=item.getOrder_info().getTotal_volume();

        // A zero volume removes the row entirely; any other value shows with two decimals.
        if (volume==0){
            goodVolumeView.setVisibility(View.GONE);
        }else {
            goodVolumeView.setVisibility(View.VISIBLE);
            String vStr=df.format(volume);

            goodVolumeView.setText(App.getInstance().getString(R.string.all_volume)+" "
                    +formatLeadingZero(vStr)
                    +App.getInstance().getString(R.string.cube));
        }


        helper.addOnClickListener(R.id.card_view);
        helper.addOnClickListener(R.id.tv_right_button);
    }

    /**
     * Prefixes "0" when the string starts with a decimal point, so ".5" becomes "0.5"; any other
     * string is returned unchanged.
     */
    private String formatLeadingZero(String originStr){
        if (originStr.indexOf(".")==0){
            originStr="0"+originStr;
        }
        return originStr;
    }

    /**
     * Each label is cut to 6 characters plus "..." when longer, so a 9-character name shows its
     * first 6. The icon marks the end that was filled from the storing list: origin for type 2,
     * destination for type 1, neither for 0.
     */
    private void bindCities(String fromCity, String toCity, int cityType) {
        fromCityView.setText(fromCity.length()>6?fromCity.substring(0,6)+"...":fromCity);
        toCityView.setText(toCity.length()>6?toCity.substring(0,6)+"...":toCity);

        switch (cityType){
            case 0:
                fromCityIconView.setVisibility(View.INVISIBLE);
                toCityIconView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                fromCityIconView.setVisibility(View.INVISIBLE);
                toCityIconView.setVisibility(View.VISIBLE);
                break;
            case 2:
                fromCityIconView.setVisibility(View.VISIBLE);
                toCityIconView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
