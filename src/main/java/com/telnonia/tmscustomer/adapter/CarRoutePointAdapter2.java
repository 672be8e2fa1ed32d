/*
 * Renders a vertical track timeline through a ListView-style adapter. Each TrackBean becomes a row
 * with a dot, connector lines above and below, a formatted location and its update time. Rows are
 * inflated once and their child views are cached in an ItemViews tag for reuse. The reverse flag
 * only adds an end marker on the first row, and the last row always gets the start marker.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarRoutePointBean;

import java.util.ArrayList;

public class CarRoutePointAdapter2 extends BaseAdapter {

    private ArrayList<CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean> points;
    private boolean reverse;

    public CarRoutePointAdapter2(ArrayList<CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean> points, boolean reverse) {
        this.points = points;
        this.reverse = reverse;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception, so getView is only reached when
        // this count is above zero.
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViews itemViews;
        CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean trackBean = points.get(position);

        // A fresh row is inflated and its children are looked up once. They are stored as the
        // view's tag so recycled rows reuse them through getTag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_car_car_route_point, null);
            itemViews = new ItemViews();
            itemViews.firstIcon = (ImageView) convertView.findViewById(R.id.iv_point);
            itemViews.secondIcon = (ImageView) convertView.findViewById(R.id.iv_top_line);
            itemViews.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_bottom_line);
            itemViews.titleView = (TextView) convertView.findViewById(R.id.tv_address);
            itemViews.subtitleView = (TextView) convertView.findViewById(R.id.tv_date);
            itemViews.fourthIcon = (ImageView) convertView.findViewById(R.id.iv_position_icon);

            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        // Example with three points: with reverse false only row 2 shows the marker (start icon),
        // and with reverse true row 0 also shows it (end icon). With a single point and reverse
        // true, row 0 is both first and last, and the if below gives it the end icon.
        itemViews.fourthIcon.setVisibility(position == 0&&reverse || position == points.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        if (position == 0&&reverse) {
            itemViews.fourthIcon.setBackgroundResource(R.drawable.end_left_icon);
        } else if (position == points.size() - 1) {
            itemViews.fourthIcon.setBackgroundResource(R.drawable.start_left_icon);
        }

        // Only the top row is red, and only when there is more than one point, so a single point
        // stays grey.
        itemViews.firstIcon.setBackgroundResource(position == 0 && points.size() > 1
                ? R.drawable.shape_oval_red : R.drawable.shape_oval_grey);

        // The top line is hidden on the first row and the bottom line on the last, so the
        // connector never runs past either end.
        itemViews.secondIcon.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);

        itemViews.thirdIcon.setVisibility(position != points.size() - 1 ? View.VISIBLE : View.INVISIBLE);

        itemViews.titleView.setTextColor(ContextCompat.getColor(App.getInstance(), position == 0
                ? R.color.black_text : R.color.gray_text_light));

        String current_province = trackBean.getCurrent_province();
        String current_city = trackBean.getCurrent_city();
        String current_county = trackBean.getCurrent_county();
        String current_address = trackBean.getCurrent_address();

        // Produces text such as [province-city-county]address from the four track fields.
        itemViews.titleView.setText(String.format("[%s-%s-%s]%s",current_province,
                current_city, current_county, current_address));

        String update_time = trackBean.getUpdate_time();

        itemViews.subtitleView.setText(update_time);

        return convertView;
    }

}
