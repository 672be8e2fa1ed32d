/*
 * Binds one row of the plain address list by reading the entry at a position from the shared list
 * and showing its full address in one text view.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddressBean;

import java.util.List;

class SimpleAddressViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private TextView addressView;
    private List<AddressBean.DataBeanX.DataBean.ListBean> addresses;

    public SimpleAddressViewHolder(View itemView,
                           Context context,
                           List<AddressBean.DataBeanX.DataBean.ListBean> addresses) {

        super(itemView);

        this.context = context;
        this.addresses = addresses;
        addressView = itemView.findViewById(R.id.tv_address);
    }

    public void bind(int position) {

        AddressBean.DataBeanX.DataBean.ListBean bean = addresses.get(position);
        String province = bean.getProvince();
        String city = bean.getCity();
        String town = bean.getCounty();
        String address = bean.getAddress();
        // Parts are joined with no separator and a city equal to the province is kept, so province
        // "P", city "P", county "C" and address "S" show "PPCS".
        addressView.setText(province + city + town + address);
    }
}
