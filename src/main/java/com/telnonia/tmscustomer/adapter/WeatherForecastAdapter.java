/*
 * Shows a list of daily forecasts, one row per entry. Each WeatherForecastViewHolder holds the
 * shared list and the parent context, which it also uses for Glide icon loads. bind renders the
 * entry for the given position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.HalfMonthWeatherBean;

import java.util.List;

public class WeatherForecastAdapter extends RecyclerView.Adapter {

    private List<HalfMonthWeatherBean.DataBean.ForecastBean> forecasts;

    public WeatherForecastAdapter(List<HalfMonthWeatherBean.DataBean.ForecastBean> forecasts) {
        this.forecasts = forecasts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeatherForecastViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_future_wearther, parent, false), forecasts);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WeatherForecastViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list, otherwise its size; a null list throws.
        return forecasts.size() == 0 ? 0 : forecasts.size();
    }


}
