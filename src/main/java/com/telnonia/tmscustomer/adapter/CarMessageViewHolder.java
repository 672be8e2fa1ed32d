/*
 * Binds one route row showing loading place, discharge place and truck count, and opens
 * CarListActivity when its detail area is tapped. bind tags the detail layout with the position.
 * onClick uses that tag to read the route's stevedoring id and passes it, with the showActions
 * flag and the addressType value, to the new screen.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.CarListActivity;
import com.telnonia.tmscustomer.bean.CarMessageBean;

import java.util.List;

class CarMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView loadingPlaceView;
    private TextView dischargePlaceView;
    private TextView accountCarView;
    private TextView itemNameView;
    private RelativeLayout detailLayout;

    private List<CarMessageBean.DataBeanX.DataBean.ListBean> list;
    private int addressType;
    private boolean showActions;

    private Context context;

    public CarMessageViewHolder(View itemView,
                                List<CarMessageBean.DataBeanX.DataBean.ListBean> listBeans,
                                boolean isShowActions,
                                Context context,
                                int addressType) {

        super(itemView);

        list = listBeans;
        this.context = context;
        showActions = isShowActions;
        this.addressType = addressType;
        loadingPlaceView = itemView.findViewById(R.id.tv_loading_place_info);
        dischargePlaceView = itemView.findViewById(R.id.tv_discharge_place_info);
        accountCarView = itemView.findViewById(R.id.tv_account_car);
        itemNameView = itemView.findViewById(R.id.tv_item_name);
        detailLayout = itemView.findViewById(R.id.rl_car_detail);
    }

    public void bind(int position) {

        CarMessageBean.DataBeanX.DataBean.ListBean listBean = list.get(position);

        String loadingProvince = listBean.getFrom_province();
        String loadingCity = listBean.getFrom_city();
        String loadingTown = listBean.getFrom_county();
        String loadingAddressInfo = listBean.getFrom_address();
        // Places read "province-city-county,address", so "P", "C", "T" and "Street" give
        // "P-C-T,Street".
        loadingPlaceView.setText(loadingProvince + "-" + loadingCity + "-" + loadingTown + "," + loadingAddressInfo);

        // 标题
        itemNameView.setText(showActions ? context.getString(R.string.car_info_title) : context.getString(R.string.car_track));

        String dischargeProvince = listBean.getTo_province();
        String dischargeCity = listBean.getTo_city();
        String dischargeTown = listBean.getTo_county();
        String dischargeAddressInfo = listBean.getTo_address();
        dischargePlaceView.setText(dischargeProvince + "-" + dischargeCity + "-" + dischargeTown + "," + dischargeAddressInfo);

        // A null truck list is shown as a count of 0 instead of failing on size().
        if (listBean.getTruck_list() != null) {
            accountCarView.setText(context.getResources().getString(R.string.all) + listBean.getTruck_list().size() + context.getResources().getString(R.string.car_count));
        } else {
            accountCarView.setText(context.getResources().getString(R.string.all) + "0" + context.getResources().getString(R.string.car_count));
        }
        detailLayout.setTag(position);
        detailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The position tag set in bind selects the route, so the tap acts on the entry this row
        // was last bound to.
        int position = (int) v.getTag();
        CarMessageBean.DataBeanX.DataBean.ListBean listBean = list.get(position);
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("stevedoring_id", listBean.getStevedoring_id());
        // showActions travels as "isCarInfo" and addressType as "status", so the receiving screen
        // reads them under those keys.
        intent.putExtra("isCarInfo", showActions);
        intent.putExtra("status", addressType);
        context.startActivity(intent);
    }
}
