/*
 * Defines the view-type constants and the three holder kinds used by the city list. The two header
 * holders fill their views in their constructors and post events directly: tapping a city slot
 * posts a CitySelectEvent marked not-from-search, and tapping the row background posts a
 * CitySearchEvent. City rows instead pass their name to a listener that the adapter sets after
 * creation. The header holders keep their key TextViews in static fields, and the activity's
 * location callback writes to those fields once a location arrives.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.CitySelectEvent;
import com.telnonia.tmscustomer.event.CitySearchEvent;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class CityListItems {

    public static int TYPE_CURRENT_CITY = 1;
    public static int TYPE_LATELY_CITY = 2;
    public static int TYPE_CITY = 3;

    public static class LatelyCityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout rootLayout;
        /**
         * Static, so each new holder overwrites it, and the location callback updates the view of
         * the most recently created row without holding a reference to the holder.
         */
        public static TextView latelyCityOne;
        private TextView latelyCityTwo;
        private LinearLayout localCityLayout;

        public LatelyCityViewHolder(String selectedCity, View itemView) {
            super(itemView);
            /**根节点*/
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_view);
            localCityLayout = (LinearLayout) itemView.findViewById(R.id.ll_local_city);
            /**定位到的城市*/
            latelyCityOne = (TextView) itemView.findViewById(R.id.tv_late_city_1);
            /**原来搜索到的城市*/
            latelyCityTwo = (TextView) itemView.findViewById(R.id.tv_late_city_2);

            // The view is made visible here only when a non-empty city was passed in; otherwise it
            // stays as the layout sets it until the location callback shows it.
            if (!StringUtils.isEmpty(selectedCity)) {
                latelyCityOne.setVisibility(View.VISIBLE);
                latelyCityOne.setText(selectedCity);
            }

            // The second slot shows the last chosen city, which the activity's selectCity saves
            // under this same preference key.
            setLatelyCityText(latelyCityTwo, SpUtils.getString(App.getAppContext(), "latelyCity1", null));

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CitySearchEvent());
                }
            });

            localCityLayout.setOnClickListener(this);
            latelyCityTwo.setOnClickListener(this);

            // These tags tell onClick which slot was tapped: 1 reads the located-city text and 2
            // reads the recent-city text.
            localCityLayout.setTag(1);
            latelyCityTwo.setTag(2);
        }

        /**
         * 根据数据显示或隐藏最近搜索的城市
         */
        private void setLatelyCityText(TextView cityView, String latelyCity) {
            if (StringUtils.isEmpty(latelyCity)) {
                cityView.setVisibility(View.INVISIBLE);
            } else {
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(latelyCity);
            }
        }

        @Override
        public void onClick(View v) {
            String cityName = null;
            int selectedCityTag = (int) v.getTag();
            switch (selectedCityTag) {
                case 1:
                    cityName = latelyCityOne.getText().toString();
                    break;
                case 2:
                    cityName = latelyCityTwo.getText().toString();
                    break;
            }
            // Because the event is not marked as from search, the activity selects the city only
            // while no search popup is showing; if the popup is showing, the tap just dismisses
            // it.
            EventBus.getDefault().post(new CitySelectEvent(false, cityName));
        }
    }

    public static class CurrentCityViewHolder extends RecyclerView.ViewHolder {
        public static TextView currentCityView;

        public CurrentCityViewHolder(String selectedCity, final View view) {
            super(view);

            CurrentCityViewHolder viewHolder = new WeakReference<>(this).get();
            currentCityView = (TextView) view.findViewById(R.id.current_city_one);
            if (!StringUtils.isEmpty(selectedCity)) {
                // The click handler below strips this same prefix, and the location callback
                // writes it again, so all three places must use identical text.
                currentCityView.setText("当前城市: " + selectedCity);
            }

            currentCityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CurrentCityViewHolder viewHolder = new WeakReference<>(CurrentCityViewHolder.this).get();
                    // Posts the city name without the label's "当前城市: " prefix.
                    EventBus.getDefault().post(new CitySelectEvent(false, currentCityView.getText().toString().replace("当前城市: ", "")));
                }
            });

            // The row background selects nothing; the activity answers CitySearchEvent by
            // dismissing the search popup.
            view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CitySearchEvent());
                }
            });
        }
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView letterView;
        private TextView cityView;
        public interface OnCityClickListener {
            void onCityClick(String cityName);
        }
        private OnCityClickListener clickListener;

        public CityViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.letter);
            cityView = (TextView) itemView.findViewById(R.id.city);

            // Clicks are dropped while no listener is set; the adapter's subclass sets one right
            // after the holder is created.
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCityClick(cityView.getText().toString());
                    }

                }
            });
        }

        /**
         * hideLetter uses GONE rather than INVISIBLE, so rows that are not the first of their
         * letter take no space for it.
         */
        public void showLetter(String letter) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(letter);
        }

        public void hideLetter() {
            letterView.setVisibility(View.GONE);
        }

        public void setCityName(String cityName) {
            cityView.setText(cityName);
        }

        public void setClickListener(OnCityClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
