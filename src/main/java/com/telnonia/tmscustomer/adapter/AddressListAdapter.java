/*
 * Shows address beans in a RecyclerView with a single row type. Each row is inflated from
 * item_choose_address and handed to an AddressViewHolder3 along with the same list, address type
 * and action flag. Binding is delegated to that holder's bind with the row position.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddressBean;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list reference is passed on to every holder, so changes to it appear on the next bind of
     * each row.
     */
    private List<AddressBean.DataBeanX.DataBean.ListBean> beans;
    private int addressType;
    private boolean showActions ;

    public AddressListAdapter(Context context, List<AddressBean.DataBeanX.DataBean.ListBean> beans, int addressType,boolean showActions) {
        this.context = context;
        this.beans = beans;
        this.addressType = addressType;
        this.showActions = showActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder3(context, LayoutInflater.from(context)
                .inflate(R.layout.item_choose_address, parent, false), beans, addressType, showActions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressViewHolder3) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives zero rows; a null list would
        // throw here.
        return beans.size() == 0 ? 0 : beans.size();
    }

}
