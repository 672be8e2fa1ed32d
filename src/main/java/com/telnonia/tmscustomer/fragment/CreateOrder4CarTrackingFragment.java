/*
 * Lets a signed-in user fill in and submit a car-tracking order. The start and end places arrive
 * as LocationEvents posted after the map screen is opened. The car and the driver come back as
 * activity results from ChooseCarOrDriverActivity, and the receiver and up to three search phone
 * numbers can be picked from the device contacts. Tapping complete checks the login token, runs
 * validateInput, asks for confirmation in a dialog and then calls submitOrder, which posts the
 * form and clears it when the server reports code 0. The fragment registers on the EventBus in
 * onCreate and unregisters in onDestroyHook, so location events reach it while the map activity is
 * in front.
 */
package com.telnonia.tmscustomer.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.BaiDuMapActivity;
import com.telnonia.tmscustomer.activity.ChooseCarOrDriverActivity;
import com.telnonia.tmscustomer.activity.GoodsTrackingActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.event.LocationEvent;
import com.telnonia.tmscustomer.event.OrderChangedEvent;
import com.telnonia.tmscustomer.bean.CreateOrder4CarTrackingBean;
import com.telnonia.tmscustomer.bean.LocationInfo;
import com.telnonia.tmscustomer.bean.LocationInfoOfBaiDuMapBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateOrder4CarTrackingFragment extends BaseFragment {
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    @BindView(R.id.tv_start_place)
    TextView mTvStartPlace;
    @BindView(R.id.tv_end_place)
    TextView mTvEndPlace;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_driver_phone_num)
    TextView mTvDriverPhoneNum;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_receive_name)
    EditText mEtReceiveName;
    @BindView(R.id.et_receive_phone)
    EditText mEtReceivePhone;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsName;
    @BindView(R.id.et_goods_weight)
    EditText mEtGoodsWeight;
    @BindView(R.id.et_search_phone_num_1)
    EditText mEtSearchPhoneNum1;
    @BindView(R.id.et_search_phone_num_2)
    EditText mEtSearchPhoneNum2;
    @BindView(R.id.et_search_phone_num_3)
    EditText mEtSearchPhoneNum3;
    @BindView(R.id.remarks)
    EditText mRemarks;
    @BindView(R.id.iv_add_phone_num)
    ImageView mIvAddPhoneNum;
    @BindView(R.id.iv_del_phone_num_2)
    ImageView mIvDelPhoneNum2;
    @BindView(R.id.iv_del_phone_num_3)
    ImageView mIvDelPhoneNum3;
    @BindView(R.id.search_phone_num_2)
    LinearLayout mSearchPhoneNum2;
    @BindView(R.id.search_phone_num_3)
    LinearLayout mSearchPhoneNum3;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_choose_receive)
    LinearLayout mLlChooseReceive;
    @BindView(R.id.iv_start_place)
    ImageView mIvStartPlace;
    @BindView(R.id.iv_end_place)
    ImageView mIvEndPlace;
    @BindView(R.id.iv_car_num)
    ImageView mIvCarNum;
    @BindView(R.id.iv_driver_phone_num)
    ImageView mIvDriverPhoneNum;
    @BindView(R.id.iv_select_from_phone)
    ImageView mIvSelectFromPhone;

    /**
     * Set only by onMessage and reset to null after a successful submit. validateInput requires
     * both places, and submitOrder dereferences them without checking.
     */
    private LocationInfoOfBaiDuMapBean startPlace;
    private LocationInfoOfBaiDuMapBean endPlace;
    /**
     * carId and driverId are the ids that submitOrder sends. They are filled from the chooser
     * results and checked for emptiness in validateInput.
     */
    private String carId, carNum;
    /**
     * Set just before the delete dialog opens, so onDelPhoneConfirm knows which row was tapped:
     * true for row 2, false for row 3.
     */
    private boolean deleteSecondPhone;
    private String driverPhone, driverId;

    private Dialog delPhoneDialog;
    private Dialog createOrderDialog;
    /**
     * Inflated once and then kept across view recreation, so typed text and onMessage's
     * findViewById lookups still refer to the same views.
     */
    private View contentView;
    private Unbinder unbinder;
    /**
     * Guards lazyLoad so its focus and listener setup runs only the first time.
     */
    private boolean listenersBound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so a LocationEvent posted while another
        // activity covers this one is still received. The matching unregister is in onDestroyHook.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView() {
        // createView can run again after onDestroyView. Reusing the cached view keeps the form
        // contents instead of inflating an empty layout.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.fragment_create_order, null);
        }

        // Binding runs on every createView, so the bound fields are refreshed each time. The
        // Unbinder is replaced to match the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields to null. Code that runs after this point
        // must not use them, which is why onMessage looks views up through contentView.
        unbinder.unbind();
    }

    @Override
    protected void onDestroyHook() {
        // The delete dialog is dismissed so it does not outlive the fragment. The EventBus
        // registration from onCreate is released after it.
        if (delPhoneDialog != null) {
            if (delPhoneDialog.isShowing()) {
                delPhoneDialog.dismiss();
            }
            delPhoneDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        if (listenersBound) {
            return;
        }
        // The cursor stays hidden while the field holds focus and is shown only after the field is
        // first tapped, in onCompanyNameClick.
        mEtCompanyName.setCursorVisible(false);
        mEtCompanyName.requestFocus();
        mEtCompanyName.setOnClickListener(this::onCompanyNameClick);
        listenersBound = true;
    }

    private void onCompanyNameClick(View view) {
        mEtCompanyName.setCursorVisible(true);
    }

    /**
     * When loadingVisible is true the complete button is hidden and the host's bottom bar is
     * shown, and false does the reverse. The host activity must be a GoodsTrackingActivity,
     * otherwise the cast throws.
     */
    private void setLoadingState(boolean loadingVisible) {
        if (mBtnComplete != null) {
            mBtnComplete.setVisibility(loadingVisible ? View.GONE : View.VISIBLE);
        }

        GoodsTrackingActivity goodsTrackingActivity = (GoodsTrackingActivity) getActivity();
        if (goodsTrackingActivity != null) {
            goodsTrackingActivity.setBottomBarVisible(loadingVisible);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final LocationEvent event) {
        // Events marked as coming from the tab ask fragment belong to another form and are ignored
        // here.
        if (event.isFromTabAskFragment()) {
            return;
        }

        boolean isStartPlace = false;
        // Position 0 matches the extra that onViewClicked sends for the start place. Any other
        // position is treated as the end place.
        if (event.getPosition() == 0) {
            isStartPlace = true;
        }
        final LocationInfo locationInfo = event.getLocationInfo();
        LocationInfo.ResultBean.LocationBean locationBean = locationInfo.getResult().getLocation();
        double latitude = locationBean.getLat();
        double longitude = locationBean.getLng();

        LocationInfo.ResultBean.AddressComponentBean addressComponentBean = locationInfo.getResult().getAddressComponent();
        String province = addressComponentBean.getProvince();
        String city = addressComponentBean.getCity();
        addressComponentBean.getCountry();
        String district = addressComponentBean.getDistrict();
        String street = addressComponentBean.getStreet();
        String streetNumber = addressComponentBean.getStreet_number();

        String sematic_description = locationInfo.getResult().getSematic_description();
        // Fallback text when the geocoder gives no semantic description. For example, district
        // "D", street "S" and an empty street number give "DS". The shown text is always prefixed
        // with province and city, while the bean stores only the description.
        String addressDes = district + street + (StringUtils.isEmpty(streetNumber) ? "" : streetNumber);
        if (StringUtils.isEmpty(sematic_description)) {
            sematic_description = addressDes;
        }
        // The text view is found through contentView rather than the bound field, so this still
        // works if the event arrives while the fields are unbound.
        if (isStartPlace) {
            ((TextView) contentView.findViewById(R.id.tv_start_place)).setText(province + city + sematic_description);

            startPlace = new LocationInfoOfBaiDuMapBean();
            startPlace.setAddressDes(sematic_description);
            startPlace.setLatLng(new LatLng(latitude, longitude));
            startPlace.setProvince(province);
            startPlace.setCity(city);
            // The district is stored in the bean's country field, which submitOrder sends as
            // from_county or to_county.
            startPlace.setCountry(district);
        } else {
            ((TextView) contentView.findViewById(R.id.tv_end_place)).setText(province + city + sematic_description);

            endPlace = new LocationInfoOfBaiDuMapBean();
            endPlace.setAddressDes(sematic_description);
            endPlace.setLatLng(new LatLng(latitude, longitude));
            endPlace.setProvince(province);
            endPlace.setCity(city);
            endPlace.setCountry(district);
        }
    }

    @OnClick({R.id.btn_complete, R.id.iv_car_num, R.id.iv_driver_phone_num,
            R.id.iv_select_from_phone, R.id.tv_choose_receive, R.id.iv_add_phone_num,
            R.id.iv_del_phone_num_2, R.id.iv_del_phone_num_3, R.id.iv_start_place,
            R.id.iv_end_place, R.id.rl_back, R.id.tv_start_place, R.id.tv_end_place, R.id.tv_car_num, R.id.tv_driver_phone_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // Submitting needs a login token. Without one the login screen opens and nothing
                // is validated.
                if (StringUtils.isEmpty(getToken())) {
                    startActivity(new Intent(getContext(), LoginByPswActivity.class));
                } else {
                    if (validateInput()) {
                        showCreateOrderDialog();
                    }
                }
                break;
            case R.id.iv_add_phone_num:
                // Row 2 is revealed before row 3, and once both are visible further taps do
                // nothing. Together with onDelPhoneConfirm this keeps row 3 visible only when row
                // 2 is visible, with at most three search numbers.
                if (mSearchPhoneNum2.getVisibility() == View.GONE) {
                    mSearchPhoneNum2.setVisibility(View.VISIBLE);
                } else {
                    if (mSearchPhoneNum3.getVisibility() == View.GONE) {
                        mSearchPhoneNum3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_del_phone_num_2:
                // The flag must be set before the dialog opens, because the confirm handler reads
                // it later.
                deleteSecondPhone = true;
                showDelPhoneDialog();
                break;
            case R.id.iv_del_phone_num_3:
                deleteSecondPhone = false;
                showDelPhoneDialog();
                break;
            case R.id.rl_back:
                // The keyboard is hidden and the bottom bar restored before the host activity is
                // finished.
                hideKeyboard(mRootView);
                setLoadingState(false);
                getActivity().finish();
                break;
            case R.id.tv_start_place:
            case R.id.iv_start_place:
                Intent startIntent = new Intent(getContext(), BaiDuMapActivity.class);
                // The position extra is what later comes back in LocationEvent.getPosition to pick
                // the start or the end field.
                startIntent.putExtra("position", 0);
                startActivity(startIntent);
                break;
            case R.id.tv_end_place:
            case R.id.iv_end_place:
                Intent endIntent = new Intent(getContext(), BaiDuMapActivity.class);
                endIntent.putExtra("position", 1);
                startActivity(endIntent);
                break;
            case R.id.tv_car_num:
            case R.id.iv_car_num:
                // Choosing a car needs a login. The result returns with request code 0x123 and is
                // handled in onActivityResult.
                if (StringUtils.isEmpty(getToken())) {
                    startActivity(new Intent(getContext(), LoginByPswActivity.class));
                } else {
                    Intent carIntent = new Intent(getContext(), ChooseCarOrDriverActivity.class);
                    carIntent.putExtra("isChooseCar", true);
                    startActivityForResult(carIntent, 0x123);
                }
                break;
            case R.id.tv_driver_phone_num:
            case R.id.iv_driver_phone_num:
                // Same login check for the driver chooser. Its result returns with request code
                // 0x234.
                if (StringUtils.isEmpty(getToken())) {
                    startActivity(new Intent(getContext(), LoginByPswActivity.class));
                } else {
                    Intent driverIntent = new Intent(getContext(), ChooseCarOrDriverActivity.class);
                    driverIntent.putExtra("isChooseCar", false);
                    startActivityForResult(driverIntent, 0x234);
                }
                break;
            case R.id.iv_select_from_phone:
                // No contact is picked when every visible search field is already filled. For
                // example, if only row 1 shows and holds a number, the toast appears. If row 2 is
                // visible and empty, the picker opens and onActivityResult fills it.
                boolean isPhone2Visible = mSearchPhoneNum2.getVisibility() == View.VISIBLE;
                boolean isPhone3Visible = mSearchPhoneNum3.getVisibility() == View.VISIBLE;

                String phoneNum1 = mEtSearchPhoneNum1.getText().toString();
                String phoneNum2 = mEtSearchPhoneNum2.getText().toString();
                String phoneNum3 = mEtSearchPhoneNum3.getText().toString();

                boolean isPhone1Empty = StringUtils.isEmpty(phoneNum1);
                boolean isPhone2Empty = StringUtils.isEmpty(phoneNum2);
                boolean isPhone3Empty = StringUtils.isEmpty(phoneNum3);

                // every visible search phone field is already filled
                if ((isPhone2Visible && isPhone3Visible && !isPhone1Empty && !isPhone2Empty && !isPhone3Empty)
                        || (!isPhone1Empty && !isPhone2Visible && !isPhone3Visible)
                        || (isPhone2Visible && !isPhone3Visible && !isPhone1Empty && !isPhone2Empty)) {
                    ToastUtils.show(getContext(), "请清空旧手机号");
                    return;
                }

                // Without READ_CONTACTS, both branches request it with code 1, and
                // onRequestPermissionsResult opens the picker once the permission is granted. With
                // the permission, the picker opens directly under request code 0.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                    }
                } else {
                    hideKeyboard(mRootView);
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_choose_receive:
                // This request goes through the host activity with code 2. With the permission
                // already held, the picker opens under request code 2, whose result fills the
                // receiver name and phone.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 2);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 2);
                    }
                } else {
                    hideKeyboard(mRootView);
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires non-null startPlace and endPlace, which validateInput guarantees before the confirm
     * dialog can appear. Coordinates are sent as their double string forms.
     */
    private void submitOrder() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("source", "1");
        params.put("from_province", startPlace.getProvince());
        params.put("from_city", startPlace.getCity());
        params.put("from_county", startPlace.getCountry());
        params.put("from_address", startPlace.getAddressDes());
        params.put("from_longitude", String.valueOf(startPlace.getLatLng().longitude));
        params.put("from_latitude", String.valueOf(startPlace.getLatLng().latitude));
        params.put("to_province", endPlace.getProvince());
        params.put("to_city", endPlace.getCity());
        params.put("to_county", endPlace.getCountry());
        params.put("to_address", endPlace.getAddressDes());
        params.put("to_longitude", String.valueOf(endPlace.getLatLng().longitude));
        params.put("to_latitude", String.valueOf(endPlace.getLatLng().latitude));
        params.put("status", "1");
        params.put("company_name", mEtCompanyName.getText().toString());
        params.put("driver_id", driverId);
        params.put("truck_id", carId);
        params.put("goods_name", mEtGoodsName.getText().toString());
        params.put("weight", mEtGoodsWeight.getText().toString());
        params.put("receiver_name", mEtReceiveName.getText().toString());
        params.put("receiver_phone", mEtReceivePhone.getText().toString());

        // Search numbers are joined with commas only for visible rows. For example, row 1 "111",
        // row 2 visible with "222" and row 3 hidden give "111,222". A visible but empty row still
        // adds a comma.
        String phone1 = mEtSearchPhoneNum1.getText().toString();
        String phone2 = mEtSearchPhoneNum2.getText().toString();
        String phone3 = mEtSearchPhoneNum3.getText().toString();
        if (mSearchPhoneNum2.getVisibility() == View.VISIBLE) {
            phone1 = phone1 + "," + phone2;
        }
        if (mSearchPhoneNum3.getVisibility() == View.VISIBLE) {
            phone1 = phone1 + "," + phone3;
        }
        params.put("query_mobile", phone1);

        String remark = mRemarks.getText().toString();
        // The remark key is left out entirely when the remarks field is empty.
        if (!StringUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        LogUtils.log("新增车辆跟踪订单params: " + App.getGson().toJson(params));

        // The response is parsed into CreateOrder4CarTrackingBean, and its data code 0 is taken as
        // success.
        OkGo.<String>post("https://api.example/wuliuapi/index.php?service=V1Traceorder.TinsertOrders")
                .params(params)
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String json) {
                        LogUtils.log("新增车辆跟踪订单: " + json);
                        // The loading dialog from the start of submitOrder is closed before
                        // parsing, so it goes away even if the server reports failure.
                        CreateOrder4CarTrackingFragment.this.dismissLoadingDialog();
                        CreateOrder4CarTrackingBean createOrder4CarTrackingBean = App.getGson()
                                .fromJson(json, CreateOrder4CarTrackingBean.class);
                        // On success other screens are told through OrderChangedEvent, and the
                        // form, places and ids are cleared, so a second submit fails validation
                        // until everything is chosen again.
                        if (createOrder4CarTrackingBean.getData().getCode() == 0) {
                            EventBus.getDefault().post(new OrderChangedEvent());
                            startPlace = null;
                            endPlace = null;
                            mTvStartPlace.setText("");
                            mTvEndPlace.setText("");
                            mEtCompanyName.setText("");
                            mTvCarNum.setText("");
                            mEtReceiveName.setText("");
                            mEtReceivePhone.setText("");
                            mTvDriverPhoneNum.setText("");
                            mEtGoodsName.setText("");
                            mEtGoodsWeight.setText("");
                            mEtSearchPhoneNum1.setText("");
                            mEtSearchPhoneNum2.setText("");
                            mEtSearchPhoneNum3.setText("");
                            mRemarks.setText("");
                            carId = "";
                            driverId = "";
                        }
                        // The server's message is shown whether or not the order was created.
                        ToastUtils.show(CreateOrder4CarTrackingFragment.this.getContext(), createOrder4CarTrackingBean.getData().getMsg());
                    }
                });
    }

    private void showCreateOrderDialog() {
        // A second tap while the dialog is showing is ignored. The dialog is built only when the
        // field is null, which happens again after each cancel or confirm.
        if (createOrderDialog != null && createOrderDialog.isShowing()) {
            return;
        }
        if (createOrderDialog == null) {
            createOrderDialog = new Dialog(getContext(), R.style.myDialogStyle);
            Window window = createOrderDialog.getWindow();
            window.setContentView(createCreateOrderDialogView());
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        createOrderDialog.show();
    }

    private View createCreateOrderDialogView() {
        View view = View.inflate(getContext(), R.layout.dialog_delete_good, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.warm_create_order));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCreateOrderCancel);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onCreateOrderConfirm);
        return view;
    }

    private void onCreateOrderCancel(View view) {
        // Dropping the reference means the next showCreateOrderDialog builds a fresh dialog.
        createOrderDialog.dismiss();
        createOrderDialog = null;
    }

    private void onCreateOrderConfirm(View view) {
        // submitOrder runs before the dialog is dismissed and shows its own loading dialog.
        submitOrder();
        createOrderDialog.dismiss();
        createOrderDialog = null;
    }

    private void showDelPhoneDialog() {
        // Same show-once pattern as the create dialog. The reference is cleared on cancel, on
        // confirm and in onDestroyHook.
        if (delPhoneDialog != null && delPhoneDialog.isShowing()) {
            return;
        }
        if (delPhoneDialog == null) {
            delPhoneDialog = new Dialog(getContext(), R.style.myDialogStyle);
            Window window = delPhoneDialog.getWindow();
            window.setContentView(createDelPhoneDialogView());
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        delPhoneDialog.show();
    }

    private View createDelPhoneDialogView() {
        View view = View.inflate(getContext(), R.layout.dialog_delete_good, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.del_phone_num));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onDelPhoneCancel);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onDelPhoneConfirm);
        return view;
    }

    private void onDelPhoneCancel(View view) {
        delPhoneDialog.dismiss();
        delPhoneDialog = null;
    }

    private void onDelPhoneConfirm(View view) {
        // Deleting row 2 while row 3 is visible moves row 3's number up and hides row  3, so no
        // gap is left. For example, rows "111", "222", "333" become "111", "333" with row 3
        // hidden. Otherwise the chosen row is emptied and hidden.
        if (deleteSecondPhone) {
            if (mSearchPhoneNum3.getVisibility() == View.VISIBLE) {
                String phoneNum3 = mEtSearchPhoneNum3.getText().toString();
                mEtSearchPhoneNum2.setText(phoneNum3);
                mSearchPhoneNum3.setVisibility(View.GONE);
                mEtSearchPhoneNum3.setText("");
            } else {
                mEtSearchPhoneNum2.setText("");
                mSearchPhoneNum2.setVisibility(View.GONE);
            }
        } else {
            mEtSearchPhoneNum3.setText("");
            mSearchPhoneNum3.setVisibility(View.GONE);
        }
        delPhoneDialog.dismiss();
        delPhoneDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the search-phone picker request, is handled here. On denial a toast
        // explains the need, and on grant the contact picker opens with request code 0.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_contacts));
            } else {
                hideKeyboard(mRootView);
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when a picker or chooser is left without a choice, ends handling for
        // every request code.
        if (data == null) {
            return;
        }
        String[] phoneNumInfo;
        switch (requestCode) {
            case 0:
                if (data != null) {
                    phoneNumInfo = readContact(data.getData());
                    // Spaces are removed from the contact number, so "12 34" becomes "1234". The
                    // number fills the first empty field among rows 1 and 2 and otherwise
                    // overwrites row 3, with the cursor placed at the end.
                    String phoneNumber = phoneNumInfo[1].replaceAll(" ", "");
                    String phoneNum1 = mEtSearchPhoneNum1.getText().toString();
                    String phoneNum2 = mEtSearchPhoneNum2.getText().toString();
                    if (StringUtils.isEmpty(phoneNum1)) {
                        mEtSearchPhoneNum1.setText(phoneNumber);
                        mEtSearchPhoneNum1.setSelection(phoneNumber.length());
                    } else if (StringUtils.isEmpty(phoneNum2)) {
                        mEtSearchPhoneNum2.setText(phoneNumber);
                        mEtSearchPhoneNum2.setSelection(phoneNumber.length());
                    } else {
                        mEtSearchPhoneNum3.setText(phoneNumber);
                        mEtSearchPhoneNum3.setSelection(phoneNumber.length());
                    }
                }
                break;
            case 2:
                if (data != null) {
                    // For the receiver, the contact's display name and its space-stripped number
                    // fill the two receiver fields.
                    phoneNumInfo = readContact(data.getData());
                    String receiveName = phoneNumInfo[0];
                    mEtReceiveName.setText(receiveName);

                    String phoneNumber = phoneNumInfo[1].replaceAll(" ", "");
                    mEtReceivePhone.setText(phoneNumber);
                    mEtReceivePhone.setSelection(phoneNumber.length());
                }
                break;
            case 0x123:
                // The chooser returns the plate as carNum for display and carId for submission.
                carNum = data.getStringExtra("carNum");
                carId = data.getStringExtra("carId");
                mTvCarNum.setText(carNum);
                break;
            case 0x234:
                // The driver chooser returns the displayed phone and the driverId that submitOrder
                // sends.
                driverPhone = data.getStringExtra("phoneNumber");
                driverId = data.getStringExtra("driverId");
                mTvDriverPhoneNum.setText(driverPhone);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a two-element array of display name and phone number, or null when the contact query
     * gives no cursor. The name and contact id come from the first row of the picked contact.
     */
    private String[] readContact(Uri contactData) {
        String[] phoneNumInfo = new String[2];

        ContentResolver cr = getActivity().getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            phoneNumInfo[0] = name;

            // 取得联系人ID
            String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Phone rows are looked up by the contact id from the first query, and only the first
            // number is used. If there is no phone row the number is the empty string, and if the
            // query returns no cursor the slot stays null.
            Cursor phonesCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactID, null, null);
            if (phonesCursor != null) {
                String phoneNumber = phonesCursor.moveToFirst()
                        ? phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : "";
                //设置电话号码
                phoneNumInfo[1] = phoneNumber;
                phonesCursor.close();
            }
            // Both cursors are closed once the values are read out.
            cursor.close();
        } else {
            return null;
        }
        return phoneNumInfo;
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: start, end, receiver
     * name, receiver phone, car and driver. Company, goods, weight, search phones and remark are
     * not required.
     */
    private boolean validateInput() {
        if (startPlace == null || StringUtils.isEmpty(startPlace.getAddressDes())) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_choose_start_place));
            return false;
        }
        if (endPlace == null || StringUtils.isEmpty(endPlace.getAddressDes())) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_choose_end_place));
            return false;
        }
        if (StringUtils.isEmpty(mEtReceiveName.getText().toString())) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_name));
            return false;
        }
        if (StringUtils.isEmpty(mEtReceivePhone.getText().toString())) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_phone));
            return false;
        }
        if (StringUtils.isEmpty(carId)) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_input_car_num));
            return false;
        }
        if (StringUtils.isEmpty(driverId)) {
            ToastUtils.show(App.getInstance(), getString(R.string.warm_input_driver_num));
            return false;
        }
        return true;
    }

}
