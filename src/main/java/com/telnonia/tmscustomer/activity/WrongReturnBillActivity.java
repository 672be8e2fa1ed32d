/*
 * Screen where the user rejects a return bill by picking a reason type and typing an explanation.
 * initViews fills the list of reason types from the cached HomeActivity.configList, or else from a
 * config request to the server. The list comes from the "|"-separated value of the
 * "returnbill_type" config entry, and its first entry is shown as the default. A drop-down popup
 * lets the user change the choice, and the index picked becomes reasonType. On send, the text is
 * checked for length, then posted with the intent's order_id and user_id. A zero result code posts
 * a NotifyRefreshOrder event and closes the screen.
 */
package com.telnonia.tmscustomer.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.TextViewAdapter;
import com.telnonia.tmscustomer.bean.LogisticsCommonInfoBean;
import com.telnonia.tmscustomer.bean.NotifyRefreshOrder;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WrongReturnBillActivity extends BaseActivity {


    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;
    /**
     * Shows the reason type currently selected, which is first the default set by loadReasons and
     * later the user's pick from the popup.
     */
    @BindView(R.id.tv_reason)
    TextView mTvWrongType;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;

    /**
     * Filled either with a copy of HomeActivity.configList or with the config list from the server
     * response.
     */
    private List<LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean> configs;
    /**
     * The same list instance is passed to the popup's adapter, so entries added here later show up
     * after notifyDataSetChanged.
     */
    private List<String> reasons = new ArrayList<>();
    /**
     * Index into reasons, sent as reason_type; its default of 0 matches the first reason that
     * loadReasons displays.
     */
    private int reasonType;
    private TextViewAdapter reasonAdapter;
    private PopupWindow reasonPopup;

    /**
     * On KitKat and later, the status-bar placeholder is shown and sized to the status bar height;
     * on older versions it is hidden.
     */
    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_wrong_return_bill, null);
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {
        // The cached list is copied into a new ArrayList, so later adds to or removes from
        // HomeActivity.configList do not change configs.
        if (HomeActivity.configList != null) {
            configs = new ArrayList<>();
            configs.addAll(HomeActivity.configList);
            loadReasons();
        } else {
            // When nothing is cached, the reasons arrive asynchronously, so the popup may open
            // with an empty list until the response is handled.
            fetchConfig();
        }
        addTextWatcher();
    }

    private void addTextWatcher() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Shows the current length over 60. For example "abc" gives "3/60"; the 60 is only
                // display text and nothing here enforces it.
                mTvCount.setText(String.format("%d/60", StringUtils.isEmpty(content) ? 0 : content.length()));
            }
        });
    }

    /**
     * 获取配置
     */
    private void fetchConfig() {
        showLoadingDialog();
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Indexs.GetConst")
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d((Object) ("获取错误类型: " + s));
                        LogisticsCommonInfoBean logisticsCommonInfoBean = App.getGson().fromJson(s, LogisticsCommonInfoBean.class);
                        // Reasons are loaded only when the response code is 0; for any other code,
                        // configs and reasons stay as they were.
                        if (logisticsCommonInfoBean.getData().getCode() == 0) {
                            configs = logisticsCommonInfoBean.getData().getData().getConfig();
                            loadReasons();
                        }
                    }
                });
    }

    /**
     * Uses the first config entry whose key is "returnbill_type" and splits its value on "|",
     * which is escaped because split takes a regex. For example "A|B|C" adds A, B and C and shows
     * A. Entries are appended without clearing reasons first.
     */
    private void loadReasons() {
        for (int i = 0; i < configs.size(); i++) {
            LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean configBean = configs.get(i);
            if (configBean.getK().equals("returnbill_type")) {
                String[] types = String.valueOf(configBean.getV()).split("\\|");
                if (types != null && types.length >= 1) {
                    for (String str : types) {
                        reasons.add(str);
                    }
                }
                mTvWrongType.setText(reasons.get(0));
                return;
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_reason, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.ll_reason:
                hideKeyboard();
                showReasonPopup();
                break;
            case R.id.btn_send:
                // Nothing is sent unless the text passes isReasonValid, which shows its own
                // message on failure.
                if (isReasonValid()) {
                    submitReturnBill();
                }
                break;
        }
    }

    /**
     * Sends the order and user ids taken from the launching intent, a fixed type of 2, the
     * selected index as reason_type and the typed text as reason.
     */
    private void submitReturnBill() {
        showLoadingDialog();
        String order_id = getIntent().getStringExtra("order_id");
        String user_id = getIntent().getStringExtra("user_id");
        LogUtils.log("order_id: " + order_id);
        LogUtils.log("user_id: " + user_id);
        LogUtils.log("reason_type: " + reasonType);
        LogUtils.log("reason: " + mEtContent.getText().toString());
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Company.CheckReturnbill")
                .params("order_id", order_id, new boolean[0])
                .params("user_id", user_id, new boolean[0])
                .params("type", 2, new boolean[0])
                .params("reason_type", reasonType, new boolean[0])
                .params("reason", mEtContent.getText().toString(), new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("驳回回单: " + s);
                        // The loading dialog is hidden before the body is parsed, so it closes
                        // whatever code the server returns.
                        hideLoadingDialog(false);
                        ResponseBean responseBean = App.getGson().fromJson(s, ResponseBean.class);
                        ToastUtils.show(getApplicationContext(), responseBean.getData().getMsg());
                        // Only code 0 counts as success: the event tells listeners to refresh
                        // orders and the screen closes, while any other code leaves the screen
                        // open with the server's message shown.
                        if (responseBean.getData().getCode() == 0) {
                            EventBus.getDefault().post(new NotifyRefreshOrder());
                            finish();
                        }
                    }
                });
    }

    /**
     * Rejects empty text and text one character long, and accepts two or more. For example "a"
     * fails with the too-short message and "ab" passes.
     */
    private boolean isReasonValid() {
        String info = mEtContent.getText().toString();
        if (StringUtils.isEmpty(info)) {
            ToastUtils.show(getApplicationContext(), "请输入具体原因");
            return false;
        } else if (!StringUtils.isEmpty(info) && info.length() > 0 && info.length() < 2) {
            ToastUtils.show(getApplicationContext(), "原因内容不得小于2个字");
            return false;
        }
        return true;
    }

    /**
     * Returns early if the popup is already up. It is built only on first use and later reused,
     * and it is refreshed first so reasons loaded after it was built are listed.
     */
    private void showReasonPopup() {
        if (reasonPopup != null && reasonPopup.isShowing()) return;
        if (reasonPopup == null) {
            View root = createPopupView();
            reasonPopup = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            reasonPopup.setTouchable(true);
            reasonPopup.setFocusable(false);
            // A background drawable is set together with outside touchable so a touch outside the
            // popup dismisses it.
            reasonPopup.setBackgroundDrawable(new BitmapDrawable());
            reasonPopup.setOutsideTouchable(true);
            reasonPopup.showAsDropDown(mLlReason, 0, 0);
        } else {
            reasonAdapter.notifyDataSetChanged();
            reasonPopup.showAsDropDown(mLlReason, 0, 0);
        }
    }

    /**
     * Inflated with the root layout as parent only for layout params and not attached to it; the
     * PopupWindow hosts the view.
     */
    private View createPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wrong_type, mLlRootView, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_wrong_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new TextViewAdapter(R.layout.item_textview, reasons);
        reasonAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mTvWrongType.setText(reasons.get(position));
            // The clicked position becomes reason_type, so the server sees the index of the reason
            // in the configured "|" order.
            reasonType = position;
            reasonPopup.dismiss();
        });
        recyclerView.setAdapter(reasonAdapter);

        return view;
    }

    /**
     * Dismisses a visible popup when the activity is destroyed, so its window is not left attached
     * to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reasonPopup != null) {
            if (reasonPopup.isShowing())
                reasonPopup.dismiss();
            reasonPopup = null;
        }
    }
}
