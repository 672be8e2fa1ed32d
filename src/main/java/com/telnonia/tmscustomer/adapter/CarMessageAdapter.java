/*
 * Lists loading-and-discharge routes, one row per entry in the given list, each bound by a
 * CarMessageViewHolder. The list, the showActions flag and the addressType value are passed
 * unchanged to every holder. The holder uses them for the row title and for the extras of the
 * truck list screen it opens.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarMessageBean;

import java.util.List;

public class CarMessageAdapter extends RecyclerView.Adapter {
    private List<CarMessageBean.DataBeanX.DataBean.ListBean> list;
    private boolean showActions;
    /**
     * Forwarded to the truck list screen under the "status" extra.
     */
    private int addressType;

    public CarMessageAdapter(List<CarMessageBean.DataBeanX.DataBean.ListBean> listBeans,
                             boolean isShowActions,
                             int addressType) {

        list = listBeans;
        showActions = isShowActions;
        this.addressType = addressType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_message, parent, false);
        return new CarMessageViewHolder(itemView, list, showActions, parent.getContext(), addressType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CarMessageViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return list.size() == 0 ? 0 : list.size();
    }
}
