/*
 * Lists orders: it inflates item_order_info for each row and hands binding to OrderViewHolder by
 * position. The constructor reads the status names from resources once, and every holder created
 * receives them together with the order list and Context.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.OrderInfoBean;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderList;
    private String[] statusNames;

    public OrderInfoAdapter(Context context, List<OrderInfoBean.DataBeanX.DataBean.OrderListBean> orderList) {
        this.context = context;
        this.orderList = orderList;
        // Read once here rather than per row.
        statusNames = context.getResources().getStringArray(R.array.orderListFragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_info, parent, false);
        return new OrderViewHolder(view, context,orderList,statusNames);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        orderViewHolder.bindOrder(position);
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size; an empty list shows no rows.
        return orderList.size() == 0 ? 0 : orderList.size();
    }

}
