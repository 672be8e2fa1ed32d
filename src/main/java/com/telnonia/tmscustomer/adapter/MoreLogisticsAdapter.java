/*
 * Renders the stops of a shipment as place cards, each with a foldable nested list of goods, where
 * every element of places maps a Logistics4AndroidBean to its goods. In mode 2, row 0 is the
 * loading card and later rows are discharge points; otherwise rows are loading points and the last
 * row holds the destination. The view type chosen by position picks both the layout and the holder
 * class, and onBindViewHolder casts by mode, so the two must stay in step. Holders never change
 * places: folding, removing and choosing an address are only posted as EventBus events or started
 * as ChooseAddressActivity requests.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.ChooseAddressActivity;
import com.telnonia.tmscustomer.activity.LogisticsInfoActivity;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.event.DischargeClickEvent;
import com.telnonia.tmscustomer.event.FoldGroupEvent;
import com.telnonia.tmscustomer.utils.ContextProvider;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreLogisticsAdapter extends RecyclerView.Adapter {

    //模式   1：装货点   2：卸货点
    private int mode;
    /**
     * Passed by reference to every holder, so the places.size() checks inside the holders see the
     * same list the adapter counts.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places;
    /**
     * Each of these fields keeps only the most recently created holder of its class; earlier
     * holders are not reachable through them.
     */
    private DischargeViewHolder dischargeHolder;
    private LoadingViewHolder loadingHolder;
    private LogisticsInfoActivity activity;
    /**
     * These values must match the literals 1 to 4 used in onCreateViewHolder's switch and viewType
     * checks, which do not refer to the constants.
     */
    private int TYPE_LOADING = 1;
    private int TYPE_DISCHARGE = 2;
    private int TYPE_LOADING_MORE = 3;
    private int TYPE_ADD_PLACE = 4;
    /**
     * Replaced with a new GoodsAdapter each time an expanded card is bound, so each field refers
     * to the adapter of the last expanded card bound.
     */
    private GoodsAdapter loadingGoodsAdapter;
    private GoodsAdapter dischargeGoodsAdapter;

    /**
     * The list is stored as given, not copied, so changes made to it by the caller show up once
     * the adapter is notified.
     */
    public MoreLogisticsAdapter(LogisticsInfoActivity activity, int mode, ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places) {
        this.mode = mode;
        this.places = places;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Types 1 and 2 are loading and discharge cards, 3 is the loading card shown first in
        // discharge mode, and any other value (4) is the trailing add-place card.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.item_more_loading_place, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.item_more_discharge_place, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.item_loading_place_more, parent, false);
                break;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.item_discharge_place_add, parent, false);
                break;
        }
        // Loading and add-place views go to LoadingViewHolder, the other two to
        // DischargeViewHolder, matching the cast in onBindViewHolder: mode 2 only yields types 2
        // and 3, any other mode only 1 and 4.
        if (viewType == 1 || viewType == 4) {
            loadingHolder = new LoadingViewHolder(view, places, activity);
            return loadingHolder;
        } else {
            dischargeHolder = new DischargeViewHolder(view, places, activity);
            return dischargeHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 4 places: mode 2 gives types 3, 2, 2, 2 and mode 1 gives 1, 1, 1, 4.
        if (mode == 2) {
            if (position == 0) {
                return TYPE_LOADING_MORE;
            } else {
                return TYPE_DISCHARGE;
            }
        } else {
            if (position == places.size() - 1) {
                return TYPE_ADD_PLACE;
            } else {
                return TYPE_LOADING;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The map at the row's index is handed over with the position; holders compare that
        // position with places.size() to tell first and last rows apart.
        HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> hashMap = places.get(position);
        if (mode == 2) {
            ((DischargeViewHolder) holder).bindDischarge(hashMap, position);
        } else {
            ((LoadingViewHolder) holder).bindLoading(hashMap, position);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches yield places.size(), so an empty list shows no rows at all, not even the
        // add-place card.
        return places.size() == 0 ? 0 : places.size();
    }

    /**
     * Binds rows in discharge mode: row 0 shows the loading address from the bean's from fields,
     * and every later row shows one discharge point from its to fields.
     */
    class DischargeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView goodNameText;
        private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places;
        private TextView toCompanyNameText;
        private TextView toAddressText;
        private TextView dischargeNumText;
        private RelativeLayout parentLayout;
        private RecyclerView goodsRecycler;
        private ImageView goodsVisImage;
        private LogisticsInfoActivity activity;
        private RelativeLayout dischargeLayout;
        private ImageView removeIcon;
        private ImageView loadingPointImage;
        private RelativeLayout loadingLayout;
        private ImageView bottomLineImage;
        private RelativeLayout divideLineLayout;
        private ImageView leftLineImage;
        private ImageView divideLineImage;
        private TextView loadingPlaceText;
        private TextView loadingCompanyText;

        public DischargeViewHolder(View itemView, ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places, LogisticsInfoActivity activity) {
            super(itemView);
            this.places = places;
            this.activity = activity;
            toAddressText = itemView.findViewById(R.id.tv_company_address);
            toCompanyNameText = itemView.findViewById(R.id.tv_company_name);
            dischargeNumText = itemView.findViewById(R.id.tv_discharge_num);
            goodNameText = itemView.findViewById(R.id.tv_good_name);
            parentLayout = itemView.findViewById(R.id.rl_parent_view);
            dischargeLayout = itemView.findViewById(R.id.rl_discharge_place);
            loadingLayout = itemView.findViewById(R.id.rl_loading_place);
            goodsRecycler = itemView.findViewById(R.id.rv_more_loading);
            bottomLineImage = itemView.findViewById(R.id.iv_bottom_line);
            removeIcon = itemView.findViewById(R.id.iv_remove_icon);
            leftLineImage = itemView.findViewById(R.id.iv_left_line);
            divideLineImage = itemView.findViewById(R.id.iv_divide_line);
            goodsVisImage = itemView.findViewById(R.id.iv_goods_vis);
            loadingPointImage = itemView.findViewById(R.id.iv_loding_point);
            divideLineLayout = itemView.findViewById(R.id.rl_line_divide);
            loadingPlaceText = itemView.findViewById(R.id.tv_loading_place);
            loadingCompanyText = itemView.findViewById(R.id.tv_loading_company);
        }

        /**
         * Every entry of the map is applied to the same views, one after another.
         */
        public void bindDischarge(HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> hashMap, final int position) {
            boolean hasItem = false;
            for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : hashMap.entrySet()) {
                Logistics4AndroidBean logistics = entry.getKey();
                // Row 0 always has type 3 in this mode, so this branch only binds
                // item_loading_place_more views.
                if (position == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    // An empty province blanks the whole line rather than showing city and county
                    // on their own.
                    if (!StringUtils.isEmpty(logistics.getFrom_province())) {
                        loadingPlaceText.setText(logistics.getFrom_province() + logistics.getFrom_city() + logistics.getFrom_county());
                    } else {
                        loadingPlaceText.setText("");
                    }
                    loadingCompanyText.setText(logistics.getFrom_address());
                    // Tags carry the row index that onClick reads; they hold the index from the
                    // last bind, so changes to places need a rebind before clicks report the right
                    // row.
                    loadingPlaceText.setTag(position);
                    loadingPlaceText.setOnClickListener(this);
                    loadingCompanyText.setTag(position);
                    loadingCompanyText.setOnClickListener(this);

                } else {
                    toAddressText.setTag(position);
                    toAddressText.setOnClickListener(this);
                    toCompanyNameText.setTag(position);
                    toCompanyNameText.setOnClickListener(this);
                    if (!StringUtils.isEmpty(logistics.getTo_province())) {
                        toAddressText.setText(logistics.getTo_province() + logistics.getTo_city() + logistics.getTo_county());
                    } else {
                        toAddressText.setText("");
                    }
                    toCompanyNameText.setText(logistics.getTo_address());
                    // The final discharge point gets the red dot, every earlier one the grey dot.
                    if (position != (places.size() - 1)) {
                        loadingPointImage.setBackgroundResource(R.drawable.shap_grey_point);
                    } else {
                        loadingPointImage.setBackgroundResource(R.drawable.shap_red_point);
                    }

                    boolean collapse = logistics.isFold();
                    final ArrayList<GoodInfoBean> goods = entry.getValue();
                    // The heading is the goods_info string followed by the count in brackets, for
                    // example "(2)" for two goods.
                    goodNameText.setText(ContextProvider.getContext().getResources().getString(R.string.goods_info) + "(" + goods.size() + ")");
                    // Row 0 is the loading card, so the position itself numbers discharge points
                    // from 1: row 2 reads 卸货点2.
                    dischargeNumText.setText("卸货点" + position);
                    parentLayout.setOnClickListener(this);
                    parentLayout.setTag(position);
                    // Only rows 2 and above get the remove control; the first discharge point, at
                    // row 1, has it hidden.
                    if (position > 1) {
                        Glide.with(activity)
                                .load(R.drawable.reduce_3x)
                                .into(removeIcon);
                        dischargeLayout.setVisibility(View.VISIBLE);
                        dischargeLayout.setOnClickListener(this);
                        dischargeLayout.setTag(position);
                    } else {
                        dischargeLayout.setVisibility(View.GONE);
                    }
                    // Visibility of the goods list and connector lines is set on every path below,
                    // so a recycled holder does not keep another row's state; the lines are hidden
                    // only on the last row, where no stop follows.
                    if (collapse) {
                        Glide.with(activity)
                                .load(R.drawable.double_arrow_icon_3x)
                                .dontAnimate()
                                .into(goodsVisImage);
                        goodsRecycler.setVisibility(View.GONE);
                        hasItem = false;
                        if (position == places.size() - 1) {
                            setLineVisibility(View.INVISIBLE);
                        } else {
                            setLineVisibility(View.VISIBLE);
                        }
                    } else {
                        Glide.with(activity)
                                .load(R.drawable.double_arrow_up_icon_3x)
                                .dontAnimate()
                                .into(goodsVisImage);
                        goodsRecycler.setVisibility(View.VISIBLE);
                        // A new layout manager and GoodsAdapter are built on every expanded bind,
                        // so the nested list always shows this row's bean and goods.
                        LinearLayoutManager linearLayoutManager_add = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        goodsRecycler.setLayoutManager(linearLayoutManager_add);

                        // hasItem becomes the GoodsAdapter's last-point flag: true only for the
                        // last discharge row.
                        if (places.size() - 1 == position) {
                            setLineVisibility(View.INVISIBLE);
                            hasItem = true;
                        } else {
                            setLineVisibility(View.VISIBLE);
                            hasItem = false;
                        }
                        dischargeGoodsAdapter = new GoodsAdapter(logistics, position, goods, hasItem);
                        goodsRecycler.setAdapter(dischargeGoodsAdapter);
                    }
                }
            }
        }

        /**
         * The four connector views are always shown or hidden together.
         */
        private void setLineVisibility(int visibility) {
            bottomLineImage.setVisibility(visibility);
            divideLineLayout.setVisibility(visibility);
            leftLineImage.setVisibility(visibility);
            divideLineImage.setVisibility(visibility);
        }

        @Override
        public void onClick(View view) {
            // Every view given this listener has its tag set in the same bind, so the cast yields
            // the row index.
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.rl_parent_view:
                    // Nothing here changes isFold(), so the card only changes once the bean is
                    // updated and the row is bound again.
                    EventBus.getDefault().post(new FoldGroupEvent(position));
                    break;
                case R.id.tv_company_name:
                case R.id.tv_company_address:
                case R.id.tv_loading_place:
                case R.id.tv_loading_company:
                    // Request code 3 marks an address pick from discharge mode, while the loading
                    // side uses 4; the row index travels in the position extra.
                    Intent intent = new Intent(activity, ChooseAddressActivity.class);
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 3);
                    break;
                case R.id.rl_discharge_place:
                    // Only rows 2 and above have this listener set, so only they post
                    // DischargeClickEvent.
                    EventBus.getDefault().post(new DischargeClickEvent(position));
                    break;
            }
        }
    }

    /**
     * Binds rows in loading mode: every row but the last shows a loading point from the bean's
     * from fields, and the last row shows the destination from its to fields.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView companyNameText;
        private TextView loadingNumText;
        private RelativeLayout parentLayout;
        private TextView goodNameText;
        private RecyclerView goodsRecycler;
        private ImageView goodsVisImage;
        private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places;
        private LogisticsInfoActivity activity;
        private TextView companyAddressText;
        private ImageView bottomLineImage;
        private RelativeLayout connectLineLayout;
        private RelativeLayout dischargeLayout;
        private ImageView iconImage;
        private ImageView topLineImage;
        private RelativeLayout divideLineLayout;
        private TextView addPlaceText;
        private TextView addPlaceCompanyText;
        private ImageView bottomConnectLineImage;
        private ImageView loadingPointImage;
        private ImageView loadingIconImage;

        public LoadingViewHolder(View itemView, ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> places, LogisticsInfoActivity activity) {
            super(itemView);
            this.places = places;
            this.activity = activity;
            companyNameText = itemView.findViewById(R.id.tv_company_name);
            companyAddressText = itemView.findViewById(R.id.tv_company_address);
            loadingNumText = itemView.findViewById(R.id.tv_loading_num);
            goodNameText = itemView.findViewById(R.id.tv_good_name);
            bottomLineImage = itemView.findViewById(R.id.iv_bottom_line);
            loadingIconImage = itemView.findViewById(R.id.iv_loading_icon);
            connectLineLayout = itemView.findViewById(R.id.rl_conect_line);
            divideLineLayout = itemView.findViewById(R.id.rl_line_divide);
            parentLayout = itemView.findViewById(R.id.rl_parent_view);
            dischargeLayout = itemView.findViewById(R.id.rl_discharge_place);
            goodsRecycler = itemView.findViewById(R.id.rv_more_loading);
            addPlaceText = itemView.findViewById(R.id.tv_add_place);
            addPlaceCompanyText = itemView.findViewById(R.id.tv_add_place_company);
            bottomConnectLineImage = itemView.findViewById(R.id.iv_bottom_conect_line);
            loadingPointImage = itemView.findViewById(R.id.iv_loding_point);
            topLineImage = itemView.findViewById(R.id.iv_top_line);
            iconImage = itemView.findViewById(R.id.iv_icon);
            goodsVisImage = itemView.findViewById(R.id.iv_goods_vis);
        }

        public void bindLoading(HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> hashMap, int position) {
            boolean hasItem = false;
            for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : hashMap.entrySet()) {
                Logistics4AndroidBean logistics = entry.getKey();
                // The last row has type 4 and gets only the red dot and destination texts; no
                // goods list, fold control or remove control is bound for it.
                if (position == places.size() - 1) {
                    bottomConnectLineImage.setVisibility(View.GONE);
                    loadingPointImage.setBackgroundResource(R.drawable.shap_red_point);

                    // As on the discharge side, an empty province blanks the whole address line.
                    if (!StringUtils.isEmpty(logistics.getTo_province())) {
                        addPlaceText.setText(logistics.getTo_province() + logistics.getTo_city() + logistics.getTo_county());
                    } else {
                        addPlaceText.setText("");
                    }
                    addPlaceText.setOnClickListener(this);
                    addPlaceText.setTag(position);
                    addPlaceCompanyText.setText(logistics.getTo_address());
                    addPlaceCompanyText.setOnClickListener(this);
                    addPlaceCompanyText.setTag(position);
                    dischargeLayout.setVisibility(View.GONE);

                } else {
                    // The first loading point gets a green dot, no line above it and no remove
                    // control; later points get a grey dot, the line above and a remove control
                    // that posts DischargeClickEvent.
                    if (position == 0) {
                        loadingPointImage.setBackgroundResource(R.drawable.shap_green_point);
                        topLineImage.setVisibility(View.GONE);
                        dischargeLayout.setVisibility(View.GONE);
                    } else {
                        dischargeLayout.setVisibility(View.VISIBLE);
                        loadingPointImage.setBackgroundResource(R.drawable.shap_grey_point);
                        Glide.with(activity)
                                .load(R.drawable.reduce_3x)
                                .into(loadingIconImage);
                        topLineImage.setVisibility(View.VISIBLE);
                        dischargeLayout.setOnClickListener(this);
                        dischargeLayout.setTag(position);
                    }

                    boolean collapse = logistics.isFold();
                    final ArrayList<GoodInfoBean> goods = entry.getValue();
                    // The heading reads the goods_info string followed by the goods count in
                    // brackets.
                    goodNameText.setText(App.getAppContext().getResources().getString(R.string.goods_info) + "(" + goods.size() + ")");
                    if (!StringUtils.isEmpty(logistics.getFrom_province())) {
                        companyAddressText.setText(logistics.getFrom_province() + logistics.getFrom_city() + logistics.getFrom_county());
                    } else {
                        companyAddressText.setText("");
                    }
                    companyAddressText.setOnClickListener(this);
                    companyAddressText.setTag(position);
                    companyNameText.setText(logistics.getFrom_address());
                    companyNameText.setOnClickListener(this);
                    companyNameText.setTag(position);
                    // Loading points are numbered from 1: row 0 reads 装货点1.
                    loadingNumText.setText("装货点" + (position + 1));
                    parentLayout.setOnClickListener(this);
                    parentLayout.setTag(position);
                    // Folding hides the nested goods list and swaps the arrow image; expanding
                    // shows the list again with a freshly built adapter.
                    if (collapse) {
                        goodsRecycler.setVisibility(View.GONE);
                        hasItem = false;
                        Glide.with(activity)
                                .load(R.drawable.double_arrow_icon_3x)
                                .dontAnimate()
                                .into(goodsVisImage);
                    } else {
                        Glide.with(activity)
                                .load(R.drawable.double_arrow_up_icon_3x)
                                .dontAnimate()
                                .into(goodsVisImage);
                        goodsRecycler.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager_add = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        goodsRecycler.setLayoutManager(linearLayoutManager_add);

                        if (places.size() - 1 == position) {
                            setLineVisibility(View.GONE);
                            hasItem = true;
                        } else {
                            setLineVisibility(View.VISIBLE);
                            hasItem = false;
                        }
                        // Each expanded bind replaces the nested adapter, passing this point's
                        // bean, row index, goods list and hasItem.
                        loadingGoodsAdapter = new GoodsAdapter(logistics, position, goods, hasItem);
                        goodsRecycler.setAdapter(loadingGoodsAdapter);
                    }
                }
            }
        }

        /**
         * These three connector views are always shown or hidden together.
         */
        private void setLineVisibility(int visibility) {
            bottomLineImage.setVisibility(visibility);
            connectLineLayout.setVisibility(visibility);
            divideLineLayout.setVisibility(visibility);
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            Intent intent;
            switch (view.getId()) {
                case R.id.rl_parent_view:
                    EventBus.getDefault().post(new FoldGroupEvent(position));
                    break;
                case R.id.tv_company_address:
                case R.id.tv_company_name:
                case R.id.tv_add_place:
                case R.id.tv_add_place_company:
                    intent = new Intent(activity, ChooseAddressActivity.class);
                    intent.putExtra("position", position);
                    // Request code 4 separates loading-side address picks from the discharge
                    // side's 3; the row index goes in the position extra.
                    activity.startActivityForResult(intent, 4);
                    break;
                case R.id.rl_discharge_place:
                    EventBus.getDefault().post(new DischargeClickEvent(position));
                    break;
            }
        }
    }
}
