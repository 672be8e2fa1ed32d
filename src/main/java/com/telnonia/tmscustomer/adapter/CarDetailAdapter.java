/*
 * Lists the trucks of one route, with one row per entry in the route's truck list, each bound by a
 * CarDetailViewHolder. Every holder receives the route, the showCarType flag, the status value and
 * the car_type string array, which is loaded from resources each time a holder is created.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarTrackInfoBean;

/**
 * 车辆列表
 */
public class CarDetailAdapter extends RecyclerView.Adapter {

    private boolean showCarType;
    private CarTrackInfoBean.DataBeanX.DataBean.ListBean route;
    /**
     * Passed to each holder, where only values above 6 make a row clickable.
     */
    private int status;

    public CarDetailAdapter(CarTrackInfoBean.DataBeanX.DataBean.ListBean listBean,
                            boolean showCarType,
                            int status) {

        route = listBean;
        this.showCarType = showCarType;
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_detail, parent, false);
        String[] carTypes = parent.getContext().getResources().getStringArray(R.array.car_type);
        return new CarDetailViewHolder(itemView, route, carTypes, showCarType, parent.getContext(), status);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CarDetailViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return route.getTruck_list().size() == 0 ? 0 : route.getTruck_list().size();
    }
}
