/*
 * Shows one loading or unloading point of a route and lets the user edit the consignee name and
 * phone numbers for it. The int mode picks the data source. Mode 1 reads the bean at the position
 * in logisticsList; other modes read the keys of the map at that position in goodsGroups. The mode
 * also decides labels, icons and whether the contact fields appear. bind fills the views, then
 * attaches text watchers that write edits back into the bean and into the fields holding the last
 * loaded values. Taps on the contact icon and the time row post a ContactOrTimeClickEvent with the
 * mode and position.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.event.ContactOrTimeClickEvent;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class LogisticsPointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private ImageView pointIcon;
    private TextView placeNameText;
    private TextView bottomAddressText;
    private RelativeLayout chooseTimeLayout;
    private TextView timeTitleText;
    private TextView timeText;
    private RelativeLayout nameAndPhoneLayout;
    private LinearLayout standbyMobileLayout;
    private EditText standbyMobileInput;
    private ImageView chooseContactIcon;
    private EditText userNameInput;
    private EditText contactsPhoneInput;

    /**
     * bind branches on the values 1, 2 and 3; in mode 1 only positions 0 and 1 receive labels and
     * icons.
     */
    private int mode;
    /**
     * The consignee fields hold the last value loaded into or written from each contact field; the
     * watchers compare against them to skip unchanged text.
     */
    private String consignee;
    private String consigneeMobile;
    private String standbyConsigneeMobile;
    /**
     * The bean the watchers write to outside mode 1; bind sets it from the last map entry it
     * iterates.
     */
    private Logistics4AndroidBean currentLogistics;
    private ArrayList<Logistics4AndroidBean> logisticsList;
    /**
     * Each element maps route beans to their goods; only the keys are read here.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> goodsGroups;
    /**
     * Index of the latest bind. The mode-1 watchers read it through the outer instance, so they
     * follow the holder when it is rebound.
     */
    private int position;

    public LogisticsPointViewHolder(View itemView,
                                    int mode,
                                    ArrayList<Logistics4AndroidBean> logisticsList,
                                    ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> goodsGroups,
                                    Context context) {
        super(itemView);
        this.mode = mode;
        this.logisticsList = logisticsList;
        this.goodsGroups = goodsGroups;
        this.context = context;
        pointIcon = (ImageView) itemView.findViewById(R.id.iv_point);
        placeNameText = (TextView) itemView.findViewById(R.id.tv_place_name);
        bottomAddressText = (TextView) itemView.findViewById(R.id.tv_bottom_address);
        chooseTimeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_choose_time);
        timeTitleText = (TextView) itemView.findViewById(R.id.tv_time_title);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        nameAndPhoneLayout = (RelativeLayout) itemView.findViewById(R.id.rl_name_and_phone);
        standbyMobileLayout = (LinearLayout) itemView.findViewById(R.id.ll_standby_mobile);
        standbyMobileInput = (EditText) itemView.findViewById(R.id.et_standby_mobile);
        chooseContactIcon = (ImageView) itemView.findViewById(R.id.iv_choose_contact);
        userNameInput = (EditText) itemView.findViewById(R.id.et_user_name);
        contactsPhoneInput = (EditText) itemView.findViewById(R.id.et_contacts_phone);
    }

    public void bind(int position) {
        this.position = position;
        // Position 0 is always the first loading point: red icon and no contact fields. In mode 3
        // it gets a numbered label, loading place (1).
        if (position == 0) {//最上面的布局
            pointIcon.setBackgroundResource(R.drawable.shap_red_point);
            nameAndPhoneLayout.setVisibility(View.GONE);
            standbyMobileLayout.setVisibility(View.GONE);
            placeNameText.setText(mode != 3 ? context.getString(R.string.loadingplace) : context.getString(R.string.loadingplace)
                    + "(" + (position + 1) + ")");
            timeTitleText.setText(context.getString(R.string.get_time));
        } else if (mode == 1 && position == 1) {//最后一个布局
            // In mode 1, position 1 is the unloading point, with the contact fields shown.
            pointIcon.setBackgroundResource(R.drawable.shape_oval_blue);
            nameAndPhoneLayout.setVisibility(View.VISIBLE);
            standbyMobileLayout.setVisibility(View.VISIBLE);
            placeNameText.setText(context.getString(R.string.dischargeplace));
            timeTitleText.setText(context.getString(R.string.to_time));
        }

        //合单一次下单时不需要中间的点
        if (mode != 1) {
            //对于合单的点信息设置
            if (position == goodsGroups.size() - 1) {//最后一个点
                // Outside mode 1 the last group index is the unloading point, whatever the mode.
                pointIcon.setBackgroundResource(R.drawable.shape_oval_blue);
                nameAndPhoneLayout.setVisibility(View.VISIBLE);
                standbyMobileLayout.setVisibility(View.VISIBLE);
                placeNameText.setText(context.getString(R.string.dischargeplace));
                timeTitleText.setText(context.getString(R.string.to_time));
                // Replaces the label set two lines up. In mode 3 it stays unnumbered; otherwise
                // the number is the position, so position 2 shows unloading place (2).
                placeNameText.setText(mode == 3 ? context.getString(R.string.dischargeplace) : context.getString(R.string.dischargeplace) + "(" + position + ")");
            } else if (position != 0) {
                // Middle points differ by mode. In mode 2 they are extra unloading points numbered
                // by position, with contact fields. In mode 3 they are extra loading points
                // numbered position + 1, continuing from the (1) on position 0, with contact
                // fields hidden.
                pointIcon.setBackgroundResource(R.drawable.shap_grey_point);
                nameAndPhoneLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
                standbyMobileLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
                placeNameText.setText(mode == 2 ? context.getString(R.string.dischargeplace) + "(" + position + ")" :
                        context.getString(R.string.loadingplace) + "(" + (position + 1) + ")");
                timeTitleText.setText(mode == 2 ? context.getString(R.string.to_time) : context.getString(R.string.get_time));
            }
        }

        //区分合单与为合单的点数据显示
        //首先是为合单的情况
        if (mode == 1) {
            // position must index logisticsList. Position 0 shows the from side of its bean; any
            // other position shows the to side.
            Logistics4AndroidBean logistics = logisticsList.get(position);
            //设置底部的地址
            if (position == 0) {//上面的点
                // equals is called on the province below, so getFrom_province must not return null
                // here; the same holds for getTo_province in the other branch.
                String from_province = logistics.getFrom_province();
                String from_city = logistics.getFrom_city();
                //如果省份与城市相同则只显示一个
                if (!from_province.equals(from_city)) {
                    from_province += from_city;
                }
                String from_areaName = logistics.getFrom_county();
                String from_address = logistics.getFrom_address();

                bottomAddressText.setText(from_province + from_areaName + from_address);
                //设置底部的时间
                timeText.setText(StringUtils.isEmpty(logistics.getFrom_time()) ? context.getString(R.string.must_choose) : logistics.getFrom_time());
            } else {
                String to_province = logistics.getTo_province();
                String to_city = logistics.getTo_city();
                //如果省份与城市相同则只显示一个
                if (!to_province.equals(to_city)) {
                    to_province += to_city;
                }
                String to_areaName = logistics.getTo_county();
                String to_address = logistics.getTo_address();

                bottomAddressText.setText(to_province + to_areaName + to_address);
                //设置底部的时间
                timeText.setText(StringUtils.isEmpty(logistics.getTo_time()) ? context.getString(R.string.must_choose) : logistics.getTo_time());
                //设置用户姓名及其手机号
                consignee = logistics.getConsignee();
                if (!StringUtils.isEmpty(consignee)) {
                    userNameInput.setText(consignee);
                    // Moves the cursor to the end of the loaded name; the phone fields below do
                    // the same.
                    userNameInput.setSelection(consignee.length());
                } else {
                    userNameInput.setHint(R.string.must_input);
                }

                consigneeMobile = logistics.getConsignee_mobile();
                if (!StringUtils.isEmpty(consigneeMobile)) {
                    contactsPhoneInput.setText(consigneeMobile);
                    contactsPhoneInput.setSelection(consigneeMobile.length());
                }
                standbyConsigneeMobile = logistics.getStandby_consignee_mobile();
                if (!StringUtils.isEmpty(standbyConsigneeMobile)) {
                    standbyMobileInput.setText(standbyConsigneeMobile);
                    standbyMobileInput.setSelection(standbyConsigneeMobile.length());
                }
            }
        } else {//再次是合单的情况
            // Iterates every entry of this point's map, and each entry overwrites currentLogistics
            // and the views. With several entries, the last one iterated is what shows and what
            // the watchers edit.
            Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> logisticsEntry = goodsGroups.get(position).entrySet();
            Iterator<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> logisticsIterator = logisticsEntry.iterator();
            while (logisticsIterator.hasNext()) {
                Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry = logisticsIterator.next();
                currentLogistics = entry.getKey();
                //获取不同模式下的信息
                if ((position == 0 && mode == 2) || (mode == 3 && position != goodsGroups.size() - 1)) {//提货模式的情况
                    // The parts are joined with no separator and without the province/city
                    // de-duplication used in mode 1.
                    bottomAddressText.setText(currentLogistics.getFrom_province() + currentLogistics.getFrom_city() +
                            currentLogistics.getFrom_county() + currentLogistics.getFrom_address());
                    // Only null falls back to the must-choose text; an empty string is shown as it
                    // is.
                    timeText.setText(currentLogistics.getFrom_time() == null ? context.getString(R.string.must_choose) : currentLogistics.getFrom_time());
                } else {//送货模式的情况
                    bottomAddressText.setText(currentLogistics.getTo_province() + currentLogistics.getTo_city() +
                            currentLogistics.getTo_county() + currentLogistics.getTo_address());
                    timeText.setText(currentLogistics.getTo_time() == null ? context.getString(R.string.must_choose) : currentLogistics.getTo_time());
                    //设置用户姓名及其手机号
                    consignee = currentLogistics.getConsignee();
                    if (!StringUtils.isEmpty(consignee)) {
                        userNameInput.setText(consignee);
                        userNameInput.setSelection(consignee.length());
                    } else {
                        userNameInput.setHint(R.string.must_input);
                    }

                    consigneeMobile = currentLogistics.getConsignee_mobile();
                    if (!StringUtils.isEmpty(consigneeMobile)) {
                        contactsPhoneInput.setText(consigneeMobile);
                        contactsPhoneInput.setSelection(consigneeMobile.length());
                    } else {
                        contactsPhoneInput.setHint(R.string.must_input);
                    }
                    standbyConsigneeMobile = currentLogistics.getStandby_consignee_mobile();
                    if (!StringUtils.isEmpty(standbyConsigneeMobile)) {
                        standbyMobileInput.setText(standbyConsigneeMobile);
                        standbyMobileInput.setSelection(standbyConsigneeMobile.length());
                    }
                }
            }
        }

        // These watchers are created on every bind. Each one reads consignee, mode and position
        // from the holder when it fires rather than capturing them.
        userNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nowConsignee = s.toString();
                // Empty text is ignored, so clearing the field leaves the previous name in the
                // bean.
                if (!StringUtils.isEmpty(nowConsignee)) {
                    // Skips writing when the text equals the value last loaded or written. The
                    // setText in bind() triggers this watcher too.
                    if (nowConsignee.equals(consignee)) {
                        return;
                    }
                    // Mode 1 looks the bean up by the current position each time; other modes
                    // write to the currentLogistics set by the last bind.
                    if (mode == 1) {
                        Logistics4AndroidBean logistics = logisticsList.get(LogisticsPointViewHolder.this.position);
                        logistics.setConsignee(nowConsignee);
                    } else {
                        currentLogistics.setConsignee(nowConsignee);
                    }
                    // Records the written value so the same text is not written again.
                    consignee = nowConsignee;
                }
            }
        });

        contactsPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nowConsigneeMobile = s.toString();

                // Same rules as the name watcher: empty text is not stored, and text equal to
                // consigneeMobile is skipped.
                if (!StringUtils.isEmpty(nowConsigneeMobile)) {
                    if (nowConsigneeMobile.equals(consigneeMobile)) {
                        return;
                    }
                    if (mode == 1) {
                        Logistics4AndroidBean logistics = logisticsList.get(LogisticsPointViewHolder.this.position);
                        logistics.setConsignee_mobile(nowConsigneeMobile);
                    } else {
                        currentLogistics.setConsignee_mobile(nowConsigneeMobile);
                    }
                    consigneeMobile = nowConsigneeMobile;
                }
            }
        });
        standbyMobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nowStandbyConsignee = s.toString();
                if (!StringUtils.isEmpty(nowStandbyConsignee)) {
                    // The standby mobile follows the same skip and store rules.
                    if (nowStandbyConsignee.equals(standbyConsigneeMobile)) {
                        return;
                    }
                    if (mode == 1) {
                        Logistics4AndroidBean logistics = logisticsList.get(LogisticsPointViewHolder.this.position);
                        logistics.setStandby_consignee_mobile(nowStandbyConsignee);
                    } else {
                        currentLogistics.setStandby_consignee_mobile(nowStandbyConsignee);
                    }
                    standbyConsigneeMobile = nowStandbyConsignee;
                }
            }
        });

        // The tags carry the position so onClick can report which point was tapped.
        chooseContactIcon.setOnClickListener(this);
        chooseContactIcon.setTag(position);
        chooseTimeLayout.setOnClickListener(this);
        chooseTimeLayout.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // The position comes from the view's tag set in bind, not from the field.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.iv_choose_contact://选择收货人
                // true for the contact icon and false for the time row; the mode and position go
                // with both.
                EventBus.getDefault().post(new ContactOrTimeClickEvent(true, mode, position));
                break;
            case R.id.rl_choose_time://选择时间
                EventBus.getDefault().post(new ContactOrTimeClickEvent(false, mode, position));
                break;
        }
    }
}
