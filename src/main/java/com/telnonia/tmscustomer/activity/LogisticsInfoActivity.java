/*
 * Collects the route and goods of a freight order and then hands them to CreateOrderActivity. It
 * works in one of three layouts held in logistType: mode 1 has a single loading place and a single
 * discharge place with a flat goods list. Modes 2 and 3 keep a list of one-entry maps, each from a
 * place bean to that place's goods. The screen is filled from a server order when an order_id
 * extra is present, otherwise from intent extras or blank defaults. Row actions arrive as EventBus
 * events whose handlers edit oneToOneGoods or multiGroups and store indexes for the dialogs that
 * finish them. Picked addresses return through onActivityResult, and the next-step button checks
 * the active layout, sums goods prices and forwards everything as extras.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.DangerLevelAdapter;
import com.telnonia.tmscustomer.adapter.GoodsAdapter2;
import com.telnonia.tmscustomer.adapter.MoreLogisticsAdapter;
import com.telnonia.tmscustomer.event.DangerChooseEvent;
import com.telnonia.tmscustomer.event.DangerLevelEvent;
import com.telnonia.tmscustomer.event.DischargeClickEvent;
import com.telnonia.tmscustomer.event.FoldGroupEvent;
import com.telnonia.tmscustomer.event.GoodDeleteEvent;
import com.telnonia.tmscustomer.event.GoodsScrollEvent;
import com.telnonia.tmscustomer.event.GroupEvent;
import com.telnonia.tmscustomer.event.AmountChangeEvent;
import com.telnonia.tmscustomer.event.PackingChooseEvent;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.bean.One2oneDischargeBean;
import com.telnonia.tmscustomer.bean.OrderDetailBean;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物流信息:
 */
public class LogisticsInfoActivity extends AppCompatActivity {

    /**
     * The ButterKnife-bound views below are valid only between ButterKnife.bind in onCreate and
     * unbinder.unbind in onDestroy, so no handler may touch them outside that span.
     */
    @BindView(R.id.tv_loading_place)
    TextView mTvLoadingPlace;
    @BindView(R.id.ll_loading_place)
    LinearLayout mLlLoadingPlace;
    @BindView(R.id.tv_discharge_reduce)
    TextView mTvDischargeReduce;
    @BindView(R.id.ll_discharge_reduce)
    LinearLayout mLlDischargeReduce;
    /**
     * This root view and the one below wrap the one-to-one loading and discharge rows; showGroups
     * hides both for the multi-point modes and initOneToOneView shows them again.
     */
    @BindView(R.id.ll_loading_place_root_view)
    LinearLayout ll_loading_place_root_view;
    @BindView(R.id.ll_discharge_place_root_view)
    LinearLayout ll_discharge_place_root_view;

    @BindView(R.id.ll_logistcs_title)
    LinearLayout        mLlLogistcsTitle;
    @BindView(R.id.iv_bottom_line)
    ImageView           mIvBottomLine;
    /**
     * One RecyclerView serves every mode: initOneToOneView gives it goodsAdapter over
     * oneToOneGoods, and showGroups gives it groupAdapter over multiGroups.
     */
    @BindView(R.id.rv_one2one)
    RecyclerView        mRvOne2one;
    @BindView(R.id.ll_add_goods)
    LinearLayout        mLlOne2oneAddGoods;
    @BindView(R.id.ll_type_one2one)
    LinearLayout        mLlTypeOne2one;
    @BindView(R.id.tv_next_step)
    TextView            mTvNextStep;
    @BindView(R.id.rl_loading_place)
    RelativeLayout      mRlLoadingPlace;
    @BindView(R.id.tv_loading_num)
    TextView            mTvLoadingNum;
    @BindView(R.id.rl_discharge_place)
    RelativeLayout      mRlDischargePlace;
    @BindView(R.id.tv_discharge_num)
    TextView            mTvDischargeNum;
    @BindView(R.id.rl_back)
    RelativeLayout      mRlBack;
    @BindView(R.id.rl_delete_good)
    RelativeLayout      mRlDeleteGood;
    @BindView(R.id.rl_nothing)
    RelativeLayout      mRlNothing;
    @BindView(R.id.tv_good_name)
    TextView            mTvGoodName;
    @BindView(R.id.reduce_discharge_icon)
    ImageView           reduce_discharge_icon;
    @BindView(R.id.rl_one2one_goodview)
    RelativeLayout      rl_one2one_goodview;
    /**
     * Type number of a fetched order: 0 is handled as mode 1, 1 as mode 2 and any other value as
     * mode 3. switchMode also compares it with the requested mode number.
     */
    private int                   orderType;
    /**
     * This field and the pricing fields further down are copied from a fetched order and forwarded
     * only when expectPrice is non-empty.
     */
    private int                   isTax;
    /**
     * Double sum of goods prices, reset and filled only by validateOneToOne; the multi-point
     * checks leave it as it was.
     */
    private double                allPrice;
    /**
     * Places of the one-to-one layout: index 0 carries the loading fields and index 1 the
     * discharge fields. Mode 2 groups are also seeded from this list in switchMode.
     */
    private ArrayList<Logistics4AndroidBean> logisticsList;
    private GoodsAdapter2 goodsAdapter;
    /**
     * Goods of the one-to-one layout; goodsAdapter is built over this same list object, so edits
     * show once a notify call follows.
     */
    private ArrayList<GoodInfoBean>          oneToOneGoods;

    /**
     * Total goods price of the active layout as a BigDecimal, rebuilt from zero by each validate
     * method and sent to the next screen as a string.
     */
    private BigDecimal                                         allGoodsPrice;

    /**
     * Groups of the multi-point modes, each a map whose one key is the place bean and whose value
     * is that place's goods. Handlers reach a good through group index, then key, then good index.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> multiGroups;
    /**
     * Cached starting groups for mode 3: two blank places with one blank good each, built once and
     * reused on later switches.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> defaultGroups;
    /**
     * Cached starting groups for mode 2, built once from logisticsList; multiGroups receives these
     * same map instances, so edits made in mode 2 survive switching away and back.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> fromOrderGroups;
    private MoreLogisticsAdapter                                               groupAdapter;
    // for logistics type:
    private int logistType; // 1: one-to-one, 2: one-to-more, 3: more-to-one

    /**
     * Layout chooser popup, created on first use in showModePopup and reused after that.
     */
    private PopupWindow modePopup;
    private int              initialMode     = 0;
    private Dialog           chooseTypeDialog;
    private Dialog           deleteDialog;
    /**
     * Tells the shared chooser dialog and the DangerLevelEvent handler whether a pick sets a
     * packing (true) or a danger level (false). Being static, it is shared by every instance and
     * readable from other classes.
     */
    public static boolean isPackingChoice;
    private String                       orderId;
    @BindView(R.id.iv_goods_vis)
    ImageView            iv_goods_vis;
    /**
     * Collapse state of the goods view, flipped by the rl_one2one_goodview click; static, so it
     * outlives this activity instance.
     */
    public static boolean goodsViewCollapsed = false;
    private String[]         packingTypes;
    /**
     * Index of the edited good's packing in packingTypes, or -1 when the good has none or it is
     * not listed; set in initData and by the PackingChooseEvent handler.
     */
    public static  int packingIndex = -1;
    /**
     * groupIndex, goodIndex and singleGoodsIndex record which row an event targeted, so the dialog
     * opened by that event knows what to change when the user acts on it.
     */
    private int              groupIndex;
    private int              goodIndex;
    private int              singleGoodsIndex;
    private String[]         dangerLevels;
    /**
     * Danger grade the edited good had when the danger chooser was opened.
     */
    public static int dangerGrade;
    /**
     * Created in initOneToOneView; the GoodsScrollEvent handler scrolls through it, so that
     * handler needs one-to-one mode to have been set up.
     */
    private LinearLayoutManager oneToOneLayoutManager;
    private LinearLayoutManager moreLayoutManager;
    /**
     * This and the next coordinate are set in initData only when the intent passes a latitude
     * other than -1.
     */
    LatLng loadingLatLng;
    LatLng dischargeLatLng;
    private String expectPrice;
    private int isDump;
    private int priceType;
    private int isCushionFee;
    private String specialRemark;
    private int isInsurance;
    private String insured;
    private View deleteDialogView;
    private View chooseTypeView;
    /**
     * Key of the targeted group's map; paired with groupIndex it reaches that group's goods list.
     */
    private Logistics4AndroidBean currentGroupKey;
    /**
     * Chooses the list the delete dialog's confirm removes from: true for oneToOneGoods via
     * singleGoodsIndex, false for a group's goods via goodIndex.
     */
    private boolean isSingleGoodsList;
    private Unbinder unbinder;

    /**
     * Reports the page resume to the Umeng analytics agent; onPause below reports the matching
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Order matters here: views are bound before the keyboard listener and initData use them, and
     * EventBus registers before any row event can be posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        App.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        // Colors the status bar and lets the layout resize for the soft keyboard. While the
        // keyboard is up, the listener hides the add-goods row and the next-step button.
        ImmersionBar.with(this)
                .statusBarColor(R.color.red_tms_customer)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        WeakReference<LogisticsInfoActivity> referenceActivity = new WeakReference<>(LogisticsInfoActivity.this);
                        if (isPopup) {
                            referenceActivity.get().mLlOne2oneAddGoods.setVisibility(View.GONE);
                            referenceActivity.get().mTvNextStep.setVisibility(View.GONE);
                        }else{
                            // The add-goods row comes back only in mode 1, because the multi-point
                            // modes keep it hidden.
                            if (referenceActivity.get().logistType == 1) {
                                referenceActivity.get().mLlOne2oneAddGoods.setVisibility(View.VISIBLE);
                            }
                            referenceActivity.get().mTvNextStep.setVisibility(View.VISIBLE);
                        }
                    }
                }).init();

        // Runs last, once views, EventBus and the bar setup are ready, because it may fill views
        // and post requests right away.
        initData();


    }

    /**
     * Dismisses any popup or dialog still showing so its window is not leaked past the activity.
     * EventBus is unregistered before unbind so no handler reaches views after they are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        if (modePopup != null) {
            if (modePopup.isShowing()) {

                modePopup.dismiss();
            }
            modePopup = null;
        }

        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            deleteDialog = null;
        }

        if (chooseTypeDialog != null) {
            if (chooseTypeDialog.isShowing()) {
                chooseTypeDialog.dismiss();
            }
            chooseTypeDialog = null;
        }

        unbinder.unbind();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Loads the option arrays and then picks a data source. An order_id means a server load.
     * Otherwise the intent's place list, or two blank places, chooses mode 2 when there are more
     * than two places and mode 1 otherwise.
     */
    private void initData() {
        // The packing list depends on GlobalFlags.enabled; every packing index in this class
        // points into whichever array is picked here.
        packingTypes = GlobalFlags.enabled
                ? getResources().getStringArray(R.array.packing_4_danger)
                : getResources().getStringArray(R.array.packing_4_no_danger);

        dangerLevels = getResources().getStringArray(R.array.danger_level);

        // A change duration of zero makes notifyItemChanged redraw rows at once instead of
        // cross-fading them.
        mRvOne2one.getItemAnimator().setChangeDuration(0);

        orderId = getIntent().getStringExtra("order_id");
        // Editing an existing order: the title that opens the layout popup is made unclickable,
        // and the screen is filled only when the detail response arrives.
        if (orderId != null) {
            mLlLogistcsTitle.setClickable(false);
            loadOrderDetail(orderId);
            return;
        }
        ArrayList<Logistics4AndroidBean> orderInfoList =
                (ArrayList<Logistics4AndroidBean>) getIntent().getSerializableExtra("logisticsInfoList");
        if (orderInfoList != null) {
            this.logisticsList = orderInfoList;
        }
        else {
            logisticsList = new ArrayList<>();
            logisticsList.add(new Logistics4AndroidBean());
            logisticsList.add(new Logistics4AndroidBean());
        }

        // More than two places give mode 2, with one loading point and several discharge points.
        // Two places, including the blank default, give mode 1.
        if (logisticsList.size() > 2) {
            logistType = 2;
            switchToOneToMore();
        }
        else { // fill bean info
            // Needs at least two entries in logisticsList. An address line is shown only when both
            // address and company name are non-empty, and the two are joined with no separator.
            Logistics4AndroidBean loadingPlaceBean = logisticsList.get(0);
            String loadingAddress = loadingPlaceBean.getCompanyAddress();
            String loadingCompany = loadingPlaceBean.getCompanyName();
            if (!StringUtils.isEmpty(loadingAddress) && !StringUtils.isEmpty(loadingCompany))
                mTvLoadingPlace.setText(loadingAddress + loadingCompany);

            Logistics4AndroidBean dischargePlaceBean = logisticsList.get(1);
            String dischargeAddress = dischargePlaceBean
                    .getCompanyAddress();
            String dischargeCompany = dischargePlaceBean
                    .getCompanyName();
            if (!StringUtils.isEmpty(dischargeAddress) && !StringUtils.isEmpty(dischargeCompany))
                mTvDischargeReduce.setText(dischargeAddress + dischargeCompany);

            logistType = 1;
            oneToOneGoods = new ArrayList<>();
            initialMode = 1;
            String thisGoodsName = getIntent().getStringExtra("goodName");
            String thisGoodsWeight = getIntent().getStringExtra("goodWeight");
            // -1 stands for a missing coordinate. Only the latitude is tested, so a pair counts as
            // present whenever its latitude differs from -1.
            double load_lat = getIntent().getDoubleExtra("load_lat", -1);
            double load_lon = getIntent().getDoubleExtra("load_lon", -1);
            double discharge_lat = getIntent().getDoubleExtra("discharge_lat", -1);
            double discharge_lon = getIntent().getDoubleExtra("discharge_lon", -1);
            if (load_lat != -1) {
                loadingLatLng = new LatLng(load_lat, load_lon);
            }
            if (discharge_lat != -1) {
                dischargeLatLng = new LatLng(discharge_lat, discharge_lon);
            }
            // 货物类型
            GoodInfoBean goodInfoBean = new GoodInfoBean();
            // The first good takes the intent's name and weight when given, is marked not
            // dangerous, and gets the first packing type as both category and packing.
            if (!StringUtils.isEmpty(thisGoodsName)) goodInfoBean.setGoodName(thisGoodsName);
            // new BigDecimal throws NumberFormatException if the weight extra is not a decimal
            // number.
            if (!StringUtils.isEmpty(thisGoodsWeight))
                goodInfoBean.setWeight(new BigDecimal(thisGoodsWeight));
            goodInfoBean.setIs_danger(0); // 默认
            // Points the static packingIndex at the first packing type, the one given to this good
            // just below.
            packingIndex = 0;
            goodInfoBean.setCategory_name(packingTypes[packingIndex]);
            goodInfoBean.setPacking(packingTypes[packingIndex]);
            oneToOneGoods.add(goodInfoBean);
            goodsAdapter = new GoodsAdapter2(oneToOneGoods, this);
            initOneToOneView();
        }
    }

    /**
     * Fetches the order asynchronously. On a zero code it stores the pricing fields for forwarding
     * and rebuilds the layout that matches the order type. A non-zero code leaves the screen
     * unfilled.
     */
    private void loadOrderDetail(String id) {
        LogUtils.log("订单详情: https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.GetOrders");
        LogUtils.log("order_id" + id);
        OkGo.<String>get("https://apiwuliu.freight.example/wuliuapi/index.php?service=V1Customer.GetOrders")
                .params("order_id", id)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.log("订单详情: " + data);
                        // Parses the raw JSON with the app's Gson into the nested detail bean; the
                        // code is read at the wrapper's data level.
                        OrderDetailBean order = App.getGson().fromJson(data, OrderDetailBean.class);
                        if (order.getData().getCode() == 0) {
                            OrderDetailBean.DataBeanX.DataBean orderDetail = order.getData()
                                    .getData();

                            expectPrice = orderDetail.getInfo_order().getExpect_price();
                            isTax = orderDetail.getInfo_order().getIs_tax();
                            isDump = orderDetail.getInfo_order().getIs_dump();
                            priceType = orderDetail.getInfo_order().getPrice_type();
                            isCushionFee = orderDetail.getInfo_order().getIs_cushion_fee();
                            specialRemark = orderDetail.getInfo_order().getSpecial_remark();

                            isInsurance = orderDetail.getInfo_order().getIs_insurance();
                            // The insured value is read only when insurance is on, and it is
                            // forwarded only under the same condition.
                            if (isInsurance == 1){
                                insured = orderDetail.getInfo_order_insurance().getInsured();
                            }

                            // Maps the order type to a mode and fills from the matching part of
                            // the detail: info_order_doring and info_order_goods, doring_type_1 or
                            // doring_type_2.
                            orderType = orderDetail.getInfo_order().getType();
                            if (orderType == 0) { // 单点-单货
                                logistType = 1;
                                // doring 对象 对应订单类型： 一单一货，一装一卸
                                List<OrderDetailBean.DataBeanX.DataBean.InfoOrderDoringBean>
                                        doringList = orderDetail
                                        .getInfo_order_doring();
                                // info_order_goods 对象 对应订单类型： 一单一货，一装一卸
                                List<OrderDetailBean.DataBeanX.DataBean.InfoOrderGoodsBean>
                                        goodsList = orderDetail
                                        .getInfo_order_goods();
                                fillOneToOneOrder(goodsList, doringList);

                            }
                            else if (orderType == 1) { // 多点 (一装多卸)
                                logistType = 2;
                                // doring_type_1 对象 对应订单类型： (多点-一装多卸)，一装多卸
                                List<OrderDetailBean.DataBeanX.DataBean.DoringType1Bean>
                                        doringType1List = orderDetail.getDoring_type_1();
                                fillMultiOrderType1(doringType1List);

                            }
                            else {
                                logistType = 3;

                                // doring_type_2 对象 对应订单类型： (多点-多装一卸)，多装一卸
                                List<OrderDetailBean.DataBeanX.DataBean.DoringType2Bean>
                                        doringType2List = orderDetail.getDoring_type_2();
                                fillMultiOrderType2(doringType2List);

                            }
                        }
                    }
                });

    }

    /**
     * Uses only the first doring entry, which holds both ends of the trip, and splits it into the
     * two beans of logisticsList. Each address line is province, city, county and street joined
     * with no separator.
     */
    private void fillOneToOneOrder(
            List<OrderDetailBean.DataBeanX.DataBean.InfoOrderGoodsBean> goodsList,
            List<OrderDetailBean.DataBeanX.DataBean.InfoOrderDoringBean> doringList) {
        logisticsList = new ArrayList<>();
        OrderDetailBean.DataBeanX.DataBean.InfoOrderDoringBean doringBean = doringList.get(0);
        Logistics4AndroidBean loadingBean = new Logistics4AndroidBean();
        loadingBean.setFrom_time(doringBean.getFrom_time());
        String fromProvince = doringBean.getFrom_province();
        loadingBean.setFrom_province(fromProvince);
        String fromCity = doringBean.getFrom_city();
        loadingBean.setFrom_city(fromCity);
        String fromCounty = doringBean.getFrom_county();
        loadingBean.setFrom_county(fromCounty);
        String fromAddress = doringBean.getFrom_address();
        loadingBean.setFrom_address(fromAddress);
        mTvLoadingPlace.setText(fromProvince + fromCity + fromCounty +  fromAddress);
        logisticsList.add(loadingBean);

        Logistics4AndroidBean dischargeBean = new Logistics4AndroidBean();
        dischargeBean.setTo_time(doringBean.getTo_time());
        String toProvince = doringBean.getTo_province();
        dischargeBean.setTo_province(toProvince);
        String toCity = doringBean.getTo_city();
        dischargeBean.setTo_city(toCity);
        String toCounty = doringBean.getTo_county();
        dischargeBean.setTo_county(toCounty);
        String toAddress = doringBean.getTo_address();
        dischargeBean.setTo_address(toAddress);

        dischargeBean.setConsignee(doringBean.getConsignee());
        dischargeBean.setConsignee_mobile(doringBean.getConsignee_mobile());
        dischargeBean.setStandby_consignee_mobile(doringBean.getStandby_consignee_mobile());

        LogUtils.log("备用电话: " + doringBean.getStandby_consignee_mobile());

        mTvDischargeReduce.setText(toProvince + toCity + toCounty + toAddress);
        logisticsList.add(dischargeBean);

        oneToOneGoods = new ArrayList<>();
        // Copies each server good into a GoodInfoBean. The danger grade is copied only when
        // is_danger is 1, so other goods keep the bean's default grade.
        for (OrderDetailBean.DataBeanX.DataBean.InfoOrderGoodsBean infoOrderGoodsBean : goodsList) {
            GoodInfoBean goodInfoBean = new GoodInfoBean();
            goodInfoBean.setCategory_name(infoOrderGoodsBean.getCategory_name());
            goodInfoBean.setGoodName(infoOrderGoodsBean.getGoods_name());
            goodInfoBean.setWeight(infoOrderGoodsBean.getWeight());
            goodInfoBean.setPrice(infoOrderGoodsBean.getPrice());
            goodInfoBean.setPacking(infoOrderGoodsBean.getPacking());
            goodInfoBean.setVolume(infoOrderGoodsBean.getVolume());
            goodInfoBean.setAmount(infoOrderGoodsBean.getAmount());
            goodInfoBean.setIs_danger(infoOrderGoodsBean.getIs_danger());
            goodInfoBean.setGood_note(infoOrderGoodsBean.getGood_note());
            if (1 == infoOrderGoodsBean.getIs_danger()) {
                goodInfoBean.setDangerGrade(infoOrderGoodsBean.getDanger_grade());
            }
            oneToOneGoods.add(goodInfoBean);
        }
        // Shows the one-to-one section and add-goods row, then binds a new goodsAdapter through
        // initOneToOneView.
        mLlTypeOne2one.setVisibility(View.VISIBLE);
        mIvBottomLine.setVisibility(View.GONE);
        mLlOne2oneAddGoods.setVisibility(View.VISIBLE);
        goodsAdapter = new GoodsAdapter2(oneToOneGoods, this);
        initOneToOneView();
    }

    /**
     * Builds one group per doring entry for mode 2. Every key gets its entry's discharge fields,
     * consignee and goods, and the first entry's key also gets the loading fields, so the first
     * group doubles as the loading place.
     */
    private void fillMultiOrderType1(List<OrderDetailBean.DataBeanX.DataBean.DoringType1Bean> doringType1List) {
        multiGroups = new ArrayList<>();
        for (int i = 0; i < doringType1List.size(); i++) {
            HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> mapEntry = new HashMap<>();
            OrderDetailBean.DataBeanX.DataBean.DoringType1Bean.DoringBean doringBean =
                    doringType1List.get(i)
                    .getDoring();
            List<OrderDetailBean.DataBeanX.DataBean.DoringType1Bean.GoodsBean> goodsBeans =
                    doringType1List.get(i).getGoods();
            Logistics4AndroidBean key = new Logistics4AndroidBean();
            ArrayList<GoodInfoBean> values = new ArrayList<>();
            if (i == 0) { // 第一组装载点信息
                key.setFrom_time(doringBean.getFrom_time());
                key.setFrom_province(doringBean.getFrom_province());
                key.setFrom_city(doringBean.getFrom_city());
                key.setFrom_county(doringBean.getFrom_county());
                key.setFrom_address(doringBean.getFrom_address());
                mapEntry.put(key, values);
                multiGroups.add(mapEntry);
            }
            key.setTo_time(doringBean.getTo_time());
            key.setTo_province(doringBean.getTo_province());
            key.setTo_city(doringBean.getTo_city());
            key.setTo_county(doringBean.getTo_county());
            key.setTo_address(doringBean.getTo_address());
            key.setConsignee(doringBean.getConsignee());
            key.setConsignee_mobile(doringBean.getConsignee_mobile());
            for (int j = 0; j < goodsBeans.size(); j++) {
                GoodInfoBean goodInfoBean = new GoodInfoBean();
                OrderDetailBean.DataBeanX.DataBean.DoringType1Bean.GoodsBean goodsBean = goodsBeans.get(j);
                goodInfoBean.setCategory_name(goodsBean.getCategory_name());
                goodInfoBean.setGoodName(goodsBean.getGoods_name());
                goodInfoBean.setWeight(goodsBean.getWeight());
                goodInfoBean.setPrice(goodsBean.getPrice());
                goodInfoBean.setPacking(goodsBean.getPacking());
                goodInfoBean.setVolume(goodsBean.getVolume());
                goodInfoBean.setAmount(goodsBean.getAmount());
                goodInfoBean.setIs_danger(goodsBean.getIs_danger());
                if (1 == goodsBean.getIs_danger()) {
                    goodInfoBean.setDangerGrade(goodsBean.getDanger_grade());
                }
                values.add(goodInfoBean);
            }
            mapEntry.put(key, values);
            multiGroups.add(mapEntry);

        }
        // Hides the one-to-one views, then points the shared RecyclerView at a new group adapter
        // over multiGroups through showGroups.
        mLlTypeOne2one.setVisibility(View.GONE);
        mLlOne2oneAddGoods.setVisibility(View.GONE);
        moreLayoutManager = new LinearLayoutManager(this);
        groupAdapter = new MoreLogisticsAdapter(this, logistType, multiGroups);
        showGroups();

    }

    /**
     * Builds one group per doring entry for mode 3. Each key gets its entry's loading fields and
     * goods, and the last entry's key also gets the discharge fields and consignee, so the last
     * group carries the single discharge place.
     */
    private void fillMultiOrderType2(List<OrderDetailBean.DataBeanX.DataBean.DoringType2Bean> doringType2List) {
        multiGroups = new ArrayList<>();
        for (int i = 0; i < doringType2List.size(); i++) {
            HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> mapEntry = new HashMap<>();
            OrderDetailBean.DataBeanX.DataBean.DoringType2Bean.DoringBeanX doringBeanX = doringType2List.get(i)
                    .getDoring();
            List<OrderDetailBean.DataBeanX.DataBean.DoringType2Bean.GoodsBeanX> goodsBeanXES = doringType2List.get(i)
                    .getGoods();
            Logistics4AndroidBean key = new Logistics4AndroidBean();
            ArrayList<GoodInfoBean> values = new ArrayList<>();
            key.setFrom_time(doringBeanX.getFrom_time());
            key.setFrom_province(doringBeanX.getFrom_province());
            key.setFrom_city(doringBeanX.getFrom_city());
            key.setFrom_county(doringBeanX.getFrom_county());
            key.setFrom_address(doringBeanX.getFrom_address());
            for (int j = 0; j < goodsBeanXES.size(); j++) {
                GoodInfoBean goodInfoBean = new GoodInfoBean();
                OrderDetailBean.DataBeanX.DataBean.DoringType2Bean.GoodsBeanX goodsBeanX = goodsBeanXES.get(j);
                goodInfoBean.setGoodName(goodsBeanX.getGoods_name());
                goodInfoBean.setCategory_name(goodsBeanX.getCategory_name());
                goodInfoBean.setWeight(goodsBeanX.getWeight());
                goodInfoBean.setPrice(goodsBeanX.getPrice());
                goodInfoBean.setPacking(goodsBeanX.getPacking());
                goodInfoBean.setVolume(goodsBeanX.getVolume());
                goodInfoBean.setAmount(goodsBeanX.getAmount());
                goodInfoBean.setIs_danger(goodsBeanX.getIs_danger());
                if (1 == goodsBeanX.getIs_danger()) {
                    goodInfoBean.setDangerGrade(goodsBeanX.getDanger_grade());
                }
                values.add(goodInfoBean);
            }
            if (i == doringType2List.size() - 1) {
                key.setTo_time(doringBeanX.getTo_time());
                key.setTo_province(doringBeanX.getTo_province());
                key.setTo_city(doringBeanX.getTo_city());
                key.setTo_county(doringBeanX.getTo_county());
                key.setTo_address(doringBeanX.getTo_address());
                key.setConsignee(doringBeanX.getConsignee());
                key.setConsignee_mobile(doringBeanX.getConsignee_mobile());
                mapEntry.put(key, values);
                multiGroups.add(mapEntry);
            }
            mapEntry.put(key, values);
            multiGroups.add(mapEntry);
        }
        mLlTypeOne2one.setVisibility(View.GONE);
        mLlOne2oneAddGoods.setVisibility(View.GONE);
        moreLayoutManager = new LinearLayoutManager(this);
        groupAdapter = new MoreLogisticsAdapter(this, logistType, multiGroups);
        showGroups();
    }

    /**
     * Moves the amount of the one-to-one good at the event position by one, e.g. 3 becomes 4 on
     * increase and 2 on decrease, then refreshes the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AmountChangeEvent event) {
        boolean increase = event.isIncrease();
        int position = event.getPosition();
        int amount = oneToOneGoods.get(position).getAmount();
        if (increase) amount++;
        else amount--;
        oneToOneGoods.get(position).setAmount(amount);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one one-to-one row and scrolls it to 50 px below the list top; needs
     * oneToOneLayoutManager, which exists only after initOneToOneView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GoodsScrollEvent event) {
        int index = event.getPosition();
        goodsAdapter.notifyItemChanged(index);
        oneToOneLayoutManager.scrollToPositionWithOffset(index,50);
    }

    /**
     * Finds the good's current packing in packingTypes and stays at -1 when the packing is empty
     * or not listed; e.g. a packing equal to packingTypes[2] gives 2. Then it opens the chooser in
     * packing mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PackingChooseEvent event) {
        this.packingIndex = -1;
        this.goodIndex = event.getPosition();
        String packing = oneToOneGoods.get(this.goodIndex).getPacking();
        if (!StringUtils.isEmpty(packing)) {
            for (int i = 0; i < packingTypes.length; i++) {
                if (packingTypes[i].equals(packing)) {
                    this.packingIndex = i;
                    break;
                }
            }
        }
        isPackingChoice = true;
        showChooseTypeDialog(true);

    }

    /**
     * Records the good the danger pick is for, plus group index and key for the multi-point case.
     * It reads that good's current grade into the static dangerGrade and then opens the chooser in
     * danger mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DangerChooseEvent event) {
        this.isPackingChoice = false;
        this.goodIndex = event.getGoodsIndex();
        this.groupIndex = event.getGroupIndex();
        this.currentGroupKey = event.getGroupKey();
        this.dangerGrade = event.isOneToOne()
                ? oneToOneGoods.get(goodIndex).getDanger_grade()
                : multiGroups.get(groupIndex).get(currentGroupKey).get(goodIndex).getDanger_grade();
        showChooseTypeDialog(event.isOneToOne());
    }

    /**
     * Applies a chooser pick whose index points into packingTypes or dangerLevels, depending on
     * isPackingChoice. It dismisses chooseTypeDialog first, so the dialog must already exist when
     * this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DangerLevelEvent event) {
        this.chooseTypeDialog.dismiss();
        // Packing picks always target oneToOneGoods at goodIndex, matching the PackingChooseEvent
        // handler, which reads only that list.
        if (isPackingChoice) {
            oneToOneGoods.get(goodIndex).setPacking(packingTypes[event.getIndex()]);

            goodsAdapter.notifyDataSetChanged();
        }
        else {
            int dangerLevel = event.getIndex();
            // Index 0 counts as not dangerous. For example, index 2 sets is_danger 1, grade 2 and
            // category dangerLevels[2], while index 0 sets is_danger 0 and grade 0.
            if (event.isOneToOne()) { // from one2one
                oneToOneGoods.get(goodIndex).setIs_danger(event.getIndex() == 0 ? 0 : 1);
                oneToOneGoods.get(goodIndex).setDanger_grade(dangerLevel);
                oneToOneGoods.get(goodIndex).setCategory_name(dangerLevels[event.getIndex()]);

                goodsAdapter.notifyDataSetChanged();
            }
            else {
                // from multi logistics adapter goods list adapter
                multiGroups.get(groupIndex)
                        .get(currentGroupKey)
                        .get(goodIndex).setDanger_grade(dangerLevel);
                groupAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Removes the whole group at the event position, both its place and its goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DischargeClickEvent event) {
        multiGroups.remove(event.getPosition());
        groupAdapter.notifyDataSetChanged();

    }

    /**
     * Flips the fold flag on the group's key. Maps built in this class hold one key each, so the
     * loop body normally runs once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FoldGroupEvent event) {

        int groupIndex = event.getPosition();
        Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entries = multiGroups.get(
                groupIndex).entrySet();
        Iterator<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> iterator =
                entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> next = iterator.next();
            Logistics4AndroidBean key = next.getKey();
            boolean fold = key.isFold();
            key.setFold(!fold);
            groupAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A delete request records the good and asks for confirmation, and the removal happens in the
     * delete dialog. Any other request appends a blank good to the group, since adding at index
     * size is the same as adding at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GroupEvent event) {
        boolean edit = event.isDelete();
        groupIndex = event.getGroupIndex();
        currentGroupKey = event.getGroupKey();

        if (edit) {
            isSingleGoodsList = false;
            goodIndex = event.getGoodsIndex();
            showDeleteDialog();
            return;
        }
        int single_goods_size = multiGroups.get(groupIndex).get(currentGroupKey).size();
        multiGroups.get(groupIndex).get(currentGroupKey)
                .add(single_goods_size, new GoodInfoBean());
        groupAdapter.notifyDataSetChanged();

    }

    /**
     * A delete request on a one-to-one row asks for confirmation. Any other request appends a good
     * carrying the first packing type, just like the add-goods row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GoodDeleteEvent event) {
        boolean is_delete = event.isDelete();
        singleGoodsIndex = event.getPosition();
        if (is_delete) {
            isSingleGoodsList = true;
            showDeleteDialog();
        }
        else {
            GoodInfoBean goodInfoBean = new GoodInfoBean();
            goodInfoBean.setPacking(packingTypes[0]);
            oneToOneGoods.add(goodInfoBean);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is built once and then reused, and a request made while it is showing is ignored.
     * Confirm reads the target fields when tapped, so the caller must set them before calling.
     */
    public void showDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.myDialogStyle);
            initDeleteDialog();
            Window window = deleteDialog.getWindow();
            window.setContentView(deleteDialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        deleteDialog.show();
    }

    /**
     * Cancel only dismisses the dialog. Confirm removes from the list that isSingleGoodsList
     * selects and then refreshes that list's adapter.
     */
    private void initDeleteDialog() {
        deleteDialogView = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView tv_content = (TextView) deleteDialogView.findViewById(R.id.tv_content);
        tv_content.setText(R.string.warm_del_goods);
        deleteDialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsInfoActivity.this.deleteDialog.dismiss();

            }
        });

        deleteDialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index from the group reached through groupIndex and currentGroupKey,
                // as recorded by the GroupEvent handler.
                if (!isSingleGoodsList) {
                    multiGroups.get(groupIndex).get(currentGroupKey)
                            .remove(goodIndex);
                    groupAdapter.notifyDataSetChanged();
                }
                else { // one2one
                    oneToOneGoods.remove(singleGoodsIndex);
                    goodsAdapter.notifyDataSetChanged();

                }
                LogisticsInfoActivity.this.deleteDialog.dismiss();

            }
        });

    }

    /**
     * Applies an address picked in ChooseAddressActivity. Request codes 1 and 2 fill the
     * one-to-one loading and discharge beans, and codes 3 and 4 fill the group at the returned
     * position. A null data intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            AddressBean.DataBeanX.DataBean.ListBean addressBean = (AddressBean.DataBeanX.DataBean.ListBean) data.getSerializableExtra(
                    "addressBean");
            switch (requestCode) {
                case 1: // 装货地址 single
                    mTvLoadingPlace.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getAddress());

                    fillAddress(addressBean, logisticsList.get(0), true);
                    break;
                case 2:
                    mTvDischargeReduce.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getAddress());
                    fillAddress(addressBean, logisticsList.get(1), false);
                    break;
                case 3: // 多装一卸,  装货地址 , multi
                case 4: // 一装多卸,  卸货地址
                    // The group to update is named by the position extra that the result intent
                    // carries back.
                    int position = data.getIntExtra("position", -1);
                    Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entries = multiGroups.get(
                            position).entrySet();
                    Iterator<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> iterator =
                            entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> next = iterator.next();
                        Logistics4AndroidBean key = next.getKey();
                        String address = addressBean.getAddress();
                        // Only the street part of the picked address is kept as the key's
                        // companyAddress.
                        key.setCompanyAddress(address);

                        // Picks loading or discharge fields. Code 3 fills loading fields only for
                        // group 0, and code 4 fills them for every group but the last. For
                        // example, with three groups, code 4 at position 1 fills loading fields,
                        // while code 3 at position 2 fills discharge fields.
                        if ((requestCode == 3 && position == 0) || (requestCode == 4 && position != multiGroups.size() - 1)) {
                            // 装货
                            fillAddress(addressBean, key, true);
                        }
                        else {
                            fillAddress(addressBean, key, false);
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                    break;
            }
        }


    }

    /**
     * Copies the address parts into the from or the to fields. In both branches the address
     * contact becomes the bean's consignee and consignee mobile.
     */
    private void fillAddress(AddressBean.DataBeanX.DataBean.ListBean addressBean, Logistics4AndroidBean bean, boolean loadPlace) {
        if (loadPlace) { // 装货地址
            bean.setFrom_address(addressBean.getAddress());
            bean.setFrom_province(addressBean.getProvince());
            bean.setFrom_city(addressBean.getCity());
            bean.setFrom_county(addressBean.getCounty());

            bean.setConsignee(addressBean.getContacts());
            bean.setConsignee_mobile(addressBean.getContacts_mobile());
        }
        else { // 卸货地址
            bean.setTo_address(addressBean.getAddress());
            bean.setTo_province(addressBean.getProvince());
            bean.setTo_city(addressBean.getCity());
            bean.setTo_county(addressBean.getCounty());

            bean.setConsignee(addressBean.getContacts());
            bean.setConsignee_mobile(addressBean.getContacts_mobile());
        }
    }



    /**
     * A request made while a chooser is showing is ignored. Otherwise a new dialog is built,
     * because its list and title depend on isPackingChoice at that moment.
     */
    private void showChooseTypeDialog(boolean multiple) {

        if (chooseTypeDialog != null && chooseTypeDialog.isShowing()) {
            return;
        }
        chooseTypeDialog = new Dialog(this, R.style.myDialogStyle);
        initChooseTypeDialog(multiple);

        Window window = chooseTypeDialog.getWindow();
        window.setContentView(chooseTypeView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        chooseTypeDialog.show();
    }

    private void initChooseTypeDialog(boolean multiple) {
        // The option list and title follow isPackingChoice, which the PackingChooseEvent or
        // DangerChooseEvent handler sets just before this call.
        String[] types = isPackingChoice ? packingTypes : dangerLevels;
        chooseTypeView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_danger_type, null);

        RecyclerView mRvDangerType = (RecyclerView) chooseTypeView.findViewById(R.id.rv_choose_danger_level);
        LinearLayout llClose = (LinearLayout) chooseTypeView.findViewById(R.id.ll_close);
        TextView tv_title = (TextView) chooseTypeView.findViewById(R.id.tv_title);
        tv_title.setText(getString(isPackingChoice ? R.string.choose_packing : R.string.choose_danger_level));
        mRvDangerType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        itemDecoration.setDividerColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_gray));
        mRvDangerType.addItemDecoration(itemDecoration);
        DangerLevelAdapter dangerLevelAdapter = new DangerLevelAdapter(types, multiple);
        mRvDangerType.setAdapter(dangerLevelAdapter);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTypeDialog.dismiss();
            }
        });
    }

    /**
     * Selecting one-to-one from the popup reuses the existing goodsAdapter and oneToOneGoods,
     * building them only when none exist yet.
     */
    private void initOneToOneView() {
        // Both initData and the popup call this, so it sets mode 1 itself and keeps any goods
        // already present.
        logistType = 1;
        if (goodsAdapter == null) {
            if (oneToOneGoods == null) {
                oneToOneGoods = new ArrayList<>();
            }
            goodsAdapter = new GoodsAdapter2(oneToOneGoods, this);
        }
        ll_loading_place_root_view.setVisibility(View.VISIBLE);
        ll_discharge_place_root_view.setVisibility(View.VISIBLE);
        mLlTypeOne2one.setVisibility(View.VISIBLE);
        mIvBottomLine.setVisibility(View.GONE);
        mLlOne2oneAddGoods.setVisibility(View.VISIBLE);
        mRvOne2one.setHasFixedSize(true);
        mRvOne2one.setNestedScrollingEnabled(false);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
        mRvOne2one.addItemDecoration(itemDecoration);
        // A new layout manager is made on each call; the GoodsScrollEvent handler scrolls through
        // this one.
        oneToOneLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        oneToOneLayoutManager.setSmoothScrollbarEnabled(true);
        oneToOneLayoutManager.setAutoMeasureEnabled(true);
        mRvOne2one.setLayoutManager(oneToOneLayoutManager);
        mRvOne2one.setAdapter(goodsAdapter);

    }

    /**
     * Mode 2 starts from groups seeded by logisticsList, with the loading place at index 0.
     */
    private void switchToOneToMore() {
        switchMode(2, true);
    }

    /**
     * Mode 3 starts from two blank places, each holding one blank good.
     */
    private void switchToMoreToOne() {
        switchMode(3, false);

    }

    /**
     * Hides the one-to-one views, fills multiGroups from the cached start groups for the mode, and
     * binds a new group adapter over them.
     */
    private void switchMode(int mode, boolean oneToMore) {
        this.logistType = mode;
        mLlTypeOne2one.setVisibility(View.GONE);
        mLlOne2oneAddGoods.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("order_id");
        // When opened for an existing order whose type number equals the requested mode, the
        // method stops here, after hiding the views, and the groups and adapter stay as they were.
        if (orderId != null && orderType == logistType) {
            return;
        }
        if (multiGroups == null) {
            multiGroups = new ArrayList<>();
        }
        else {
            // Clearing keeps the same list object and refills it with the cached maps; the new
            // adapter below is built over it.
            multiGroups.clear();
        }
        if (!oneToMore) {
            if (defaultGroups == null) {
                defaultGroups = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> map = new HashMap<>();
                    Logistics4AndroidBean key = new Logistics4AndroidBean();
                    ArrayList<GoodInfoBean> values = new ArrayList<>();
                    values.add(new GoodInfoBean());
                    map.put(key, values);
                    defaultGroups.add(map);
                }
            }
            multiGroups.addAll(defaultGroups);
        }
        else {
            // Built from logisticsList: entry 0 gives loading fields, and every later entry gives
            // discharge fields and consignee. Every group starts with one blank good.
            if (fromOrderGroups == null) {
                fromOrderGroups = new ArrayList<>();
                for (int i = 0; i < logisticsList.size(); i++) {
                    HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> map = new HashMap<>();
                    Logistics4AndroidBean key = new Logistics4AndroidBean();
                    ArrayList<GoodInfoBean> values = new ArrayList<>();
                    Logistics4AndroidBean orderKey = logisticsList.get(i);
                    key.setCompanyAddress(orderKey.getCompanyAddress());
                    key.setCompanyName(orderKey.getCompanyName());
                    if (i == 0){
                        key.setFrom_address(orderKey.getFrom_address());
                        key.setFrom_county(orderKey.getFrom_county());
                        key.setFrom_province(orderKey.getFrom_province());
                        key.setFrom_city(orderKey.getFrom_city());
                        key.setFrom_time(orderKey.getFrom_time());
                    }
                    else {
                        key.setTo_address(orderKey.getTo_address());
                        key.setTo_county(orderKey.getTo_county());
                        key.setTo_province(orderKey.getTo_province());
                        key.setTo_city(orderKey.getTo_city());
                        key.setTo_time(orderKey.getTo_time());

                        key.setConsignee(orderKey.getConsignee());
                        key.setConsignee_mobile(orderKey.getConsignee_mobile());
                    }
                    values.add(new GoodInfoBean());
                    map.put(key, values);
                    fromOrderGroups.add(map);
                }
            }
            multiGroups.addAll(fromOrderGroups);
        }
        groupAdapter = new MoreLogisticsAdapter(this, logistType, multiGroups);
        showGroups();
    }

    /**
     * The multi-point modes list their places, each with its goods, in the goods list; the two
     * one-to-one place rows are hidden meanwhile.
     */
    private void showGroups() {
        ll_loading_place_root_view.setVisibility(View.GONE);
        ll_discharge_place_root_view.setVisibility(View.GONE);
        mRvOne2one.setLayoutManager(moreLayoutManager = new LinearLayoutManager(this));
        mRvOne2one.setAdapter(groupAdapter);
    }

    /**
     * Handles the clicks on the bound views: adding a good, opening the layout popup, going back,
     * picking either address, folding the goods view and moving on.
     */
    @OnClick({
            R.id.ll_add_goods, R.id.rl_loading_place,
            R.id.rl_discharge_place, R.id.tv_discharge_reduce,
            R.id.tv_loading_place, R.id.rl_back, R.id.tv_next_step, R.id.ll_logistcs_title,
            R.id.rl_one2one_goodview
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Appends a good with the first packing type; goodsAdapter must exist, so this works
            // only after the one-to-one view has been set up.
            case R.id.ll_add_goods:
                mRvOne2one.setVisibility(View.VISIBLE);
                if (oneToOneGoods == null) {
                    oneToOneGoods = new ArrayList<>();
                }
                GoodInfoBean goodInfoBean = new GoodInfoBean();
                goodInfoBean.setPacking(packingTypes[0]);
                oneToOneGoods.add(goodInfoBean);
                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_logistcs_title:
                //显示popup
                showModePopup();
                break;
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.rl_loading_place:
            case R.id.tv_loading_place:
                Intent intent1 = new Intent(this, ChooseAddressActivity.class);
                intent1.putExtra("isLoadingPlace", true);
                this.startActivityForResult(intent1, 1);
                break;
            case R.id.rl_discharge_place:
            case R.id.tv_discharge_reduce:
                startActivityForResult(new Intent(this, ChooseAddressActivity.class), 2);
                break;
            // Flips the static collapse flag and swaps the arrow icon, hides the keyboard when
            // collapsing, and then refreshes every goods row.
            case R.id.rl_one2one_goodview:
                goodsViewCollapsed = !goodsViewCollapsed;
                Glide
                        .with(this)
                        .load(goodsViewCollapsed ?
                                R.drawable.double_arrow_up_icon_3x : R.drawable.double_arrow_icon_3x)
                        .dontAnimate()
                        .into(iv_goods_vis);
                if (goodsViewCollapsed) {
                    hideKeyboard();
                }
                goodsAdapter.notifyDataSetChanged();
                break;
            // Validates the active layout, which also fills the price totals, and opens
            // CreateOrderActivity only when the check passes.
            case R.id.tv_next_step:
                boolean isLegal;
                if (logistType == 1) {
                    isLegal = validateOneToOne();
                }
                else if (logistType == 2) {
                    // Mode 2 places group 0 as the loading point and the rest as discharge points,
                    // and this check tests exactly that arrangement.
                    isLegal = validateMoreToOne();
                }
                else {
                    // Mode 3 places the last group as the discharge point and the rest as loading
                    // points, and this check tests that arrangement.
                    isLegal = validateOneToMore();
                }
                if (isLegal) {
                    intent = new Intent(this, CreateOrderActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("logistType", logistType);
                    if (logistType == 1) {
                        intent.putExtra("one2one", logisticsList);
                        intent.putExtra("one2oneGoodsInfo", oneToOneGoods);
                    }
                    else {
                        intent.putExtra("moreLogistics", multiGroups);
                    }
                    // Filled by the check that just passed; e.g. goods priced 100 and 50.5 send
                    // "150.5".
                    intent.putExtra("allGoodsPrice", String.valueOf(allGoodsPrice));
                    intent.putExtra("allPrice", allPrice);

                    // The pricing options of a fetched order are forwarded only when it had an
                    // expected price, and insured goes along only with insurance 1.
                    if (!StringUtils.isEmpty(expectPrice)){
                        intent.putExtra("expect_price", expectPrice);
                        intent.putExtra("price_type", priceType);
                        intent.putExtra("is_tax", isTax);
                        intent.putExtra("is_dump", isDump);
                        intent.putExtra("is_cushion_fee", isCushionFee);
                        intent.putExtra("is_special_remark", specialRemark);
                        intent.putExtra("is_insurance", isInsurance);
                        if (isInsurance == 1){
                            intent.putExtra("insured", insured);
                        }

                    }


                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



    /**
     * Checks the loading address, then the discharge address, then every good in order. The first
     * gap shows a toast naming the good counted from 1 and returns false. Both totals grow only
     * while goods pass, so they are complete only on true; e.g. prices 100 and 50.5 give 150.5 in
     * each.
     */
    private boolean validateOneToOne() {
        allGoodsPrice = new BigDecimal(0);
        allPrice = 0;
        Logistics4AndroidBean fromBean = logisticsList.get(0);
        String fromProvince = fromBean.getFrom_province();
        String fromAddress = fromBean.getFrom_address();
        String fromCity = fromBean.getFrom_city();
        String fromCounty = fromBean.getFrom_county();
        if (StringUtils.isEmpty(fromProvince) || StringUtils.isEmpty(fromAddress) || StringUtils.isEmpty(
                fromCity) || StringUtils.isEmpty(fromCounty)) {
            ToastUtils.show(
                    App.getAppContext(), "装货地址信息不完整");
            return false;
        }
        Logistics4AndroidBean toBean = logisticsList.get(1);
        String toProvince = toBean.getTo_province();
        String toCity = toBean.getTo_city();
        String toCounty = toBean.getTo_county();
        String toAddress = toBean.getTo_address();
        if (StringUtils.isEmpty(toProvince) || StringUtils.isEmpty(toCity) || StringUtils.isEmpty(
                toCounty) || StringUtils.isEmpty(toAddress)) {
            ToastUtils.show(
                    App.getAppContext(), "卸货地址信息不完整");
            return false;
        }
        for (int i = 0; i < oneToOneGoods.size(); i++) {
            GoodInfoBean goodInfoBean = oneToOneGoods.get(i);
            String categoryName = goodInfoBean.getCategory_name();
            String goodName = goodInfoBean.getGoodName();
            BigDecimal weight = goodInfoBean.getWeight();
            BigDecimal price = goodInfoBean.getPrice();
            String packing = goodInfoBean.getPacking();
            String note = goodInfoBean.getGood_note();
            if (StringUtils.isEmpty(goodName)) {
                ToastUtils.show(
                        App.getAppContext(), "请填写第" + (i + 1) + "个货物的名称");
                return false;
            }
            // A zero weight or price counts as missing, just like null; e.g. a weight of 0.00 has
            // a doubleValue of 0 and is rejected.
            if (weight == null || weight.doubleValue() == 0) {
                ToastUtils.show(
                        App.getAppContext(), "请填写第" + (i + 1) + "个货物的重量");
                return false;
            }
            if (price == null || price.doubleValue() == 0) {
                ToastUtils.show(
                        App.getAppContext(), "请填写第" + (i + 1) + "个货物的价格");
                return false;
            }
            if (StringUtils.isEmpty(packing)) {
                ToastUtils.show(
                        App.getAppContext(), "请填写第" + (i + 1) + "个货物的包装");
                return false;
            }
            // 其他 和 无 包装 需要备注
            if (("其他".equals(packing) || "无".equals(packing)) && (StringUtils.isEmpty(note)
                    || note.length() == 0)) {
                ToastUtils.show(
                        App.getAppContext(), "请填写第" + (i + 1) + "个货物的备注");
                return false;
            }


            // A good marked dangerous must carry a grade other than 0, which is the not-dangerous
            // entry in the chooser.
            if (goodInfoBean.getIs_danger() == 1 && goodInfoBean.getDanger_grade() == 0) {
                ToastUtils.show(
                        App.getAppContext(), "请选择第" + (i + 1) + "个货物的危险品等级");
                return false;
            }
            allPrice += price.doubleValue();
            allGoodsPrice = allGoodsPrice.add(price);
        }
        return true;
    }

    /**
     * Checks the mode 2 layout. Group 0 needs a complete loading address and its goods are
     * skipped. Every later group needs a complete discharge address and valid goods. Discharge
     * points are numbered by group index, so group 1 is reported as point 1. allPrice is left
     * unchanged.
     */
    private boolean validateMoreToOne() {
        allGoodsPrice = new BigDecimal(0);
        for (int i = 0; i < multiGroups.size(); i++) {
            Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entries = multiGroups.get(
                    i).entrySet();
            Iterator<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> iterator =
                    entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> next = iterator.next();
                Logistics4AndroidBean key = next.getKey();
                ArrayList<GoodInfoBean> values = next.getValue();
                if (i == 0) {
                    String fromAddress = key.getFrom_address();
                    String fromCity = key.getFrom_city();
                    String fromCounty = key.getFrom_county();
                    String fromProvince = key.getFrom_province();
                    if (StringUtils.isEmpty(fromProvince) || StringUtils.isEmpty(
                            fromAddress) || StringUtils.isEmpty(fromCity) || StringUtils.isEmpty(fromCounty)) {
                        ToastUtils.show(
                                App.getAppContext(), "装货地址信息不完整");
                        return false;
                    }
                    // Moves on past group 0's goods, which are never checked or added to the
                    // total.
                    continue;
                }
                ArrayMap<String, String> map = new ArrayMap<>();
                String toProvince = key.getTo_province();
                String toCity = key.getTo_city();
                String toCounty = key.getTo_county();
                String toAddress = key.getTo_address();
                if (StringUtils.isEmpty(toProvince) || StringUtils.isEmpty(toCity) || StringUtils.isEmpty(
                        toCounty) || StringUtils.isEmpty(toAddress)) {
                    ToastUtils.show(
                            App.getAppContext(), "卸点" + i + "的卸货地址信息不完整");
                    return false;
                }
                // Each good needs a grade when marked dangerous, plus a name, a non-zero weight
                // and price, and a packing; passing prices are added to allGoodsPrice.
                for (int j = 0; j < values.size(); j++) {
                    GoodInfoBean goodInfoBean = values.get(j);
                    String categoryName = goodInfoBean.getCategory_name();
                    String goodName = goodInfoBean.getGoodName();
                    if (goodInfoBean.getIs_danger() == 1 && goodInfoBean.getDanger_grade()==0) {
                        ToastUtils.show(
                                App.getAppContext(), "请选择卸点" + i + "的第" + (j + 1) + "个货物的危险品等级");
                        return false;
                    }
                    BigDecimal weight = goodInfoBean.getWeight();
                    BigDecimal price = goodInfoBean.getPrice();
                    String packing = goodInfoBean.getPacking();

                    if (StringUtils.isEmpty(goodName)) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写卸点" + i + "的第" + (j + 1) + "个货物的名称");
                        return false;
                    }
                    if (weight == null || weight.doubleValue() == 0) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写卸点" + i + "的第" + (j + 1) + "个货物的重量");
                        return false;
                    }
                    if (price == null || price.doubleValue() == 0) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写卸点" + i + "的第" + (j + 1) + "个货物的价格");
                        return false;
                    }
                    if (StringUtils.isEmpty(packing)) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写装点" + i + "的第" + (j + 1) + "个货物的包装");
                        return false;
                    }
                    allGoodsPrice = allGoodsPrice.add(price);
                }
            }
        }
        return true;
    }

    /**
     * Checks the mode 3 layout. The last group needs a complete discharge address and its goods
     * are skipped. Every other group needs a complete loading address and valid goods, reported as
     * loading point i + 1, so group 0 is point 1.
     */
    private boolean validateOneToMore() {
        allGoodsPrice = new BigDecimal(0);
        for (int i = 0; i < multiGroups.size(); i++) {
            Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entries = multiGroups.get(
                    i).entrySet();
            Iterator<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> iterator =
                    entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> next = iterator.next();
                Logistics4AndroidBean key = next.getKey();
                ArrayList<GoodInfoBean> values = next.getValue();
                if (i == multiGroups.size() - 1) {
                    String toAddress = key.getTo_address();
                    String toCity = key.getTo_city();
                    String toCounty = key.getTo_county();
                    String toProvince = key.getTo_province();
                    if (StringUtils.isEmpty(toProvince) || StringUtils.isEmpty(
                            toAddress) || StringUtils.isEmpty(toCity) || StringUtils.isEmpty(toCounty)) {
                        ToastUtils.show(
                                App.getAppContext(), "卸货地址信息不完整");
                        return false;
                    }
                    One2oneDischargeBean discharge = new One2oneDischargeBean();
                    discharge.setTo_province(toProvince);
                    discharge.setTo_city(toCity);
                    discharge.setTo_county(toCounty);
                    discharge.setTo_address(toAddress);
                    continue;
                }
                String fromProvince = key.getFrom_province();
                String fromCity = key.getFrom_city();
                String fromCounty = key.getFrom_county();
                String fromAddress = key.getFrom_address();
                if (StringUtils.isEmpty(fromProvince) || StringUtils.isEmpty(fromCity)
                        || StringUtils.isEmpty(
                        fromCounty) || StringUtils.isEmpty(fromAddress)) {
                    ToastUtils.show(
                            App.getAppContext(), "装点" + (i + 1) + "的卸货地址信息不完整");
                    return false;
                }
                // The good checks match validateMoreToOne, with the danger grade tested first and
                // passing prices added to allGoodsPrice.
                for (int j = 0; j < values.size(); j++) {
                    GoodInfoBean goodInfoBean = values.get(j);
                    String categoryName = goodInfoBean.getCategory_name();
                    String goodName = goodInfoBean.getGoodName();
                    BigDecimal weight = goodInfoBean.getWeight();
                    BigDecimal price = goodInfoBean.getPrice();
                    String packing = goodInfoBean.getPacking();
                    if (goodInfoBean.getIs_danger() == 1 && goodInfoBean.getDanger_grade() == 0) {
                        ToastUtils.show(
                                App.getAppContext(), "请选择装点" + (i + 1) + "的第" + (j + 1) + "个货物的危险品等级");
                        return false;
                    }
                    if (StringUtils.isEmpty(goodName)) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写装点" + (i + 1) + "的第" + (j + 1) + "个货物的名称");
                        return false;
                    }
                    if (weight == null || weight.doubleValue() == 0) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写装点" + (i + 1) + "的第" + (j + 1) + "个货物的重量");
                        return false;
                    }
                    if (price == null || price.doubleValue() == 0) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写装点" + (i + 1) + "的第" + (j + 1) + "个货物的价格");
                        return false;
                    }
                    if (StringUtils.isEmpty(packing)) {
                        ToastUtils.show(
                                App.getAppContext(), "请填写装点" + (i + 1) + "的第" + (j + 1) + "个货物的包装");
                        return false;
                    }
                    allGoodsPrice = allGoodsPrice.add(price);
                }
            }
        }
        return true;
    }

    /**
     * The popup is created once and then shown below the title while the window dims to half. The
     * dismiss listener restores full opacity however the popup closes.
     */
    private void showModePopup() {
        if (modePopup == null) {
            View contentView = createModePopupView();
            modePopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            // A background is set so that outside touches can dismiss the focusable popup.
            modePopup.setBackgroundDrawable(new BitmapDrawable());
            modePopup.setTouchable(true);
            modePopup.setOutsideTouchable(true);
            modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
        modePopup.showAsDropDown(mLlLogistcsTitle, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * Each option switches the layout and then dismisses the popup, which restores the window
     * alpha through the dismiss listener; picking one-to-one keeps the existing goods and adapter.
     */
    private View createModePopupView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_logistic, null);
        contentView.findViewById(R.id.tv_one2one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initOneToOneView();
                modePopup.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_more2one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMoreToOne();
                modePopup.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_one2more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToOneToMore();
                modePopup.dismiss();
            }
        });
        return contentView;
    }


    /*
     * 设置屏幕的背景透明度
     * 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, so everything behind the popup dims
        // together.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
