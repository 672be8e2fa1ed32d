/*
 * Shows a string array as a single-choice list. Each row is a DangerLevelViewHolder that receives
 * the whole array and the isFromLogistics flag, which it sends back in its tap event.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;

public class DangerLevelAdapter extends RecyclerView.Adapter {

    private String[] levels ;
    private boolean isFromLogistics ;

    public DangerLevelAdapter(String[] levels,boolean isFromLogistics) {
        this.levels = levels;
        this.isFromLogistics = isFromLogistics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DangerLevelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_danger_level, parent, false), parent.getContext(),levels,isFromLogistics);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DangerLevelViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Both branches give the array length, so an empty array yields no rows and a null array
        // throws.
        return levels.length == 0 ? 0 : levels.length;
    }


}
