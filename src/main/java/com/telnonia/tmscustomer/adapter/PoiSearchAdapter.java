/*
 * Lists Baidu map POI search results in a RecyclerView, one item_search_result row per PoiInfo.
 * Each PoiViewHolder receives the same list reference and the activity, and binding is handed to
 * it by position.
 */
package com.telnonia.tmscustomer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.telnonia.tmscustomer.R;

import java.util.ArrayList;

public class PoiSearchAdapter extends RecyclerView.Adapter {
    private ArrayList<PoiInfo> poiList;
    private Activity activity;

    public PoiSearchAdapter(ArrayList<PoiInfo> poiList, Activity activity) {
        this.poiList = poiList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_search_result, parent, false);
        return new PoiViewHolder(v, activity, poiList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PoiViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // This equals poiList.size() in every case, and the list must not be null.
        return poiList.size() == 0 ? 0 : poiList.size();
    }
}
