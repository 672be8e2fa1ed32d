/*
 * Binds one order row in the invoice list and handles its taps. bind fills order number, store,
 * goods, price and creation time, shows the order's select flag on the icon, and tags four views
 * with the position. Taps on the icon, order number or company name flip the order's select flag
 * in the shared list and post an InvoiceSelectEvent. A tap elsewhere on the row opens the order
 * detail page in H5Activity.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.H5Activity;
import com.telnonia.tmscustomer.bean.AskInvoiceInfoBean;
import com.telnonia.tmscustomer.event.InvoiceSelectEvent;
import com.telnonia.tmscustomer.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class AskInvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private TextView orderSnView;
    private TextView companyNameView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView createTimeView;
    private ImageView selectIcon;
    private LinearLayout rootLayout;

    private ArrayList<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> orders;

    public AskInvoiceViewHolder(Context context,
                                ArrayList<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> orders,
                                View itemView) {
        super(itemView);

        this.context = context;
        this.orders = orders;

        rootLayout = itemView.findViewById(R.id.root_view);
        selectIcon = itemView.findViewById(R.id.iv_select);
        orderSnView = itemView.findViewById(R.id.tv_order_sn);
        companyNameView = itemView.findViewById(R.id.tv_company_name);
        goodsNameView = itemView.findViewById(R.id.tv_goods_name);
        goodsPriceView = itemView.findViewById(R.id.tv_goods_price);
        createTimeView = itemView.findViewById(R.id.tv_eva_time);
    }

    public void bind(int position) {

        AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean bean = orders.get(position);
        // The icon's selected state mirrors the bean's flag on every bind, so a recycled row shows
        // the flag of the order it is now bound to.
        selectIcon.setSelected(bean.isSelect());
        orderSnView.setText(bean.getOrder_sn());
        companyNameView.setText(bean.getStore_name());
        goodsNameView.setText(bean.getGood_name());
        // The price text is the rmb string followed by the pay price's toString value.
        goodsPriceView.setText(context.getString(R.string.rmb) + bean.getPay_price().toString());
        createTimeView.setText(bean.getCreate_time());

        rootLayout.setOnClickListener(this);
        rootLayout.setTag(position);

        selectIcon.setOnClickListener(this);
        selectIcon.setTag(position);

        orderSnView.setOnClickListener(this);
        orderSnView.setTag(position);

        companyNameView.setOnClickListener(this);
        companyNameView.setTag(position);
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();
        AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean bean = orders.get(position);
        switch (v.getId()) {

            // 切换选中状态
            case R.id.iv_select:
            case R.id.tv_company_name:
            case R.id.tv_order_sn:
                // The icon is set to the negated old flag before the bean is flipped, so both end
                // on the same new value. Swapping these two lines would need the icon to read the
                // flag after the flip.
                selectIcon.setSelected(!bean.isSelect());
                bean.setSelect(!bean.isSelect());
                // The event carries no data, so receivers must re-read the select flags from the
                // list.
                EventBus.getDefault().post(new InvoiceSelectEvent());
                break;

            // 订单详情
            case R.id.root_view:

                // Taps on the three toggling views are handled by those views themselves, so only
                // taps on the rest of the row reach this case.
                Intent detailIntent = new Intent(context, H5Activity.class);
                // The detail URL carries the order number, a customer flag and the value stored
                // under "token".
                String detailUrl = "https://orders.example/ws_company_order_info_app.html?order_main_sn="
                        + bean.getOrder_sn() + "&&is_customer=1&token="
                        + SpUtils.getString(context, "token", null);
                detailIntent.putExtra("title", context.getString(R.string.order_detail));
                detailIntent.putExtra("url", detailUrl);
                context.startActivity(detailIntent);
                break;

            default:
                break;
        }
    }
}
