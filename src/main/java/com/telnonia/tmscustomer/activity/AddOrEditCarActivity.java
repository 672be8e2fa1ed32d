/*
 * Lets the user enter a plate number on a popup plate keyboard and pick a vehicle type from a
 * dialog list, then posts both to the server as a new or updated vehicle. The isAddCar extra picks
 * the mode, and edit mode prefills the plate and type from the intent. The keyboard listener and
 * the type dialog both set mTvComplete's enabled state, and both feed truckType and carTypeName,
 * which saveCar sends and later returns. On a zero result code the plate and type name go back to
 * the caller through setResult before the screen closes.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.ChooseCarTypeAdapter;
import com.telnonia.tmscustomer.bean.AddOrEditBean;
import com.telnonia.tmscustomer.bean.CarType4ChooseBean;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增或编辑车辆信息
 */

public class AddOrEditCarActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.iv_car_num)
    ImageView mIvCarNum;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.et_car_num)
    EditText mEtCarNum;
    @BindView(R.id.tv_search)
    TextView mTvComplete;
    @BindView(R.id.input_view)
    InputView mInputView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private boolean isAddCar;   //是否是添加车辆，否则为编辑车辆
    /**
     * Created in initViews and attached to mInputView. The click handler and the input listener
     * use it from then on.
     */
    private PopupKeyboard keyboard;
    /**
     * Built on the first showCarTypeDialog call and reused after that. onDestroy dismisses it and
     * drops the reference.
     */
    private Dialog carTypeDialog;
    private ChooseCarTypeAdapter carTypeAdapter;
    /**
     * Holds one bean per string in the chosen type array, in array order, so a list position also
     * serves as the truck_type value that is posted.
     */
    private ArrayList<CarType4ChooseBean> carTypes;
    /**
     * This is a position in carTypes, not a type name.
     */
    private int truckType;  //车辆类型
    /**
     * Type name shown in mTvCarType. It starts as the intent's carTypeName extra, which is null if
     * absent, and each dialog pick replaces it.
     */
    private String carTypeName;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_add_or_edit_car, null);
        // Binds the annotated fields against this inflated view, so no bound field may be used
        // before this call.
        ButterKnife.bind(this, view);
        //兼容沉浸式状态栏
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        // From KitKat on, the spacer is sized to getStatusBarHeight() so the title bar sits below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//获取状态栏高度
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void initViews() {
        // A missing extra defaults to false, so a caller that leaves it out opens edit mode.
        isAddCar = getIntent().getBooleanExtra("isAddCar", false);
        mTvTitle.setText(getString(isAddCar ? R.string.add_car : R.string.edit_car));

        String carNum = getIntent().getStringExtra("carNum");
        carTypeName = getIntent().getStringExtra("carTypeName");
        // Edit mode enables saving at once because plate and type come prefilled. The plate goes
        // into both the edit field and the keyboard's InputView so they start in step.
        if (!isAddCar) {//编辑车辆
            mTvComplete.setEnabled(true);
            mTvComplete.setBackgroundResource(R.drawable.shape_select_solid_red_5);
            mEtCarNum.setText(carNum);
            mInputView.updateNumber(carNum);
            // The empty check keeps length() from being called on a null carNum.
            if (!StringUtils.isEmpty(carNum)) {
                mEtCarNum.setSelection(carNum.length());
            }

            if (!StringUtils.isEmpty(carTypeName)) {
                mTvCarType.setText(carTypeName);
            }
        }

        carTypes = new ArrayList<>();
        // GlobalFlags.enabled picks which string array lists the types, so the positions, and with
        // them the truckType values, depend on that flag.
        String[] carTypeStr = GlobalFlags.enabled ? getResources().getStringArray(R.array.car_type_4_danger)
                : getResources().getStringArray(R.array.car_type_4_no_danger);
        for (String carType : carTypeStr) {
            // This is checked before add, so size() equals the new bean's index. For array [A, B,
            // C] and carTypeName B, truckType becomes 1. With duplicate names the last match wins
            // and several beans start out selected.
            if (carType.equals(carTypeName)) truckType = carTypes.size();
            CarType4ChooseBean carType4ChooseBean = new CarType4ChooseBean(carType, carType.equals(carTypeName));
            carTypes.add(carType4ChooseBean);
        }

        keyboard = new PopupKeyboard(this);
        keyboard.attach(mInputView, this);
        keyboard.getController()
                .setDebugEnabled(true)
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String plateNumber, boolean isCompleted) {
                        // Runs on each keyboard change. The enable check reads the edit field
                        // before plateNumber is copied into it, so it judges the previous text.
                        // The button turns on only when both the plate text and the type text are
                        // non-empty.
                        String carNumStr = mEtCarNum.getText().toString();
                        boolean isCarNumHasData = !StringUtils.isEmpty(carNumStr);
                        boolean isCarTypeHasData = !StringUtils.isEmpty(mTvCarType.getText().toString());
                        boolean enable = isCarNumHasData && isCarTypeHasData;
                        mTvComplete.setEnabled(enable);
                        mTvComplete.setBackgroundResource(enable ? R.drawable.shape_select_solid_red_5 : R.drawable.shape_un_select_solid_red_5);

                        //车牌号有变化时同步到输入框
                        if (!plateNumber.equals(carNumStr)) {
                            mEtCarNum.setText(plateNumber);
                        }

                        // Keeps the cursor at the end of the copied plate. This is skipped for an
                        // empty plate.
                        if (!StringUtils.isEmpty(plateNumber)) {
                            mEtCarNum.setSelection(plateNumber.length());
                        }
                    }

                    @Override
                    public void onCompleted(String plateNumber, boolean isAutoCompleted) {
                        LogUtils.log("\u5168\u90e8\u8f93\u5165\u5b8c\u6bd5,\u8f66\u724c\u53f7: " + plateNumber + ",isAutoCompleted: " + isAutoCompleted);
                        // Only a manual completion of a 7-character plate closes the keyboard. An
                        // auto completion, or any other length, leaves it open.
                        if (!isAutoCompleted && !StringUtils.isEmpty(plateNumber) && plateNumber.length() == 7) {
                            keyboard.dismiss(AddOrEditCarActivity.this);
                        }
                    }
                });
        keyboard.getKeyboardEngine().setHideOKKey(false);
        // The keyboard opens at once and focus goes to the first plate cell.
        keyboard.show(this);
        mInputView.performFirstFieldView();
    }

    @OnClick({R.id.rl_back, R.id.tv_car_type, R.id.tv_search, R.id.iv_car_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
                break;
            case R.id.iv_car_num:
                keyboard.show(this);
                break;
            case R.id.tv_car_type:
                //显示车辆类型列表
                keyboard.dismiss(this);
                showCarTypeDialog();
                break;
            case R.id.tv_search:
                //新增或编辑
                saveCar();
                break;
        }
    }

    private void saveCar() {
        // onSuccess dismisses this once the reply arrives.
        showLoadingDialog();

        // The plate is read now, so the value returned to the caller is the one that was posted,
        // even if the field changes before the reply.
        String carNum = mEtCarNum.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("plate_number", carNum);
        // truckType is the position picked in the dialog, or in edit mode the incoming type's
        // position; it is 0 until one of them sets it.
        map.put("truck_type", String.valueOf(truckType));
        // Only edit mode sends id, taken from the intent's id extra. Both modes post to the same
        // URL.
        if (!isAddCar) {
            map.put("id", getIntent().getStringExtra("id"));
        }
        LogUtils.log("\u65b0\u589e\u6216\u4fee\u6539\u8f66\u8f86\u4fe1\u606fparams: " + App.getGson().toJson(map));
        String urlStr = "https://api.example/wuliuapi/index.php?service=V1Traceorder.TinsertOrUpdateTruck";
        OkGo.<String>post(urlStr)
                .params(map, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String response) {
                        dismissLoadingDialog();
                        LogUtils.log("\u65b0\u589e\u6216\u4fee\u6539\u8f66\u8f86\u4fe1\u606f: " + response);
                        // The body is parsed into AddOrEditBean. A data code of 0 counts as
                        // success; any other code shows the server's msg and keeps the screen
                        // open.
                        AddOrEditBean addOrEditBean = App.getGson().fromJson(response, AddOrEditBean.class);
                        if (addOrEditBean.getData().getCode() == 0) {
                            ToastUtils.show(App.getAppContext(), "\u65b0\u589e\u8f66\u8f86\u6210\u529f");

                            //回显最新的车辆信息
                            Intent intent = getIntent();
                            // The entered plate number is returned under "carNum", and the type name
                            // under "carType". Callers must read these keys, not "carTypeName".
                            intent.putExtra("carNum", carNum);
                            intent.putExtra("carType", carTypeName);
                            setResult(RESULT_OK, intent);
                            hideKeyboard();
                            finish();
                        } else {
                            ToastUtils.show(AddOrEditCarActivity.this, addOrEditBean.getData().getMsg());
                        }
                    }
                });
    }

    //显示车辆类型列表
    private void showCarTypeDialog() {
        // A second tap while the dialog is up does nothing.
        if (carTypeDialog != null && carTypeDialog.isShowing()) {
            return;
        }

        // The dialog and its view are built once. Later calls only refresh the adapter so the rows
        // redraw after onCarTypeSelected has changed the selection flags in carTypes.
        if (carTypeDialog == null) {
            //弹窗
            carTypeDialog = new Dialog(this, R.style.myDialogStyle);
            Window window = carTypeDialog.getWindow();
            window.setContentView(createCarTypeView());
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else if (carTypeAdapter != null) {
            //刷新适配器
            carTypeAdapter.notifyDataSetChanged();
        }
        carTypeDialog.show();
    }

    /**
     * 创建可选择车辆类型的view
     */
    private View createCarTypeView() {
        View view = View.inflate(this, R.layout.dialog_choose_car_type, null);
        RelativeLayout rlClose = view.findViewById(R.id.rl_close);
        // The close button only dismisses, so truckType and carTypeName keep their previous
        // values.
        rlClose.setOnClickListener(this::dismissCarTypeDialog);

        //处理车辆类型列表
        RecyclerView rvChooseCarType = view.findViewById(R.id.rv_choose_car_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChooseCarType.setLayoutManager(linearLayoutManager);

        // Guarded so the adapter and its item click listener are set up once, matching the single
        // dialog build.
        if (carTypeAdapter == null) {
            carTypeAdapter = new ChooseCarTypeAdapter(R.layout.item_choose_car_type, carTypes);
            rvChooseCarType.setAdapter(carTypeAdapter);
            carTypeAdapter.setOnItemClickListener(this::onCarTypeSelected);
        }
        return view;
    }

    private void dismissCarTypeDialog(View view) {
        carTypeDialog.dismiss();
    }

    private void onCarTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        // One pass flags only the tapped position as selected and clears every other bean. Tapping
        // position 2 sets truckType to 2 and carTypeName to that bean's type.
        for (int i = 0; i < carTypes.size(); i++) {
            CarType4ChooseBean carType4ChooseBean = carTypes.get(i);
            carType4ChooseBean.setCompleteSelect(i == position);

            if (i == position) {
                // A pick enables saving without checking the plate text, unlike the keyboard
                // listener.
                mTvComplete.setEnabled(true);
                mTvComplete.setBackgroundResource(R.drawable.shape_select_solid_red_5);

                truckType = position;
                carTypeName = carTypes.get(i).getCarType();
                mTvCarType.setText(carTypeName);
            }
        }
        carTypeDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the activity.
        if (carTypeDialog != null) {
            carTypeDialog.dismiss();
            carTypeDialog = null;
        }
    }
}
