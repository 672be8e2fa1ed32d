/*
 * Lists cities below two fixed header rows. Position 0 is a current-city row built with the name
 * passed in, and position 1 is a recent-cities row. Every later position is a letter-grouped entry
 * from App.cityList, offset by two. Subclasses must implement onViewHolderCreated, which receives
 * each new holder; only the letter rows are bound here.
 */
package com.telnonia.tmscustomer.adapter;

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
    private String cityName;

    public CityListAdapter(Context context,String cityName) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.cityName = cityName ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a view type matches none of the branches, null is passed to the hook and returned.
        RecyclerView.ViewHolder holder = null;

        if (viewType == CityViewHolders.TAG_LATE_CITY_1) {
            holder = new CityViewHolders.CurrentCityViewHolder(cityName,inflater.inflate(R.layout.item_current_city, parent, false));
        } else if (viewType == CityViewHolders.TAG_LATE_CITY_2) {
            holder = new CityViewHolders.LateCityViewHolder(inflater.inflate(R.layout.item_lately_city, parent, false));
        } else if (viewType == CityViewHolders.TAG_LATE_CITY_3) {
            holder = new CityViewHolders.LetterViewHolder(inflater.inflate(R.layout.item_city_list, parent, false));
        }

        onViewHolderCreated(holder);
        return holder;
    }

    private void bindCityItem(CityViewHolders.LetterViewHolder holder, int position) {
        City city = App.cityList.getList().get(position);
        holder.setCity(city.getName());
        // Takes the first pinyin character, so an empty pinyin string throws.
        String firstLetter = city.getPinyin().substring(0, 1);
        // the letter header is shown only where the first letter changes
        if (position != 0) {
            // The letters are compared ignoring case, so "b" following "B" hides the header.
            if (!firstLetter.equalsIgnoreCase(App.cityList.getList().get(position - 1).getPinyin().substring(0, 1))) {
                holder.showLetter(firstLetter);
            } else {
                holder.hideLetter();
            }
        } else {
            holder.showLetter(firstLetter);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions 0 and 1 are header rows that are left unbound; the list index is the position
        // minus 2, so row 5 binds city 3.
        if (position > 1) {
            bindCityItem((CityViewHolders.LetterViewHolder) holder, position - 2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CityViewHolders.TAG_LATE_CITY_1;
        }else if (position == 1){
            return CityViewHolders.TAG_LATE_CITY_2 ;
        }else if (position > 1) {
            return CityViewHolders.TAG_LATE_CITY_3;
        }
        // Reached only for negative positions, which the branches above leave out.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Adds the two header rows to the city count.
        return App.cityList.getList().size() + 2;
    }
    public abstract void onViewHolderCreated(RecyclerView.ViewHolder viewHolder);
}
