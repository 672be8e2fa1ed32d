/*
 * Holds the row holders for a city picker list: a current-city row, alphabetical letter/city rows
 * and a row of up to three recently used cities. Picks from the current and recent rows go
 * straight to the default EventBus as a CitySelectEvent with false as its first argument. Tapping
 * the surrounding row area posts a CitySearchEvent instead. Letter rows report through a listener
 * the caller supplies, and the recent names are read from shared preferences once, when that
 * holder is constructed.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.CitySearchEvent;
import com.telnonia.tmscustomer.event.CitySelectEvent;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class CityViewHolders {

    /**
     * These constants have the same values, 1 to 3, that LateCityViewHolder sets as literal tags
     * and switches on.
     */
    public static int TAG_LATE_CITY_1 = 1;
    public static int TAG_LATE_CITY_2 = 2;
    public static int TAG_LATE_CITY_3 = 3;

    public static class CurrentCityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Because this field is static, all CurrentCityViewHolder instances share it, and each
         * constructor call replaces it with its own view.
         */
        public static TextView currentCityText;

        public CurrentCityViewHolder(final String defaultCity, View view) {
            super(view);

            WeakReference<CurrentCityViewHolder> currentCityViewHolderWeakReference = new WeakReference<CurrentCityViewHolder>(this);
            CurrentCityViewHolder rootViewHolder = currentCityViewHolderWeakReference.get();

            currentCityText = view.findViewById(R.id.current_city_one);

            // An empty or null defaultCity leaves whatever text the layout supplies.
            if (!StringUtils.isEmpty(defaultCity)) {
                currentCityText.setText(defaultCity);
            }

            currentCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeakReference<CurrentCityViewHolder> currentCityViewHolderWeakReference = new WeakReference<CurrentCityViewHolder>(CurrentCityViewHolder.this);
                    CurrentCityViewHolder rootViewHolder = currentCityViewHolderWeakReference.get();
                    // This posts whatever the text view shows at click time, which is not
                    // necessarily defaultCity.
                    EventBus.getDefault().post(new CitySelectEvent(false, currentCityText.getText().toString()));
                }
            });

            // A tap anywhere else in the row opens the search flow instead of selecting a city.
            view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CitySearchEvent());
                }
            });
        }

    }

    public static class LetterViewHolder extends RecyclerView.ViewHolder {

        private TextView letterText;
        private TextView cityText;
        /**
         * This stays null until setCallback is called, and clicks before then are dropped.
         */
        private OnCityClickListener callback;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.letter);
            cityText = (TextView) itemView.findViewById(R.id.city);

            cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCityClick(cityText.getText().toString());
                    }
                }
            });

        }

        /**
         * showLetter and hideLetter switch between VISIBLE and GONE, so a hidden header takes no
         * space in the row.
         */
        public void showLetter(String letter) {
            letterText.setVisibility(View.VISIBLE);
            letterText.setText(letter);
        }

        public void hideLetter() {
            letterText.setVisibility(View.GONE);
        }

        public void setCity(String city) {
            cityText.setText(city);
        }

        public interface OnCityClickListener {
            void onCityClick(String text);
        }

        public void setCallback(OnCityClickListener onCityClickListener) {
            callback = onCityClickListener;
        }
    }

    public static class LateCityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout rootView;
        private TextView city1Text;
        private TextView city2Text;
        private TextView city3Text;


        public LateCityViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            city1Text = view.findViewById(R.id.tv_late_city_1);
            city2Text = view.findViewById(R.id.tv_late_city_2);
            city3Text = view.findViewById(R.id.tv_late_city_3);
            // Saved names are read only in the constructor, so a reused holder keeps the values it
            // loaded when it was created.
            String lateCity1 = SpUtils.getString(App.getAppContext(), "lately_city1", null);
            String lateCity2 = SpUtils.getString(App.getAppContext(), "lately_city2", null);
            String lateCity3 = SpUtils.getString(App.getAppContext(), "lately_city3", null);
            setCityText(city1Text, lateCity1);
            setCityText(city2Text, lateCity2);
            setCityText(city3Text, lateCity3);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CitySearchEvent());
                }
            });
            city1Text.setOnClickListener(this);
            city2Text.setOnClickListener(this);
            city3Text.setOnClickListener(this);
            // Tags 1 to 3 tell onClick which text view to read back.
            city1Text.setTag(1);
            city2Text.setTag(2);
            city3Text.setTag(3);
        }

        private void setCityText(TextView cityText, String lateCityName) {
            // Empty or null names are made INVISIBLE, not GONE, so the remaining slots keep their
            // positions.
            if (StringUtils.isEmpty(lateCityName)){
                cityText.setVisibility(View.INVISIBLE);
            }else {
                cityText.setVisibility(View.VISIBLE);
                cityText.setText(lateCityName);
            }
        }

        @Override
        public void onClick(View v) {
            // A tag outside 1 to 3 leaves addressName null, and the event is still posted with
            // null.
            String addressName = null;
            switch ((int) v.getTag()) {
                case 1:
                    addressName = city1Text.getText().toString();
                    break;
                case 2:
                    addressName = city2Text.getText().toString();
                    break;
                case 3:
                    addressName = city3Text.getText().toString();
                    break;
            }
            EventBus.getDefault().post(new CitySelectEvent(false, addressName));
        }
    }

}
