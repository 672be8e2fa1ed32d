/*
 * Shows a list of vehicles, one row per item, with the plate number, a vehicle type label and an
 * optional bottom divider. Rows register delete, edit and whole-row taps with the adapter's child
 * click mechanism, so a caller tells them apart by view id. The type label list is chosen once, in
 * the constructor, from one of two string arrays depending on GlobalFlags.enabled. The divider is
 * touched only when the three-argument constructor was given true; whether it shows then depends
 * on the value last passed to setBottomLineVisible when a row is bound.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarList4CarTackingBean;
import com.telnonia.tmscustomer.settings.GlobalFlags;

import java.util.List;

public class CarList4CarTackingAdapter extends BaseQuickAdapter<CarList4CarTackingBean.DataBeanX.DataBean.ListBean, BaseViewHolder> {
    /**
     * Labels indexed directly by the item's truck_type, so every truck_type must be a valid index
     * into the chosen array.
     */
    private final String[] carTypeNames;
    /**
     * Fixed at construction; when false, bindCarItem never changes the divider view and it keeps
     * the visibility its layout gives it.
     */
    private boolean showBottomLine;//是否显示底部分割线
    /**
     * Read on each bind, so a change reaches only rows bound after it.
     */
    private boolean bottomLineVisible;//底部分割线是否显示
    @Override
    protected void convert(BaseViewHolder helper, CarList4CarTackingBean.DataBeanX.DataBean.ListBean item) {
        bindCarItem(helper, item);
    }

    public CarList4CarTackingAdapter(@LayoutRes int layoutResId, @Nullable List<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> data) {
        super(layoutResId, data);
        // The flag is read only here, so changing GlobalFlags.enabled later does not affect an
        // adapter that already exists.
        this.carTypeNames = GlobalFlags.enabled ? App.getInstance().getResources().getStringArray(R.array.car_type_4_danger) :
                App.getInstance().getResources().getStringArray(R.array.car_type_4_no_danger);
    }

    public CarList4CarTackingAdapter(@LayoutRes int layoutResId, @Nullable List<CarList4CarTackingBean.DataBeanX.DataBean.ListBean> data, boolean showBottomLine) {
        super(layoutResId, data);
        this.carTypeNames = GlobalFlags.enabled ? App.getInstance().getResources().getStringArray(R.array.car_type_4_danger) :
                App.getInstance().getResources().getStringArray(R.array.car_type_4_no_danger);
        this.showBottomLine = showBottomLine;
    }

    /**
     * Fills one row; it is run on every bind, including for recycled views, so each property it
     * sets is set for both cases.
     */
    protected void bindCarItem(BaseViewHolder v, CarList4CarTackingBean.DataBeanX.DataBean.ListBean element) {
        // 如果显示底部分割线
        if (showBottomLine) {
            RelativeLayout bottom_line = v.getView(R.id.bottom_line);
            bottom_line.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
        }
        // 根节点
        LinearLayout ll_root_view = v.getView(R.id.ll_root_view);
        RecyclerView.LayoutParams js = (RecyclerView.LayoutParams) ll_root_view.getLayoutParams();
        // Only the first row gets a top margin of 10 raw pixels (not dp); other rows are reset to
        // 0 because recycled views keep their old layout params.
        js.topMargin = v.getAdapterPosition() == 0 ? 10 : 0;
        ll_root_view.setLayoutParams(js);
        // 车牌号
        String plate_number = element.getPlate_number();
        v.setText(R.id.tv_car_num, "车牌号：" + plate_number);
        // 车辆类型
        int truck_type = element.getTruck_type();
        // For example, truck_type 2 shows carTypeNames[2]; there is no bounds check, so an
        // out-of-range type throws.
        v.setText(R.id.tv_car_type, "车辆类型：" + carTypeNames[truck_type]);
        // 删除按钮
        v.addOnClickListener(R.id.ll_delete);
        // 编辑按钮
        v.addOnClickListener(R.id.ll_edit);
        // 根节点
        v.addOnClickListener(R.id.ll_root_view);
    }

    /**
     * 设置底部分割线是否显示
     *
     * @param bottomLineVisible
     */
    public void setBottomLineVisible(boolean bottomLineVisible) {
        // Only stores the flag; rows already on screen change only when they are bound again, for
        // example after a notify call.
        this.bottomLineVisible = bottomLineVisible;
    }
}
