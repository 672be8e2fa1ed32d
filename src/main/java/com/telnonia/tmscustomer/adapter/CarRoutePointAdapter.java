/*
 * Shows a vehicle's track points as a vertical timeline, one row per point. The row at adapter
 * position 0 gets a red dot and black text, and the others get a grey dot and grey text. The top
 * connector line is hidden on the first row and the bottom connector line on the last. Each bind
 * refreshes trackList from getData() so that the last-row check uses the current size.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarRoutePointBean;

import java.util.List;

/**
 * Description：车辆轨迹点位Adapter
 */
public class CarRoutePointAdapter extends BaseQuickAdapter<CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean, BaseViewHolder> {
    /**
     * Reference to the adapter's data, taken again on every convert; used only for the last-row
     * check.
     */
    private List<CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean> trackList;

    @Override
    protected void convert(BaseViewHolder helper, CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean item) {
        // Must run before bindTrackPoint, which reads trackList.size(); with 3 points, row 2 is
        // last and its bottom line is hidden.
        trackList = getData();
        bindTrackPoint(helper,item);
    }

    /**
     * 绑定点位
     *
     * @param v       ViewHolder
     * @param element 对象
     */
    protected void bindTrackPoint(BaseViewHolder v, CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean element) {
        // 位置
        int adapterPosition = v.getAdapterPosition();
        // 点位图片
        ImageView iv_point = v.getView(R.id.iv_point);
        // 点位
        iv_point.setBackground(App.getInstance().getResources().getDrawable(adapterPosition == 0 ? R.drawable.shape_oval_red : R.drawable.shape_oval_grey));
        // 顶部线
        v.setVisible(R.id.iv_top_line, adapterPosition != 0);
        // 底部线
        v.setVisible(R.id.iv_bottom_line, adapterPosition != trackList.size() - 1);
        // 地址
        TextView tv_address = v.getView(R.id.tv_address);
        // First row is highlighted in black text; all later rows use grey.
        tv_address.setTextColor(ContextCompat.getColor(App.getInstance(), adapterPosition == 0 ? R.color.black_text : R.color.text_grey));
        // For example, province A, city B, county C and address D give "[A-B-C]D"; a null part is
        // printed as "null".
        String address = String.format("[%s-%s-%s]%s", element.getCurrent_province(), element.getCurrent_city(),
                element.getCurrent_county(), element.getCurrent_address());
        tv_address.setText(address);
        // 日期
        String date = element.getUpdate_time();
        v.setText(R.id.tv_date, date);
    }

    /**
     * Passes 0 as the layout id and gives no data list; being protected, only subclasses or
     * classes in this package can create it.
     */
    protected CarRoutePointAdapter() {
        super(0);
    }

}
