/*
 * Drives the city list as two fixed header rows followed by one row per city in App.cityList.
 * Position 0 is the current-city header, position 1 the located and recent cities, and position 2
 * onward maps to list index position minus 2. The header holders take their text once, from the
 * constructor's strings, when they are created; only city rows are rebound while scrolling.
 * Subclasses supply attachClickListener, which runs on every newly created holder.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.City;

public abstract class CityListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private String currentCity;
    private String latelyCity;

    public CityListAdapter(Context context, String currentCity, String latelyCity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.currentCity = currentCity;
        this.latelyCity = latelyCity;
    }
    /**
     * 创建 Item 视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == CityListItems.TYPE_CURRENT_CITY) {
            holder = new CityListItems.CurrentCityViewHolder(currentCity, inflater.inflate(R.layout.item_moji_current_city, parent, false));
        } else if (viewType == CityListItems.TYPE_LATELY_CITY) {
            holder = new CityListItems.LatelyCityViewHolder(latelyCity, inflater.inflate(R.layout.item_moji_lately_city, parent, false));
        } else if (viewType == CityListItems.TYPE_CITY) {
            holder = new CityListItems.CityViewHolder(inflater.inflate(R.layout.item_city_list, parent, false));
        }

        attachClickListener(holder);

        return holder;
    }

    /**
     * Receives holders of all three kinds, so implementations must check the holder's type before
     * casting.
     */
    public abstract void attachClickListener(RecyclerView.ViewHolder holder);

    /**
     * 普通城市 Item 数据
     */
    private void bindCityItem(CityListItems.CityViewHolder cityViewHolder, int index) {
        City city = App.cityList.getList().get(index);
        cityViewHolder.setCityName(city.getName());

        // A section letter shows when the city is first in the list or its pinyin initial differs,
        // ignoring case, from the previous city's. For example, index 5 with pinyin starting B
        // shows "B" after a city starting A but hides it after another B city. Every pinyin must
        // be non-empty for substring(0, 1).
        String letter = city.getPinyin().substring(0, 1);
        if (index == 0) {
            cityViewHolder.showLetter(letter);
        } else if (!letter.equalsIgnoreCase(App.cityList.getList().get(index - 1).getPinyin().substring(0, 1))) {
            cityViewHolder.showLetter(letter);
        } else {
            cityViewHolder.hideLetter();
        }
    }

    /**
     * 设置 Item 数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions 0 and 1 are header rows filled at creation, so they are skipped here.
        if (position > 1) {
            CityListItems.CityViewHolder cityViewHolder = (CityListItems.CityViewHolder) holder;
            bindCityItem(cityViewHolder, position - 2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CityListItems.TYPE_CURRENT_CITY : position == 1 ? CityListItems.TYPE_LATELY_CITY : position > 1 ? CityListItems.TYPE_CITY : 0;
    }

    /**
     * 获取 Item 数量
     */
    @Override
    public int getItemCount() {
        return App.cityList.getList().size() + 2;
    }
}
