/*
 * Lists the trucks that a server returns for the stevedoring_id intent extra, and opens dialogs
 * for each truck. initViews reads the intent extras and calls loadCarList, whose callback keeps
 * the first returned entry in carInfo and fills the RecyclerView. A CarClickEvent from the
 * EventBus picks a truck index, and showTrackDialog then builds a dialog with that truck's details
 * and sends a second request for its track history. From that dialog, or from a NotifyCallNum
 * event, showCallDialog offers to dial phoneNum. It requests CALL_PHONE when it is missing, and
 * dials in onRequestPermissionsResult once granted. The two dialogs share the dialogView and
 * phoneNum fields.
 */
package com.telnonia.tmscustomer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.CarDetailAdapter;
import com.telnonia.tmscustomer.adapter.TrackHistoryAdapter;
import com.telnonia.tmscustomer.event.CarClickEvent;
import com.telnonia.tmscustomer.bean.CarTrackInfoBean;
import com.telnonia.tmscustomer.bean.NotifyCallNum;
import com.telnonia.tmscustomer.bean.TrackHistoryDialogBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.DensityUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarListActivity extends BaseActivity {
    private Dialog trackDialog;//跟踪记录信息弹框
    /**
     * Overwritten by both initTrackDialogView and initCallDialogView, and read right after by the
     * matching show method, so each init call must stay directly before its setContentView.
     */
    private View dialogView;//弹框布局
    /**
     * Position from the latest CarClickEvent, used as an index into carInfo's truck_list.
     */
    private int truckIndex;
    /**
     * Loaded from R.array.car_type on the first truck click and indexed by a truck's truck_type.
     */
    private String[] truckTypes;
    private RecyclerView historyList;//历史记录列表
    /**
     * Number shown and dialed by the call dialog: the driver's mobile after a truck click, or the
     * consignee's mobile after a NotifyCallNum event, whichever was set last.
     */
    private String phoneNum;//电话号码
    private Dialog callDialog;//拨打电话dialog
    /**
     * First entry of the car list response; null until loadCarList gets code 0 with a non-empty
     * list.
     */
    private CarTrackInfoBean.DataBeanX.DataBean.ListBean carInfo;//车辆跟踪列表数据
    private String stevedoringId;
    private boolean isCarInfo;//是否是车辆信息
    private LinearLayout historyEmptyView;
    /**
     * Intent extra "status", -1 when absent; it is only logged and passed to CarDetailAdapter.
     */
    private int status;

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_car_count)
    TextView mTvCarCount;
    @BindView(R.id.tv_warm)
    TextView mTvWarm;
    @BindView(R.id.tv_title)
    TextView mTvtitle;
    @BindView(R.id.rv_car_info)
    RecyclerView mRvCarInfo;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    private Unbinder unbinder;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_car_list, null);
        // Registered here and unregistered in onRelease, so both onMessage subscribers receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        // Binding must run before the mLlStatusBar access below, because that field is null until
        // then.
        unbinder = ButterKnife.bind(this, view);

        // Below KitKat the status bar placeholder is hidden; from KitKat on it is shown and given
        // the status bar's height so the content starts under it.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();//状态栏高度
            mLlStatusBar.setLayoutParams(layoutParams);
        }

        return view;
    }

    @Override
    public void onRelease() {
        // Open dialogs are dismissed and dropped here, so no dialog window stays open after
        // release and the show methods build new ones.
        if (trackDialog != null) {//注销弹框
            if (trackDialog.isShowing()) {
                trackDialog.dismiss();
            }
            trackDialog = null;
        }
        if (callDialog != null) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
            }
            callDialog = null;
        }
        EventBus.getDefault().unregister(this);
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CarClickEvent event) {
        // The position indexes carInfo's truck_list, so loadCarList must already have set carInfo,
        // and the position must lie inside that list.
        truckIndex = event.getPosition();
        //重新获取电话号码
        phoneNum = carInfo.getTruck_list().get(truckIndex).getDriver_mobile();
        if (truckTypes == null) {
            truckTypes = getResources().getStringArray(R.array.car_type);
        }
        //展示跟踪记录弹框
        showTrackDialog();
    }

    //展示历史记录弹框
    private void showTrackDialog() {
        // A track dialog already on screen is kept. Otherwise a new one is built, which also sends
        // the history request again.
        if (trackDialog != null && trackDialog.isShowing()) {
            return;
        }
        trackDialog = new Dialog(this, R.style.myDialogStyle);
        initTrackDialogView();
        Window window = trackDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        trackDialog.show();
    }

    //历史记录弹框view
    private void initTrackDialogView() {
        // Views are looked up on this fresh dialogView; historyList and historyEmptyView are kept
        // in fields for the history callback below.
        dialogView = View.inflate(this, R.layout.dialog_track_history, null);
        TextView tvLicensePlate = (TextView) dialogView.findViewById(R.id.tv_license_plate);
        TextView tvDischargeType = (TextView) dialogView.findViewById(R.id.tv_discharge_type);
        TextView tvDangerTag = (TextView) dialogView.findViewById(R.id.tv_danger_tag);
        TextView tvDriverName = (TextView) dialogView.findViewById(R.id.tv_driver_name);
        TextView tvPhoneNum = (TextView) dialogView.findViewById(R.id.tv_phone_num);
        TextView tvIdNum = (TextView) dialogView.findViewById(R.id.tv_id_num);
        TextView tvBottom = (TextView) dialogView.findViewById(R.id.tv_bottom);
        ImageView ivPhoneIcon = (ImageView) dialogView.findViewById(R.id.iv_phone_icon);
        historyList = (RecyclerView) dialogView.findViewById(R.id.rv_track_history);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        historyEmptyView = (LinearLayout) dialogView.findViewById(R.id.ll_empty_view);

        // colorWarmText colors fixed character ranges, so the warm_bottom string needs at least 7
        // characters.
        tvBottom.setText(colorWarmText(this.getString(R.string.warm_bottom)));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(manager);

        CarTrackInfoBean.DataBeanX.DataBean.ListBean.TruckListBean bean = this.carInfo.getTruck_list().get(truckIndex);
        String stevedoring_truck_id = bean.getStevedoring_truck_id();
        String danger = carInfo.getGoods_info().getDanger();
        //是否是危险品
        tvDangerTag.setVisibility(this.getString(R.string.yes).equals(danger) ? View.VISIBLE : View.GONE);
        //车牌号
        tvLicensePlate.setText(bean.getPlate_number());
        //司机姓名
        tvDriverName.setText(bean.getDriver_name());
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without nulling trackDialog; since showTrackDialog checks only
                // isShowing, the next truck click builds a new dialog.
                trackDialog.dismiss();
            }
        });
        //电话号码
        tvPhoneNum.setText(phoneNum);
        tvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示拨打电话弹框
                showCallDialog();
            }
        });
        ivPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示拨打电话弹框
                showCallDialog();
            }
        });
        int truck_type = bean.getTruck_type();
        //车辆类型
        tvDischargeType.setText(truckTypes[truck_type]);
        //司机身份证
        String identity_card_id = bean.getIdentity_card_id();
        // Each digit with three digits before it and four digits after it becomes '*'. For
        // example, 123456789012345678 becomes 123***********5678: 3 characters shown, 11 masked
        // and 4 shown. An empty ID, or one shorter than 18 characters, leaves tvIdNum with its
        // layout text.
        if (!StringUtils.isEmpty(identity_card_id) && identity_card_id.length() >= 18) {
            identity_card_id = identity_card_id.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
            tvIdNum.setText(identity_card_id);
        }
        //历史记录列表
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.ListCarTracksByOrder")
                .params("stevedoring_truck_id", stevedoring_truck_id, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("车辆跟踪记录: " + s);
                        TrackHistoryDialogBean bean = App.getGson().fromJson(s, TrackHistoryDialogBean.class);
                        // Only code 0 updates the views; any other code leaves the list and the
                        // empty view as they were inflated.
                        if (bean.getData().getCode() == 0) {
                            List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> list = bean.getData().getData().getList();
                            // A null or empty list shows the empty view in place of the
                            // RecyclerView.
                            if (list != null && list.size() > 0) {
                                historyEmptyView.setVisibility(View.GONE);
                                historyList.setVisibility(View.VISIBLE);
                                historyList.setAdapter(new TrackHistoryAdapter(list));
                            } else {
                                historyEmptyView.setVisibility(View.VISIBLE);
                                historyList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //转化警告文字颜色
    private SpannableString colorWarmText(String s) {
        SpannableString spannableString = new SpannableString(s);
        // Characters 0 to 3 and from 7 to the end are black_text, and characters 4 to 6 are
        // red_tms_customer. A string shorter than 7 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_tms_customer)), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text)), 7, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyCallNum num) {

        // Replaces any driver number with the consignee's number before the call dialog is built.
        phoneNum = num.getConsignee_mobile();
        //显示拨打电话弹框
        showCallDialog();
    }

    public void showCallDialog() {

        // An open call dialog is left as it is. Every other open builds a new one with the current
        // phoneNum text, however the previous one was closed.
        if (callDialog != null && callDialog.isShowing()) {
            return;
        }
        callDialog = new Dialog(this, R.style.myDialogStyle);
        initCallDialogView();
        Window window = callDialog.getWindow();
        // initCallDialogView has just replaced dialogView. An open track dialog keeps its own
        // content, because that content was set earlier.
        window.setContentView(dialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        callDialog.show();
    }

    //拨打电话弹框view
    private void initCallDialogView() {
        dialogView = View.inflate(this, R.layout.dialog_delete_good, null);

        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        // phoneNum is read when the dialog is built, so a later change to it does not update this
        // text.
        tvContent.setText(getString(R.string.warm_call_num) + phoneNum);
        //取消
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nulling the dialog after dismiss makes the next showCallDialog build a new one.
                callDialog.dismiss();
                callDialog = null;
            }
        });
        //拨打电话
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击拨号按钮，拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));

                //开始处理打电话权限的申请
                if (ActivityCompat.checkSelfPermission(CarListActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    //用户之前已经拒绝了我们的申请，但是没有点击”不再提醒“按钮
                    if (ActivityCompat.shouldShowRequestPermissionRationale(CarListActivity.this, Manifest.permission.CALL_PHONE)) {
                        // Both branches request CALL_PHONE with request code 0x1, the code that
                        // onRequestPermissionsResult matches.
                        ActivityCompat.requestPermissions(CarListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0x1);
                    } else {
                        ActivityCompat.requestPermissions(CarListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0x1);
                    }
                } else {
                    startActivity(intent);
                }

                // The dialog closes right after the call starts or after the permission request is
                // made.
                callDialog.dismiss();
                callDialog = null;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults. When it is granted, it
        // dials phoneNum as it stands at this moment.
        if (requestCode == 0x1) {
            if (ActivityCompat.checkSelfPermission(CarListActivity.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // When the permission is denied, only a toast is shown and no call is made.
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_call_phone));
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        // isCarInfo is false when the extra is absent, which shows the warning text and the
        // track-detail title.
        isCarInfo = this.getIntent().getBooleanExtra("isCarInfo", false);
        status = this.getIntent().getIntExtra("status", -1);
        LogUtils.log("mStatus: " + status);
        //警示文字判断
        mTvWarm.setVisibility(isCarInfo ? View.GONE : View.VISIBLE);
        //标题判断
        mTvtitle.setText(this.getString(isCarInfo ? R.string.car_detail : R.string.car_track_detail));

        //车辆列表
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCarInfo.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        // Adds a 1dp bg_gray divider between the car rows.
        itemDecoration.setDividerHeight(DensityUtils.dp2px(this, 1.0F));
        itemDecoration.setDividerColor(ContextCompat.getColor(this, R.color.bg_gray));
        mRvCarInfo.addItemDecoration(itemDecoration);

        stevedoringId = this.getIntent().getStringExtra("stevedoring_id");
        // The request runs asynchronously; its callback sets carInfo, which truck clicks depend
        // on.
        loadCarList(stevedoringId);
    }

    //车辆列表
    private void loadCarList(String id) {

        LogUtils.log("stevedoring_id: " + id);
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.ListCarBySteve")
                .params("stevedoring_id", id, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("车辆跟踪详情: " + s);
                        CarTrackInfoBean bean = App.getGson().fromJson(s, CarTrackInfoBean.class);
                        // A non-zero code leaves the count, the list and the empty view as they
                        // were.
                        if (bean.getData().getCode() == 0) {
                            // Only the first list entry is used. An empty list shows the empty
                            // view and a count of 0.
                            List<CarTrackInfoBean.DataBeanX.DataBean.ListBean> list = bean.getData().getData().getList();
                            if (list == null || list.isEmpty()) {
                                mTvCarCount.setText("0");
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mRvCarInfo.setVisibility(View.GONE);
                                return;
                            }
                            carInfo = list.get(0);
                            // The count shown is the truck_list size of that first entry. A null
                            // or empty truck_list gets the same 0 and empty view as an empty
                            // response.
                            if (carInfo.getTruck_list() != null && carInfo.getTruck_list().size() > 0) {
                                int size = carInfo.getTruck_list().size();
                                mTvCarCount.setText(String.valueOf(size));
                                mLlEmptyView.setVisibility(View.GONE);
                                mRvCarInfo.setVisibility(View.VISIBLE);
                                // The adapter receives the whole entry together with isCarInfo and
                                // status.
                                mRvCarInfo.setAdapter(new CarDetailAdapter(carInfo, isCarInfo, status));
                            } else {
                                mTvCarCount.setText("0");
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mRvCarInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
