/*
 * Drives a three-level province, city and town picker from one list of provinces. The first
 * element's address type chooses the level, and its saved province and city positions choose which
 * sublist supplies the rows. Each row is bound by a CityViewHolder reading the same list.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CityInfoBean;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter {

    private ArrayList<CityInfoBean> cities;

    public CityAdapter(ArrayList<CityInfoBean> beans) {
        this.cities = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
        return new CityViewHolder(itemView, cities);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((CityViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {

        int count = 0;

        // The list must hold at least one element, since element 0 is read for the level. For
        // example, type 1 with province position 2 gives the city count of the third province; any
        // type other than 0, 1 or 2 gives no rows.
        switch (cities.get(0).getAddressType()) {

            // Province
            case 0:
                count = cities.size();
                break;

            // City
            case 1:
                count = cities.get(cities.get(0).getProvincePosition()).getCity().size();
                break;

            // Town
            case 2:
                count = cities.get(cities.get(0).getProvincePosition()).getCity().get(cities.get(0).getCityPosition()).getCity().size();
                break;

            default:
                break;
        }
        return count;
    }
}
