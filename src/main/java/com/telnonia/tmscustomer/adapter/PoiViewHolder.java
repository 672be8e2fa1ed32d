/*
 * Binds one POI's name and address into a row. When the row container is tapped, it posts a
 * PoiSelectEvent with the row's index on the default EventBus. The list is shared with
 * PoiSearchAdapter, so the index in the event refers to that list, and the event does not carry
 * the PoiInfo itself.
 */
package com.telnonia.tmscustomer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.PoiSelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView nameText;
    private TextView addressText;
    private LinearLayout container;

    private ArrayList<PoiInfo> poiList;
    private Activity activity;

    public PoiViewHolder(View view, Activity activity, ArrayList<PoiInfo> poiList) {

        super(view);

        this.poiList = poiList;
        this.activity = activity;
        addressText = view.findViewById(R.id.tv_addrss);
        nameText = view.findViewById(R.id.tv_companty_name);
        container = view.findViewById(R.id.ll_search_info);

    }

    public void bind(int position) {
        PoiInfo poiInfo = poiList.get(position);

        String address = poiInfo.address;
        String poiName = poiInfo.name;

        nameText.setText(poiName);
        addressText.setText(address);

        container.setOnClickListener(this);
        // The tag is rewritten on every bind because recycled holders move between positions.
        // onClick reads it back as the index.
        container.setTag(position);

    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        EventBus.getDefault().post(new PoiSelectEvent(position));
    }
}
