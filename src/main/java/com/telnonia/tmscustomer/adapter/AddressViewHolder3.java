/*
 * Binds one address row and turns taps into actions. bind formats the name, phone and a joined
 * address from the bean at the position and shows the default marker. When showActions is set, it
 * also wires the default, edit and delete controls, and each clickable view carries its position
 * as a tag. onClick reads that tag back against the shared list. For default, delete and row taps
 * it posts an EventBus event; for edit it opens EditAddressActivity with the bean and address
 * type.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.EditAddressActivity;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.event.AddressClickEvent;
import com.telnonia.tmscustomer.event.DefaultAddressEvent;
import com.telnonia.tmscustomer.event.DeleteAddressEvent;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class AddressViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private List<AddressBean.DataBeanX.DataBean.ListBean> beans;
    private int addressType;
    /**
     * When false, bind hides bottomLine and attaches no listeners to the default, edit and delete
     * controls.
     */
    private boolean showActions ;

    private RelativeLayout bottomLine;
    private LinearLayout rootView ;
    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private LinearLayout defaultView;
    private ImageView defaultIcon;
    private LinearLayout editView;
    private LinearLayout deleteView;



    public AddressViewHolder3(Context context,View itemView,List<AddressBean.DataBeanX.DataBean.ListBean> beans,int addressType,boolean showActions) {
        super(itemView);
        this.context = context;
        this.showActions = showActions ;
        this.addressType = addressType ;
        this.beans = beans ;

        bottomLine = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_line);
        nameView = (TextView) itemView.findViewById(R.id.tv_reciver_name);
        addressView = (TextView) itemView.findViewById(R.id.tv_reciver_address);
        phoneView = (TextView) itemView.findViewById(R.id.tv_reciver_phone);
        rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
        editView = (LinearLayout) itemView.findViewById(R.id.ll_edit);
        deleteView = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        defaultView = (LinearLayout) itemView.findViewById(R.id.ll_default_address);
        defaultIcon = (ImageView) itemView.findViewById(R.id.iv_default);
    }

    public void bind(int position) {
        AddressBean.DataBeanX.DataBean.ListBean bean = beans.get(position);
        String contacts = bean.getContacts();
        // Names longer than 16 characters are cut to their first 16 plus an ellipsis, so a
        // 20-character name shows 16 characters then "...".
        if (contacts.length() > 16) {
            contacts = contacts.substring(0, 16) + "...";
        }
        String mobile = bean.getContacts_mobile();
        String province = bean.getProvince();
        String city = bean.getCity();
        // a city equal to its province is not repeated
        if (!StringUtils.isEmpty(city)) {
            city = city.equals(province) ? "" : city;
        }
        String county = bean.getCounty();
        String address = bean.getAddress();
        nameView.setText(contacts);
        phoneView.setText(mobile);
        // The parts are joined with no separator; a null county or address would appear as the
        // text "null" through string concatenation.
        addressView.setText(province + city + county + address);

        rootView.setOnClickListener(this);
        // The tag must be reset on every bind, because the holder is reused for other rows and
        // onClick finds the bean through it.
        rootView.setTag(position);


        int isDefault = bean.getIs_default();
        // Only is_default equal to 1 shows the checked icon; any other value shows the unchecked
        // one.
        int icon = isDefault == 1 ? R.drawable.yes_3x : R.drawable.not_choose_3x;
        Glide.with(App.getInstance())
                .load(icon)
                .dontAnimate()
                .into(defaultIcon);
        // Listeners and tags for the three controls are attached only on this branch; when it is
        // off, bottomLine is set to GONE instead.
        if (showActions) {
            bottomLine.setVisibility(View.VISIBLE);
            defaultView.setOnClickListener(this);
            defaultView.setTag(position);
            editView.setOnClickListener(this);
            editView.setTag(position);
            deleteView.setOnClickListener(this);
            deleteView.setTag(position);
        }else {
            bottomLine.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in bind and is unboxed here, so a clicked view without a tag
        // would throw.
        int position = (int) v.getTag();
        String addressId = beans.get(position).getAddress_id();
        switch (v.getId()) {
            case R.id.ll_default_address:
                int i = beans.get(position).getIs_default();
                // Tapping the default control on an address whose is_default is not 0 posts
                // nothing.
                if (i == 0)
                    EventBus.getDefault().post(new DefaultAddressEvent(position));
                break;
            case R.id.ll_delete:
                EventBus.getDefault().post(new DeleteAddressEvent(position, addressId));
                break;
            case R.id.ll_edit:
                Intent intent = new Intent(context, EditAddressActivity.class);
                // The bean itself goes in as an extra, which the putExtra overloads only accept
                // for Serializable or Parcelable types.
                intent.putExtra("bean", beans.get(position));
                intent.putExtra("addressType", addressType);
                context.startActivity(intent);
                break;
            case R.id.root_view:
                // Row taps carry only the position, not the address id or the bean.
                EventBus.getDefault().post(new AddressClickEvent(position));
                break;
        }
    }
}
