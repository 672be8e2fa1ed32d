/*
 * Renders one forecast entry as a day half and a night half. bind builds a date label, then fills
 * each half with the condition text, wind direction plus level, and temperature from the bean.
 * Finally it maps the day and night condition ids to icons through two separate tables. The night
 * table uses ids such as 30 to 36 and 46 where the day table uses 0, 1, 3, 13, 18, 20, 29 and 45.
 * Ids 2, 4 to 10, 14 to 16 and 19 appear in both tables. An id with no branch loads no icon.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.HalfMonthWeatherBean;

import java.util.List;

class WeatherForecastViewHolder extends RecyclerView.ViewHolder {
    /**
     * The whole list is kept so bind can look up the entry by position.
     */
    private List<HalfMonthWeatherBean.DataBean.ForecastBean> forecasts;
    private Context context ;

    private TextView dateView;
    private TextView nightDateView;
    private TextView dayWeatherView;
    private TextView nightWeatherView;
    private TextView dayWindView;
    private TextView nightWindView;
    private TextView dayTempView;
    private TextView nightTempView;
    private ImageView dayIcon;
    private ImageView nightIcon;

    public WeatherForecastViewHolder(Context context,View itemView, List<HalfMonthWeatherBean.DataBean.ForecastBean> forecasts) {
        super(itemView);
        this.forecasts = forecasts;
        this.context = context ;
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        nightDateView = (TextView) itemView.findViewById(R.id.tv_night_date);
        dayWeatherView = (TextView) itemView.findViewById(R.id.tv_day_weather);
        nightWeatherView = (TextView) itemView.findViewById(R.id.tv_night_weather);
        dayWindView = (TextView) itemView.findViewById(R.id.tv_day_wind);
        nightWindView = (TextView) itemView.findViewById(R.id.tv_today_night_wind);
        dayTempView = (TextView) itemView.findViewById(R.id.tv_day_temp);
        nightTempView = (TextView) itemView.findViewById(R.id.tv_night_temp);
        dayIcon = (ImageView) itemView.findViewById(R.id.iv_day_wearther);
        nightIcon = (ImageView) itemView.findViewById(R.id.iv_night);
    }

    public void bind(int position) {
        HalfMonthWeatherBean.DataBean.ForecastBean bean = forecasts.get(position);

        // Drops the first five characters of predictDate, so a ten-character value keeps its last
        // five; a value shorter than five characters throws.
        String suffix = bean.getPredictDate().substring(5, bean.getPredictDate().length());
        // The first entry gets a fixed label in place of its date, and the same label then
        // prefixes both the day and the night halves.
        String timeText = position == 0 ? "今天" : suffix;

        dateView.setText(timeText+"白天");
        String conditionDay = bean.getConditionDay();
        dayWeatherView.setText(conditionDay);
        String windDirDay = bean.getWindDirDay();
        String windLevelDay = bean.getWindLevelDay();
        // Direction and level are joined with no space, followed by a unit suffix; the values are
        // used as given, without parsing.
        dayWindView.setText(windDirDay + windLevelDay+"级");
        String tempDay = bean.getTempDay();
        // The temperature string is shown as returned, followed by the Celsius sign.
        dayTempView.setText(tempDay + "℃");

        nightDateView.setText(timeText+"夜晚");
        String conditionNight = bean.getConditionNight();
        nightWeatherView.setText(conditionNight);
        String windDirNight = bean.getWindDirNight();
        String windLevelNight = bean.getWindLevelNight();
        nightWindView.setText(windDirNight + windLevelNight+"级");
        String tempNight = bean.getTempNight();
        nightTempView.setText(tempNight + "℃");

        int conditionIdDay = bean.getConditionIdDay();
        int conditionIdNight = bean.getConditionIdNight();

        loadDayIcon(conditionIdDay);
        loadNightIcon(conditionIdNight);
    }

    private void loadDayIcon(int conditionIdDay) {

        // -1 means no branch matched.
        int od = -1;
        // Ids grouped in one branch share an icon: 7, 8, 9, 10 and 19 all load list_rain_3x, and
        // 18 and 45 both load list_fog_3x.
        if (conditionIdDay == 0) {
            //晴
            od = R.drawable.list_sunny_3x;
        } else if (conditionIdDay == 1) {
            //多云
            od = R.drawable.list_cloudy_3x;
        } else if (conditionIdDay == 2) {
            //阴
            od = R.drawable.list_overcast_3x;
        } else if (conditionIdDay == 3) {
            //阵雨
            od = R.drawable.list_shower_3x;
        } else if (conditionIdDay == 4) {
            //雷阵雨
            od = R.drawable.list_thunder_shower_3x;
        } else if (conditionIdDay == 5) {
            //冰雹
            od = R.drawable.list_hail_3x;
        } else if (conditionIdDay == 6) {
            //雨夹雪
            od = R.drawable.list_sleet_3x;
        } else if (conditionIdDay == 7 ||
                conditionIdDay == 8 ||
                conditionIdDay == 9 ||
                conditionIdDay == 10 ||
                conditionIdDay == 19) {
            //雨
            od = R.drawable.list_rain_3x;
        } else if (conditionIdDay == 13) {
            //阵雪
            od = R.drawable.list_snow_shower_3x;
        } else if (conditionIdDay == 14 ||
                conditionIdDay == 15 ||
                conditionIdDay == 16) {
            //雪
            od = R.drawable.list_snow_3x;
        } else if (conditionIdDay == 18) {
            //雾
            od = R.drawable.list_fog_3x;
        } else if (conditionIdDay == 20 ||
                conditionIdDay == 29) {
            //沙尘
            od = R.drawable.list_blowing_sand_3x;
        } else if (conditionIdDay == 45) {
            //雾
            od = R.drawable.list_fog_3x;
        }

        // With no match, no load is started, so a recycled row keeps the icon from its previous
        // binding.
        if (od != -1) {
            Glide.with(context)
                    .load(od)
                    .dontAnimate()
                    .into(dayIcon);
        }
    }
    /**
     * Follows the same shape as loadDayIcon for the night view, but with partly different ids;
     * list_sunny_3x, for example, is reached by 30 here and by 0 in the day table.
     */
    private void loadNightIcon(int conditionIdNight) {

        int od = -1 ;
        // Ids 32 and 46 both load list_fog_3x, and 35 and 36 both load list_blowing_sand_3x.
        if (conditionIdNight == 30) {
            //晴
            od = R.drawable.list_sunny_3x;
        } else if (conditionIdNight == 31) {
            //多云
            od = R.drawable.list_cloudy_3x;
        } else if (conditionIdNight == 2) {
            //阴
            od = R.drawable.list_overcast_3x;
        } else if (conditionIdNight == 33) {
            //阵雨
            od = R.drawable.list_shower_3x;
        } else if (conditionIdNight == 4) {
            //雷阵雨
            od = R.drawable.list_thunder_shower_3x;
        } else if (conditionIdNight == 5) {
            //冰雹
            od = R.drawable.list_hail_3x;
        } else if (conditionIdNight == 6) {
            //雨夹雪
            od = R.drawable.list_sleet_3x;
        } else if (conditionIdNight == 7 ||
                conditionIdNight == 8 ||
                conditionIdNight == 9 ||
                conditionIdNight == 10 ||
                conditionIdNight == 19) {
            //雨
            od = R.drawable.list_rain_3x;
        } else if (conditionIdNight == 34) {
            //阵雪
            od = R.drawable.list_snow_shower_3x;
        } else if (conditionIdNight == 14 ||
                conditionIdNight == 15 ||
                conditionIdNight == 16) {
            //雪
            od = R.drawable.list_snow_3x;
        } else if (conditionIdNight == 32) {
            //雾
            od = R.drawable.list_fog_3x;
        } else if (conditionIdNight == 35 ||
                conditionIdNight == 36) {
            //沙尘
            od = R.drawable.list_blowing_sand_3x;
        } else if (conditionIdNight == 46) {
            //雾
            od = R.drawable.list_fog_3x;
        }

        // The same no-match rule applies: when od is still -1, nightIcon keeps its previous image.
        if (od != -1) {
            Glide.with(context)
                    .load(od)
                    .dontAnimate()
                    .into(nightIcon);
        }
    }
}
