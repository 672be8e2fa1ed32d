/*
 * Lists Logistics4AndroidBean entries with three row layouts: the first entry uses
 * item_dialog_loading_place, the last uses item_dialog_discharge_last, and every entry between
 * them uses item_dialog_discharge. getItemViewType picks the kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder recomputes the kind to
 * cast the holder. All three holders show the company address followed by the company name.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;

import java.util.ArrayList;

public class LogisticsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Logistics4AndroidBean> items;
    /**
     * View-type codes. onCreateViewHolder and onBindViewHolder switch on the literal values 0, 1
     * and 2, so these fields must keep those values.
     */
    private int typeFirst = 0;
    private int typeMiddle = 1;
    private int typeLast = 2;

    public LogisticsAdapter(Context context, ArrayList<Logistics4AndroidBean> logistics4AndroidBeans) {
        this.context = context;
        this.items = logistics4AndroidBeans;
    }

    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a single entry is typed first, not last. With two
        // entries the second is last and no middle row appears.
        if (position == 0) {
            return typeFirst;
        } else if (position == items.size() - 1) {
            return typeLast;
        }
        return typeMiddle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Any code other than 0 or 1 falls through to the last-row layout.
            case 0:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_loading_place, parent, false);
                return new FirstViewHolder(view1);
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_dialog_discharge, parent, false);
                return new MiddleViewHolder(view2);
            default:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_dialog_discharge_last, parent, false);
                return new LastViewHolder(view3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logistics4AndroidBean logistics4AndroidBean = items.get(position);
        // The type is recomputed from the position so each cast matches the holder created for
        // that type.
        switch (getItemViewType(position)) {
            case 0:
                ((FirstViewHolder) holder).bind(logistics4AndroidBean);
                break;
            case 1:
                ((MiddleViewHolder) holder).bind(logistics4AndroidBean);
                break;
            case 2:
                ((LastViewHolder) holder).bind(logistics4AndroidBean);
                break;
        }
    }

    class LastViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;

        public LastViewHolder(View itemView) {
            super(itemView);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_company_address);
        }

        public void bind(Logistics4AndroidBean logistics4AndroidBean) {
            // Address and name are joined with no separator.
            addressText.setText(logistics4AndroidBean.getCompanyAddress() + logistics4AndroidBean.getCompanyName());
        }
    }

    class MiddleViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;

        public MiddleViewHolder(View itemView) {
            super(itemView);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_company_address);
        }

        public void bind(Logistics4AndroidBean logistics4AndroidBean) {
            addressText.setText(logistics4AndroidBean.getCompanyAddress() + logistics4AndroidBean.getCompanyName());
        }
    }

    class FirstViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;

        public FirstViewHolder(View itemView) {
            super(itemView);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_company_address);
        }

        public void bind(Logistics4AndroidBean logistics4AndroidBean) {
            addressText.setText(logistics4AndroidBean.getCompanyAddress() + logistics4AndroidBean.getCompanyName());
        }
    }
}
