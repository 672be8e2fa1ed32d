/*
 * Binds one address row and turns its taps into actions. bind reads the address at a position from
 * the shared list and fills name, phone, full address and a default-address icon. Depending on the
 * showOperations flag and the static select-mode flag of UserAddressFragment, it sets this holder
 * as click listener and stores the position as each view's tag. onClick reads that tag back to
 * find the address, then posts an EventBus event for set-default, delete or row selection, or
 * opens EditAddressActivity for editing.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.EditAddressActivity;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.event.AddressRootClickEvent;
import com.telnonia.tmscustomer.event.DefaultAddressEvent;
import com.telnonia.tmscustomer.event.DeleteAddressEvent;
import com.telnonia.tmscustomer.fragment.UserAddressFragment;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class AddressViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;
    private ImageView defaultIcon;
    private LinearLayout editView;
    private LinearLayout deleteView;
    private LinearLayout defaultAddressView;
    private RelativeLayout rootView;
    private RelativeLayout bottomLine;

    private List<AddressBean.DataBeanX.DataBean.ListBean> addresses;
    /**
     * Passed unchanged to the edit screen as the "addressType" extra.
     */
    private int addressType;
    /**
     * When false, the set-default, edit and delete views get no listener and the bottom bar is
     * hidden.
     */
    private boolean showOperations;

    public AddressViewHolder2(Context context,
                       View itemView,
                       List<AddressBean.DataBeanX.DataBean.ListBean> addresses,
                       int addressType,
                       boolean showOperations) {

        super(itemView);

        this.showOperations = showOperations;
        this.addressType = addressType;
        this.context = context;
        this.addresses = addresses;

        rootView = itemView.findViewById(R.id.rl_root_view);
        bottomLine = itemView.findViewById(R.id.rl_bottom_line);
        receiverName = itemView.findViewById(R.id.tv_reciver_name);
        receiverAddress = itemView.findViewById(R.id.tv_reciver_address);
        receiverPhone = itemView.findViewById(R.id.tv_reciver_phone);
        editView = itemView.findViewById(R.id.ll_edit);
        deleteView = itemView.findViewById(R.id.ll_delete);
        defaultAddressView = itemView.findViewById(R.id.ll_default_address);
        defaultIcon = itemView.findViewById(R.id.iv_default);
    }

    public void bind(int position) {

        AddressBean.DataBeanX.DataBean.ListBean bean = addresses.get(position);
        String name = bean.getContacts();
        String phone = bean.getContacts_mobile();
        String province = bean.getProvince();
        String city = bean.getCity();
        // Drops the city when it equals the province, so province "P", city "P" and county "C"
        // show "PC" plus the street rather than "PPC". An empty city is left as it is.
        city = StringUtils.isEmpty(city) ? city
                : city.equals(province) ? "" : city;
        String town = bean.getCounty();
        String address = bean.getAddress();

        int subStringLength = 12;
        // Names longer than 12 characters are cut to their first 12 followed by "...", so a
        // 15-character name shows 12 characters and the ellipsis; 12 or fewer are shown whole.
        name = name.length() > subStringLength ? name.substring(0, subStringLength) + "..." : name;
        receiverName.setText(name);
        receiverPhone.setText(phone);
        receiverAddress.setText(province + city + town + address);
        int is_default = bean.getIs_default();

        boolean isDefault = is_default == 1;
        // An is_default of 1 picks the checked icon; any other value shows the unchecked one.
        @DrawableRes int iconResId = isDefault ? R.drawable.yes_3x : R.drawable.not_choose_3x;
        Glide.with(context).load(Integer.valueOf(iconResId)).dontAnimate().into(defaultIcon);

        if (showOperations) {

            bottomLine.setVisibility(View.VISIBLE);

            defaultAddressView.setOnClickListener(this);
            // The tag carries the adapter position so onClick can look up the same entry in the
            // list.
            defaultAddressView.setTag(position);

            editView.setOnClickListener(this);
            editView.setTag(position);

            deleteView.setOnClickListener(this);
            deleteView.setTag(position);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        // The whole row is tappable only while the fragment's static select-mode flag is set at
        // the time the row is bound.
        if (UserAddressFragment.isSelectMode) {
            rootView.setOnClickListener(this);
            rootView.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();
        String id = addresses.get(position).getAddress_id();

        switch (v.getId()) {

            case R.id.ll_default_address:

                // Posts only when the address is not already default (is_default 0), so tapping
                // the current default does nothing.
                if (addresses.get(position).getIs_default() == 0) {
                    EventBus.getDefault().post(new DefaultAddressEvent(position));
                }
                break;

            // 编辑地址
            case R.id.ll_edit:

                Intent intent = new Intent(context, EditAddressActivity.class);
                intent.putExtra("bean", addresses.get(position));
                intent.putExtra("addressType", addressType);
                context.startActivity(intent);
                break;

            case R.id.rl_root_view:
                EventBus.getDefault().post(new AddressRootClickEvent(position));
                break;

            case R.id.ll_delete:
                // Carries both the position and the address id of the row to delete.
                EventBus.getDefault().post(new DeleteAddressEvent(position, id));
                break;

            default:
                break;
        }
    }
}
