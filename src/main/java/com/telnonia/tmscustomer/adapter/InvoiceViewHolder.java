/*
 * Fills one invoice row from the shared order list and turns taps into screen launches. bind reads
 * the order at its position, maps the status code to a label, a colour and clickability, and
 * stores the position as a tag on both tappable views. onClick reads that tag back and opens
 * either an in-app web page with the order details or the invoice detail screen for the order's
 * id.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.H5Activity;
import com.telnonia.tmscustomer.activity.InvoiceDetailActivity;
import com.telnonia.tmscustomer.bean.InvoiceOrderListBean;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

class InvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView companyNameText, statusText, priceText, timeText, orderNumText;
    private RelativeLayout toOrderLayout, rootLayout;
    private Context context;
    private ArrayList<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> orders;
    private CardView cardView;
    private ImageView uselessIcon;

    public InvoiceViewHolder(Context context, View itemView, ArrayList<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> orders) {
        super(itemView);
        this.context = context;
        this.orders = orders;
        companyNameText = (TextView) itemView.findViewById(R.id.tv_company_name);
        statusText = (TextView) itemView.findViewById(R.id.tv_invoice_status);
        priceText = (TextView) itemView.findViewById(R.id.tv_invoice_price);
        timeText = (TextView) itemView.findViewById(R.id.tv_invoice_time);
        orderNumText = (TextView) itemView.findViewById(R.id.tv_order_num);
        orderNumText = (TextView) itemView.findViewById(R.id.tv_order_num);
        toOrderLayout = (RelativeLayout) itemView.findViewById(R.id.rl_to_order);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_view);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        uselessIcon = (ImageView) itemView.findViewById(R.id.iv_useless);
    }

    public void bind(int position) {
        InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean orderListBean = orders.get(position);
        companyNameText.setText(orderListBean.getT_company_name());
        int status = orderListBean.getStatus();
        String statusStr = null;
        // Status 0 reads as being issued (开票中), 1 as issued (已开票), and any other value as expired
        // (已过期).
        if (status == 0) {
            statusStr = "开票中";
        } else if (status == 1) {
            statusStr = "已开票";
        } else {
            statusStr = "已过期";
        }
        // Status 2 swaps the status label for the icon. Only status 0 gets the red card, and every
        // other status is grey.
        uselessIcon.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
        statusText.setVisibility(status == 2 ? View.INVISIBLE : View.VISIBLE);
        cardView.setCardBackgroundColor(status == 0 ? ContextCompat.getColor(context, R.color.red_tms_customer) : ContextCompat.getColor(context, R.color.light_gray));
        statusText.setText(statusStr);
        BigDecimal t_pay_price = orderListBean.getT_pay_price();
        priceText.setText(context.getString(R.string.rmb) + t_pay_price);
        timeText.setText(orderListBean.getApply_time());
        orderNumText.setText(context.getString(R.string.order_num) + orderListBean.getT_order_sn());
        // An invoice with status 2 cannot open its detail. The listener is cleared explicitly
        // because a recycled holder may still carry one from an earlier row.
        if (status != 2) {
            rootLayout.setOnClickListener(this);
            rootLayout.setTag(position);
        } else {
            rootLayout.setOnClickListener(null);
        }
        // The order link stays tappable for every status.
        toOrderLayout.setOnClickListener(this);
        toOrderLayout.setTag(position);
    }


    @Override
    public void onClick(View v) {
        // Both tappable views hold the row position as an Integer tag set in bind.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_to_order:
                LogUtils.log(orders.get(position).getT_order_sn());
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("title", context.getString(R.string.order_detail));
                StringBuilder orderDetailUrl = new StringBuilder();
                // The page address carries the order number, a customer flag of 1 and the token
                // saved in shared settings, read with null as the default.
                orderDetailUrl.append("https://orders.example/ws_company_order_info_app.html?order_main_sn=").append(orders.get(position).getT_order_sn()).append("&is_customer=1&token=").append(SpUtils.getString(context, "token", null));
                intent.putExtra("url", orderDetailUrl.toString());
                context.startActivity(intent);
                break;
            case R.id.root_view:
                Intent intent1 = new Intent(context, InvoiceDetailActivity.class);
                // Passes the invoice id, not the order number, to the detail screen.
                intent1.putExtra("id",orders.get(position).getId());
                context.startActivity(intent1);
                break;
        }
    }
}
