/*
 * Binds each waybill or order into a row showing status, number, route, creation date, driver
 * phone, current location and plate number. The three-argument constructor can hide the right
 * button on in-transit rows, while finished rows always hide it. Taps on the row and on both
 * buttons are forwarded as child clicks.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.WayBillBean;

import java.util.List;

public class WayBillListAdapter extends BaseQuickAdapter<WayBillBean.DataBeanX.DataBean.ListBean,BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; it stays false otherwise, so the right button
     * shows on in-transit rows.
     */
    private boolean hideRightButton;

    @Override
    protected void convert(BaseViewHolder helper, WayBillBean.DataBeanX.DataBean.ListBean item) {
        bindWayBill(helper,item);
    }

    public WayBillListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    public WayBillListAdapter(@LayoutRes int layoutResId, @Nullable List<WayBillBean.DataBeanX.DataBean.ListBean> data, boolean hideRightButton) {
        super(layoutResId, data);
        this.hideRightButton=hideRightButton;
    }

    protected void bindWayBill(BaseViewHolder helper, WayBillBean.DataBeanX.DataBean.ListBean item) {
        Button btnLeft=helper.getView(R.id.btn_left_button);
        Button btnRight=helper.getView(R.id.btn_right_button);
        int orderState =item.getStatus();
        String orderStatus="";
        // Status 0 is in transit; any other value is treated as completed.
        if (orderState==0){
            orderStatus="在途中";
            btnRight.setVisibility(hideRightButton?View.GONE:View.VISIBLE);
        }else {
            orderStatus="已完成";
            btnRight.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_order_status,orderStatus);

        int orderType=item.getOrder_type();//0：运单，其余：订单

        String orderNum=item.getOrder_sn();
        // Order type 0 labels the number as a waybill number and any other type as an order
        // number; the date label below follows the same split.
        helper.setText(R.id.tv_order_num,orderType==0?"运单号："+orderNum
                                                    :"订单号: "+orderNum);

        // City and county are joined with a dot, so city A and county B show as "A.B"; the current
        // location below is built the same way.
        String startPlace=item.getFrom_city()+"."+item.getFrom_county();
        String endPlace=item.getTo_city()+"."+item.getTo_county();
        helper.setText(R.id.tv_start_place,String.format("%s",startPlace))
                .setText(R.id.tv_end_place,String.format("%s",endPlace));

        String date=item.getCreate_time();
        helper.setText(R.id.tv_create_date,String.format(orderType==0?"制单日期：%s":"下单日期：%s",date));

        String phone=item.getDriver_mobile();
        helper.setText(R.id.tv_contact_num,String.format("联系电话：%s",phone));

        String currentLocation=item.getCurrent_city()+"."+item.getCurrent_county();
        helper.setText(R.id.tv_current_location,String.format("%s",currentLocation));

        String carNum=item.getTruck_plate_number();
        helper.setText(R.id.tv_car_num,String.format("车牌号：%s",carNum));

        helper.addOnClickListener(R.id.ll_root_view);
        helper.addOnClickListener(R.id.btn_left_button);
        helper.addOnClickListener(R.id.btn_right_button);
    }
}
