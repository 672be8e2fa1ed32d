/*
 * Shows one truck's driver details taken from the launching Intent and lists its track history
 * loaded from the server. getLayoutView inflates and binds the views, then initViews fills the
 * header texts and posts the stevedoring id, putting the returned list into the RecyclerView when
 * the response code is 0. Tapping the phone number or the phone icon opens a confirm dialog.
 * Confirming dials driverMobile directly, or, if CALL_PHONE is not granted, requests it with
 * request code 1. onRequestPermissionsResult then places the call once the permission is granted,
 * and onRelease unbinds the views bound in getLayoutView.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telnonia.tmscustomer.adapter.TrackHistoryAdapter;
import com.telnonia.tmscustomer.bean.TrackHistoryDialogBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.List;

/**
 * 功能：轨迹信息界面
 */
public class CarTrackInfoActivity extends BaseActivity {
    /**
     * Handle returned by ButterKnife.bind in getLayoutView; onRelease unbinds through it, so
     * getLayoutView must have run before onRelease.
     */
    private Unbinder unbinder;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_car_num_and_type)
    TextView mTvCarNumAndType;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_id_num)
    TextView mTvIdNum;
    /**
     * Shows the driver's mobile number; it is bound to the tv_invoice_status id, and that same id
     * also opens the call dialog when clicked.
     */
    @BindView(R.id.tv_invoice_status)
    TextView mTvPhoneNum;
    @BindView(R.id.iv_phone_icon)
    ImageView mIvPhoneIcon;
    @BindView(R.id.rv_car_track)
    RecyclerView mRvCarTrack;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    /**
     * Mobile number read from the "driver_mobile" extra in initViews; both the dialog text and the
     * tel: URI use it, so the dialog must be built after initViews.
     */
    private String driverMobile;
    /**
     * Call dialog; null means it is not built. Cancel and confirm both dismiss it and set it back
     * to null, so each later tap builds a fresh one.
     */
    private Dialog dialog;
    private View dialogView;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_car_track_info, null);
        unbinder = ButterKnife.bind(this, view);
        // The status bar placeholder is visible only on API 19 and above, and there it is resized
        // to the status bar height so the content sits below the system bar.
        mLlStatusBar.setVisibility(android.os.Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        mRvCarTrack.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives null, and TextView shows null as empty text, so absent details
        // just leave blank fields.
        String carNumAndType = getIntent().getStringExtra("car_num_and_type");
        mTvCarNumAndType.setText(carNumAndType);
        String driverName = getIntent().getStringExtra("driver_name");
        mTvDriverName.setText(driverName);
        driverMobile = getIntent().getStringExtra("driver_mobile");
        mTvPhoneNum.setText(driverMobile);
        String identityCardId = getIntent().getStringExtra("identity_card_id");
        mTvIdNum.setText(identityCardId);
        String stevedoringId = getIntent().getStringExtra("stevedoring_id"); //装卸单id
        // The track list is requested by the stevedoring_truck_id parameter, which carries the
        // "stevedoring_id" extra; a new request is sent on each initViews call.
        OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Customer.ListCarTracksByOrder").params("stevedoring_truck_id", stevedoringId).execute(new JsonCallback(this){
            @Override
            public void onSuccess(String response) {
             LogUtils.log("车辆跟踪记录: "+response);
                TrackHistoryDialogBean trackHistoryDialogBean = App.getGson().fromJson(response, TrackHistoryDialogBean.class);
                // The result code is nested at data.code; any value other than 0 leaves the list
                // empty and shows no message.
                int code= trackHistoryDialogBean.getData().getCode();
                if (code==0){
                    // The records sit at data.data.list; a new adapter is created for each
                    // response and replaces any earlier one.
                    List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> listBeans = trackHistoryDialogBean.getData().getData().getList();
                    TrackHistoryAdapter trackHistoryAdapter = new TrackHistoryAdapter(listBeans);
                    mRvCarTrack.setAdapter(trackHistoryAdapter);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_invoice_status,R.id.iv_phone_icon})
    public void onViewClicked(View view) {
        // The phone text and the phone icon share one case, so both open the same call dialog.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
                case R.id.tv_invoice_status:
                case R.id.iv_phone_icon:
                showCallDialog();
                break;
        }
    }
    /**
     * Returns early while the dialog is showing so repeated taps do not stack dialogs; it builds
     * the dialog only when none exists.
     */
    public void showCallDialog() {
        if (dialog != null&&dialog.isShowing()) {
            return;
        }
        if (dialog==null){
            dialog = new Dialog(this, R.style.myDialogStyle);
            initCallDialog();
            Window window = dialog.getWindow();
            // initCallDialog must run first because it inflates dialogView; the transparent window
            // background leaves only the layout's own drawing visible.
            window.setContentView(dialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }
    /**
     * Reuses the dialog_delete_good layout as a call prompt; its text is the warm_call_num string
     * followed by driverMobile, for example the prompt plus the number.
     */
    private void initCallDialog() {
        dialogView = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.warm_call_num)+ driverMobile);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverMobile));
                // ACTION_CALL needs CALL_PHONE; both branches request it with request code 1, and
                // the call is then made in onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(CarTrackInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(CarTrackInfoActivity.this, Manifest.permission.CALL_PHONE)) {
                        //二次征求用户许可
                        ActivityCompat.requestPermissions(CarTrackInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        //用户第一次被询问,或者已被拒绝,并且选择了“不再提示”
                        ActivityCompat.requestPermissions(CarTrackInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    startActivity(intent);
                }
                // The dialog is dismissed and cleared on every path, before any permission result
                // arrives.
                dialog.dismiss();
                dialog = null;
            }
        });
    }
    /**
     * Handles request code 1 only. It re-checks the live permission state instead of reading
     * grantResults: if the permission is still denied it shows the warm_call_phone toast,
     * otherwise it dials driverMobile.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {///不能拨打电话,可能是权限被禁用
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_call_phone));
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverMobile));
                startActivity(intent);
            }
        }
    }
}
