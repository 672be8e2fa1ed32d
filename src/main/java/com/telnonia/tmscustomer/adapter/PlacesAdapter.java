/*
 * Lists logistics places using one layout for every row and leaves all binding to
 * LogisticsPointViewHolder's bind(position). The holder receives the mode and both lists, so it
 * can read whichever list the mode selects.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;

import java.util.ArrayList;
import java.util.HashMap;

public class PlacesAdapter extends RecyclerView.Adapter {

    private int mode;
    private ArrayList<Logistics4AndroidBean> logisticsList;
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> placeList;

    public PlacesAdapter(int mode, ArrayList<Logistics4AndroidBean> logisticsList, ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> placeList) {
        this.mode = mode;
        this.logisticsList = logisticsList;
        this.placeList = placeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_places, parent, false);
        return new LogisticsPointViewHolder(view, mode, logisticsList, placeList, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LogisticsPointViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Mode 1 counts logisticsList and any other mode counts placeList; only placeList is
        // null-checked, so in mode 1 logisticsList must not be null.
        if (mode == 1) {
            return logisticsList.size();
        } else {
            return placeList == null ? 0 : placeList.size();
        }

    }
}
