package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddressBean;

import java.util.List;

/**
 * Plain RecyclerView adapter; binding is delegated to AddressViewHolder2 with the list, type and
 * checkable flag.
 */
public class AddressAdapter3 extends RecyclerView.Adapter {

    private Context context;
    private List<AddressBean.DataBeanX.DataBean.ListBean> addresses;
    private int type;
    private boolean checkable;

    /**
     * The list is kept by reference, not copied, so it must not be null, and changes to it need a
     * notify call before the RecyclerView shows them.
     */
    public AddressAdapter3(Context context, List<AddressBean.DataBeanX.DataBean.ListBean> addresses, int type,boolean checkable) {
        this.context = context;
        this.type = type;
        this.addresses = addresses;
        this.checkable=checkable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the item's layout params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
        // Each holder gets the shared list reference, so it sees later changes to the list.
        return new AddressViewHolder2(context, view, addresses, type,checkable);
    }

    /**
     * The cast always holds, because onCreateViewHolder makes only AddressViewHolder2 instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressViewHolder2) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Both branches equal the list size; a null list throws NullPointerException.
        return addresses.size() == 0 ? 0 : addresses.size();
    }
}
