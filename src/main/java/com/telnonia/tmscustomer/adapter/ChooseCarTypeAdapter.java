/*
 * Lists vehicle type choices. Each row shows the type name, and its selected state is taken from
 * the item's isCompleteSelect flag.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarType4ChooseBean;

import java.util.List;

public class ChooseCarTypeAdapter extends BaseQuickAdapter<CarType4ChooseBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, CarType4ChooseBean item) {
        bindCarType(helper,item);
    }

    public ChooseCarTypeAdapter(@LayoutRes int layoutResId, @Nullable List<CarType4ChooseBean> data) {
        super(layoutResId, data);
    }

    protected void bindCarType(BaseViewHolder v, CarType4ChooseBean element) {
        TextView tv_car_type = v.getView(R.id.tv_car_type);
        // Selection is applied again on every bind because views are recycled; to change it,
        // update the item's flag and then refresh the row.
        tv_car_type.setSelected(element.isCompleteSelect());
        tv_car_type.setText(element.getCarType());
    }
}
