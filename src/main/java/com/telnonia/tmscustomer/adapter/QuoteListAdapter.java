/*
 * Binds each quote into a row with the carrier company, quoted price and time as received, plus a
 * status label and a state image. Pending rows show a bottom bar whose two buttons are forwarded
 * as child clicks.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.QuoteListBean;

import java.util.List;

public class QuoteListAdapter extends BaseQuickAdapter<QuoteListBean.DataBeanX.DataBean.ListBean,BaseViewHolder> {

    public QuoteListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteListBean.DataBeanX.DataBean.ListBean item) {
        bindQuote(helper,item);
    }

    protected void bindQuote(BaseViewHolder helper, QuoteListBean.DataBeanX.DataBean.ListBean item) {
        String logistname=item.getCompany_name();
        String price=item.getQuote_price();
        String time=item.getCreate_time();
        // The status arrives as a string and is parsed; 1 shows accepted, 0 shows pending, and any
        // other value shows refused.
        int orderState=Integer.valueOf(item.getStatus());

        helper.setText(R.id.tv_logistic_name,logistname)
                .setText(R.id.tv_price,price)
                .setText(R.id.tv_time,time)
                .setText(R.id.tv_order_state,orderState==1?"已接受":orderState==0?"待确认":"已拒绝");
        RelativeLayout relativeLayout=helper.getView(R.id.rl_bottom_item);
        // The bottom bar appears only for pending quotes (status 0).
        relativeLayout.setVisibility(orderState==0?View.VISIBLE:View.GONE);
        ImageView imageView=helper.getView(R.id.iv_state);
        // The same state image is loaded for every status.
        Glide.with(App.getInstance()).load(R.drawable.shape_red_solid_3).dontAnimate().into(imageView);
        helper.addOnClickListener(R.id.tv_right_button);
        helper.addOnClickListener(R.id.tv_left_button);

    }
}
