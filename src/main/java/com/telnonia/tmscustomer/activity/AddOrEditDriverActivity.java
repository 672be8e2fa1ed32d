/*
 * Collects a driver's name, phone and identity number and posts them to an insert or an update
 * endpoint, depending on the isAddDriver extra. Edit mode prefills the fields and driverId from
 * the intent. Watchers on all three fields keep the save button enabled only while every field is
 * non-empty. A click checks the identity number's format before submitDriver posts, and on a zero
 * result code the entered values go back to the caller through setResult.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddOrEditBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 添加或编辑司机信息
 */

public class AddOrEditDriverActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_diver_name)
    EditText mEtDiverName;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_id_num)
    EditText mEtIdNum;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * Comes from the isAddDriver extra. False, which is also the default when the extra is
     * missing, means edit mode.
     */
    private boolean isAddDriver;
    /**
     * Set only in edit mode and sent as id to the update endpoint. It stays null when adding.
     */
    private String driverId;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_add_or_edit_driver, null);
        ButterKnife.bind(this, view);
        //兼容沉浸式状态栏
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//获取状态栏高度
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void initViews() {
        isAddDriver = getIntent().getBooleanExtra("isAddDriver", false);
        mTvTitle.setText(isAddDriver ? "添加司机" : "编辑司机");
        // Prefill happens before the watchers below are attached, so these setText calls do not
        // run updateCompleteState. The button is enabled by hand instead, even if an extra is
        // empty.
        if (!isAddDriver) {//编辑司机
            mTvComplete.setEnabled(true);
            mTvComplete.setBackgroundResource(R.drawable.shape_select_solid_red_5);

            driverId = getIntent().getStringExtra("driverId");
            String driverName = getIntent().getStringExtra("driverName");
            String driverPhone = getIntent().getStringExtra("phoneNumber");
            String idNum = getIntent().getStringExtra("idNumber");

            mEtDiverName.setText(driverName);
            mEtPhoneNum.setText(driverPhone);
            mEtIdNum.setText(idNum);

            // Only the name's cursor is moved to the end. The null check keeps length() from being
            // called when the extra is absent.
            if (!StringUtils.isEmpty(driverName)) {
                mEtDiverName.setSelection(driverName.length());
            }
        }

        // Each of the three watchers acts only after a change, and each recomputes the button
        // state from all three fields.
        mEtDiverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteState();
            }
        });

        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteState();
            }
        });

        mEtIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteState();
            }
        });
    }

    private void updateCompleteState() {
        String driverName = mEtDiverName.getText().toString();
        String phoneNum = mEtPhoneNum.getText().toString();
        String idNum = mEtIdNum.getText().toString();

        // Only emptiness is tested here; the identity number's format is checked on click. Name
        // "A", phone "" and id "1" give a disabled button.
        boolean enable = !StringUtils.isEmpty(driverName) && !StringUtils.isEmpty(phoneNum) && !StringUtils.isEmpty(idNum);
        mTvComplete.setEnabled(enable);
        mTvComplete.setBackgroundResource(enable ? R.drawable.shape_select_solid_red_5 : R.drawable.shape_un_select_solid_red_5);
    }

    @OnClick({R.id.rl_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            //保存司机信息
            case R.id.tv_complete:
                // Validation runs before any request. A bad number shows a toast and nothing is
                // sent.
                if (isValidIdNum(mEtIdNum.getText().toString())){//校验身份证有效性
                    submitDriver();
                }else {
                    ToastUtils.show(App.getAppContext(), getResources().getString(R.string.wrong_id_num));
                }
                break;
        }
    }

    /**
     * 校验身份证有效性
     */
    public boolean isValidIdNum(String idNum) {
        // Matches the whole string: 15 digits, or 17 digits plus a final digit, x or X. Fifteen
        // digits pass, seventeen digits followed by X pass, and sixteen digits fail. Nothing is
        // trimmed, so surrounding spaces fail.
        String regex = "\\d{15}(\\d{2}[0-9xX])?";
        return idNum.matches(regex);
    }

    private void submitDriver() {
        showLoadingDialog();

        String driverName = mEtDiverName.getText().toString();
        String phoneNum = mEtPhoneNum.getText().toString();
        String idNum = mEtIdNum.getText().toString();

        // Field text is posted as typed, without trimming.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", driverName);
        map.put("card_id", idNum);
        map.put("phone", phoneNum);

        String urlStr;
        // Insert and update use separate endpoints, and only update carries id.
        if (isAddDriver) {
            urlStr = "https://api.example/wuliuapi/index.php?service=V1Traceorder.TinsertDriver";
        } else {
            map.put("id", driverId);
            urlStr = "https://api.example/wuliuapi/index.php?service=V1Traceorder.TupdateDriver";
        }
        LogUtils.log("新增或修改司机信息params: " + App.getGson().toJson(map));

        OkGo.<String>post(urlStr)
                .params(map, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String response) {
                        dismissLoadingDialog();
                        LogUtils.log("新增或修改司机信息: " + response);
                        // Code 0 in the parsed data means success. Otherwise the server's msg is
                        // shown and the screen stays open.
                        AddOrEditBean addOrEditBean = App.getGson().fromJson(response, AddOrEditBean.class);
                        if (addOrEditBean.getData().getCode() == 0) {
                            ToastUtils.show(App.getAppContext(), "新增司机成功");

                            //回显最新的司机信息
                            Intent intent = getIntent();
                            // The returned values are read from the fields when the reply arrives,
                            // not at submit time.
                            intent.putExtra("driverName", mEtDiverName.getText().toString());
                            intent.putExtra("phoneNumber", mEtPhoneNum.getText().toString());
                            intent.putExtra("idNumber", mEtIdNum.getText().toString());
                            setResult(RESULT_OK, intent);
                            hideKeyboard();
                            finish();
                        } else {
                            ToastUtils.show(App.getAppContext(), addOrEditBean.getData().getMsg());
                        }
                    }
                });
    }
}
