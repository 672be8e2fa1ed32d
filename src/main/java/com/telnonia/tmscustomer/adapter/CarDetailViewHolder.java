/*
 * Binds one truck of a route and forwards its taps. bind fills plate number, truck type name, a
 * dangerous-goods tag, driver name, driver phone and a masked identity number. It tags the phone
 * views with the position, and tags the whole row too when status is above 6. onClick looks the
 * truck up again by that tag and posts either a NotifyCallNum event with the driver's phone or a
 * CarClickEvent with the position.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CarTrackInfoBean;
import com.telnonia.tmscustomer.bean.NotifyCallNum;
import com.telnonia.tmscustomer.event.CarClickEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class CarDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView driverNameView;
    private TextView carNumView;
    private TextView dischargeTypeView;
    private TextView invoiceStatusView;
    private TextView idNumView;
    private TextView dangerTag;
    private ImageView phoneIcon;
    private RelativeLayout itemLayout;

    private CarTrackInfoBean.DataBeanX.DataBean.ListBean route;
    private boolean showDetails;
    private String[] carTypes;
    private int status;

    private Context context;

    public CarDetailViewHolder(View itemView,
                               CarTrackInfoBean.DataBeanX.DataBean.ListBean listBean,
                               String[] strings,
                               boolean isShowDetails,
                               Context context,
                               int status) {

        super(itemView);

        route = listBean;
        carTypes = strings;
        showDetails = isShowDetails;
        this.context = context;
        this.status = status;

        dischargeTypeView = itemView.findViewById(R.id.tv_discharge_type);
        phoneIcon = itemView.findViewById(R.id.iv_phone_icon);
        carNumView = itemView.findViewById(R.id.tv_car_num);
        driverNameView = itemView.findViewById(R.id.tv_driver_name);
        invoiceStatusView = itemView.findViewById(R.id.tv_invoice_status);
        idNumView = itemView.findViewById(R.id.tv_id_num);
        itemLayout = itemView.findViewById(R.id.rl_item);
        dangerTag = itemView.findViewById(R.id.tv_danger_tag);
    }

    public void bind(int position) {

        CarTrackInfoBean.DataBeanX.DataBean.ListBean.TruckListBean truckListBean = route.getTruck_list().get(position);
        String carNum = truckListBean.getPlate_number();
        carNumView.setText(String.valueOf(carNum));

        // truck_type is used directly as an index into the car_type array, so it must lie between
        // 0 and the array length minus one or the lookup throws.
        String carType = carTypes[truckListBean.getTruck_type()];
        dischargeTypeView.setText(carType);

        // 危险品
        String isDanger = route.getGoods_info().getDanger();
        // The tag is shown only when the goods' danger value equals the localized "yes" string;
        // any other value, including null, hides it.
        dangerTag.setVisibility(context.getString(R.string.yes).equals(isDanger) ? View.VISIBLE : View.GONE);

        // 司机姓名
        String driverName = truckListBean.getDriver_name();
        if (!StringUtils.isEmpty(driverName)) {
            driverNameView.setText(context.getString(R.string.driver) + driverName);
        } else {
            // With no driver name, only the "driver" label is shown.
            driverNameView.setText(context.getString(R.string.driver));
        }

        // 电话
        String driverPhone = truckListBean.getDriver_mobile();
        // This view shows the driver's phone number and, like the phone icon, posts a call request
        // when tapped.
        invoiceStatusView.setText(driverPhone);
        invoiceStatusView.setOnClickListener(this);
        invoiceStatusView.setTag(position);

        phoneIcon.setOnClickListener(this);
        phoneIcon.setTag(position);

        String truckOwnerId = truckListBean.getIdentity_card_id();
        LogUtils.log("identity_card_id: " + truckOwnerId);
        LogUtils.log("status: " + status);
        // Rows become clickable only when status is above 6; at 6 or below, no row listener is set
        // here.
        if (status > 6) {
            itemLayout.setOnClickListener(this);
            itemLayout.setTag(position);
        }
        // A null id makes replaceAll throw; the exception is only printed, so the id line is not
        // set in this bind.
        try {
            // Replaces each digit that has three digits right before it and four right after it
            // with "*". This keeps the first three and last four digits of a run, so "12345678"
            // becomes "123*5678".
            String regEx = "(?<=[\\d]{3})\\d(?=[\\d]{4})";
            truckOwnerId = truckOwnerId.replaceAll(regEx, "*");
            idNumView.setText(context.getString(R.string.id_num) + truckOwnerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();
        CarTrackInfoBean.DataBeanX.DataBean.ListBean.TruckListBean truckListBean = route.getTruck_list().get(position);
        switch (v.getId()) {

            case R.id.tv_invoice_status:
            case R.id.iv_phone_icon:
                EventBus.getDefault().post(new NotifyCallNum(truckListBean.getDriver_mobile()));
                break;

            case R.id.rl_item:
                EventBus.getDefault().post(new CarClickEvent(position));
                break;

            default:
                break;
        }
    }
}
