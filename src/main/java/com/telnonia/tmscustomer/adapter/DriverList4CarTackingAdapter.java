/*
 * Shows a list of drivers, one row per item, with name, phone number and ID number, each behind a
 * label. Root, delete and edit taps are registered with the adapter's child click mechanism. The
 * optional bottom divider follows the same rules as the vehicle list: the divider view is touched
 * only when the three-argument constructor was given true, and its visibility comes from the value
 * last passed to setBottomLineVisible.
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
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.DriverList4CarTackingBean;

import java.util.List;

public class DriverList4CarTackingAdapter extends BaseQuickAdapter<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean, BaseViewHolder> {


    /**
     * Fixed at construction; when false, the divider view is left as its layout defines it.
     */
    private boolean showBottomLine;//是否显示底部分割线
    /**
     * Read on each bind, so a change reaches only rows bound after it.
     */
    private boolean bottomLineVisible;//底部分割线是否显示

    @Override
    protected void convert(BaseViewHolder helper, DriverList4CarTackingBean.DataBeanX.DataBean.ListBean item) {
        bindDriver(helper,item);
    }

    public DriverList4CarTackingAdapter(@LayoutRes int layoutResId, @Nullable List<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public DriverList4CarTackingAdapter(@LayoutRes int layoutResId, @Nullable List<DriverList4CarTackingBean.DataBeanX.DataBean.ListBean> data, boolean showBottomLine) {
        super(layoutResId, data);
        // With the two-argument constructor this stays false.
        this.showBottomLine = showBottomLine;
    }

    /**
     * 设置底部分割线是否显示
     *
     * @param bottomLineVisible
     */
    public void setBottomLineVisible(boolean bottomLineVisible) {
        // Only stores the flag; visible rows update only when they are bound again.
        this.bottomLineVisible = bottomLineVisible;
    }

    /**
     * Fills one row; it is called on every bind, so each property it sets is set for recycled
     * views too.
     */
    protected void bindDriver(BaseViewHolder v, DriverList4CarTackingBean.DataBeanX.DataBean.ListBean element) {
        // 如果显示底部分割线
        if (showBottomLine) {
            RelativeLayout bottom_line = v.getView(R.id.bottom_line);
            bottom_line.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
        }
        // 根节点
        LinearLayout ll_root_view = v.getView(R.id.ll_root_view);
        RecyclerView.LayoutParams js = (RecyclerView.LayoutParams) ll_root_view.getLayoutParams();
        // First row gets a top margin of 10 raw pixels; others are reset to 0 because recycled
        // views keep their old params.
        js.topMargin = v.getAdapterPosition() == 0 ? 10 : 0;
        ll_root_view.setLayoutParams(js);
        // 信息
        String name = element.getReal_name();
        String mobile = element.getUser_mobile();
        String idCardNo = element.getCard_id();
        // Values are appended without checks, so a null field shows as the text "null".
        v.setText(R.id.tv_name, "姓名：" + name);
        v.setText(R.id.tv_phone_num, "联系电话：" + mobile);
        v.setText(R.id.tv_id_num, "证件号：" + idCardNo);
        // 点击事件
        v.addOnClickListener(R.id.ll_root_view);
        // Taps are reported through the adapter's child click listener, which must tell the three
        // views apart by id.
        v.addOnClickListener(R.id.ll_delete);
        v.addOnClickListener(R.id.ll_edit);
    }

}
