/*
 * Lets a customer write a new evaluation of an order or edit an earlier one, then sends it to the
 * server. Order details arrive as intent extras and are shown in initViews; in edit mode
 * loadEvaluation fetches the saved evaluation and fills in the ratings, text and pictures. Each of
 * the four star ratings sets a score field and a has-rating flag through its listener, and
 * validateInput checks those flags before submitEvaluation posts every field. Up to three pictures
 * are kept as upload URLs in imageUrls, while picSlot records which slot a take-photo or delete
 * action targets. On a successful submit an event goes out on the default EventBus and the screen
 * closes.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.gyf.barlibrary.ImmersionBar;
import com.hedgehog.ratingbar.RatingBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.EvaStartBean;
import com.telnonia.tmscustomer.bean.EvaluateDetailBean;
import com.telnonia.tmscustomer.bean.NotifyCompleteEvaluateBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.UpDataPicBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.TakePhotoUtil;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EvaluationOfAddOrEditActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId; //订单号
    @BindView(R.id.tv_start_place)
    TextView mTvStartPlace; //起运地点
    @BindView(R.id.tv_end_place)
    TextView mTvEndPlace; //目的地点
    @BindView(R.id.tv_good_name)
    TextView mTvGoodName;
    @BindView(R.id.tv_good_weight)
    TextView mTvGoodWeight;
    @BindView(R.id.tv_order_date)
    TextView mTvOrderDate;
    @BindView(R.id.rt_all_evaluate)
    RatingBar mRtAllEvaluate; //总体评价
    @BindView(R.id.iv_nothing2)
    ImageView mIvNothing2;
    @BindView(R.id.ll_delivery)
    LinearLayout mLlDelivery;
    @BindView(R.id.rt_delivery)
    RatingBar mRtDelivery; //配送评价
    @BindView(R.id.tv_delivery)
    TextView mTvDelivery;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.rt_service)
    RatingBar mRtService; //服务态度
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.ll_good_break)
    LinearLayout mLlGoodBreak;
    @BindView(R.id.rt_good_break)
    RatingBar mRtGoodBreak; //物品完好度
    @BindView(R.id.tv_good_break)
    TextView mTvGoodBreak;
    @BindView(R.id.et_content)
    EditText mEtContent; //内容
    @BindView(R.id.tv_content_count)
    TextView mTvContentCount;
    @BindView(R.id.iv_pic1)
    ImageView mIvPic1; //上传图片
    @BindView(R.id.iv_del_pic1)
    ImageView mIvDelPic1;
    @BindView(R.id.rl_pic2)
    RelativeLayout mRlPic2;
    @BindView(R.id.iv_pic2)
    ImageView mIvPic2;
    @BindView(R.id.iv_del_pic2)
    ImageView mIvDelPic2;
    @BindView(R.id.rl_pic3)
    RelativeLayout mRlPic3;
    @BindView(R.id.iv_pic3)
    ImageView mIvPic3;
    @BindView(R.id.iv_del_pic3)
    ImageView mIvDelPic3;
    @BindView(R.id.iv_hide_name)
    ImageView mIvHideName;
    @BindView(R.id.iv_nothing)
    ImageView mIvNothing;
    @BindView(R.id.ll_nothing)
    LinearLayout mLlNothing;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Confirmation dialog for removing a picture; it is set back to null after each dismissal, so
     * showDeletePicDialog builds a fresh one on the next delete tap.
     */
    private Dialog deleteDialog;
    /**
     * Both come from intent extras and are sent with the load request and the submit request.
     */
    private String orderId, customerId;
    /**
     * Read from the "is_from_edit" extra; it picks the title, triggers loadEvaluation and becomes
     * the "type" parameter on submit.
     */
    private boolean isEditMode;

    //总评星分数, 配送评价分数, 服务态度分数, 物品完好分数
    private int totalStar, deliveryStar, serviceStar, goodBreakStar;
    /**
     * Indexed by star count minus one, so 1 star maps to index 0 and 5 stars to index 4.
     */
    private String[] rateLabels = {"很差", "一般", "满意", "非常满意", "无可挑剔"};
    /**
     * Upload URLs in slot order; the list size decides which picture view acts as the add button
     * and which delete icons show.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * 1-based slot number, set before the camera or delete dialog opens and read back later in
     * onActivityResult and confirmDeletePic.
     */
    private int picSlot; //当前操作的图片位置
    /**
     * Each flag becomes true when its rating listener fires or when edit data is restored;
     * validateInput requires all four.
     */
    private boolean hasTotalRating, hasDeliveryRating, hasServiceRating, hasGoodBreakRating; //是否包含各项星数评分

    @Override
    public View getLayoutView() {
        // ButterKnife.bind must run before any bound field is touched, including the status bar
        // view used just below.
        View view = View.inflate(this, R.layout.activity_evaluation_of_add_or_edit, null);
        ButterKnife.bind(this, view);
        // On API 19 and above the placeholder is shown and given the status bar's height, so the
        // layout reserves that space; on older versions it is removed.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);

        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) mLlStatusBar.getLayoutParams();
            params0.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params0);
        }
        return view;
    }

    @Override
    public void initViews() {
        // These two ids are stored for the load and submit requests; the remaining extras are only
        // displayed.
        orderId = getIntent().getStringExtra("order_id");
        customerId = getIntent().getStringExtra("customer_id");

        String orderMainSn = getIntent().getStringExtra("order_main_sn"); //订单号
        mTvOrderId.setText("订单号: " + orderMainSn);

        String fromProvince = getIntent().getStringExtra("from_province"); //起运省份
        String fromCity = getIntent().getStringExtra("from_city"); //起运城市
        String fromCounty = getIntent().getStringExtra("from_county"); //起运区县
        // When the city is empty or equals either of two string resources, the province is shown
        // instead; for example an empty city with province "P" and county "C" displays "P.C".
        fromCity = (StringUtils.isEmpty(fromCity) || getString(R.string.city_area).equals(fromCity)
                || getString(R.string.country_area).equals(fromCity)) ? fromProvince : fromCity;
        mTvStartPlace.setText(fromCity + "." + fromCounty);

        String toProvince = getIntent().getStringExtra("to_province"); //目的省份
        String toCity = getIntent().getStringExtra("to_city"); //目的城市
        String toCounty = getIntent().getStringExtra("to_county"); //目的区县
        toCity = (StringUtils.isEmpty(toCity) || getString(R.string.city_area).equals(toCity)
                || getString(R.string.country_area).equals(toCity)) ? toProvince : toCity;
        mTvEndPlace.setText(toCity + "." + toCounty);

        String goodsName = getIntent().getStringExtra("goods_name");
        mTvGoodName.setText("物品：" + goodsName);

        double totalWeight = getIntent().getDoubleExtra("total_weight", 0);
        // The pattern keeps two decimals, so a weight of 2.5 displays as "2.50". padLeadingZero
        // prefixes "0" to text starting with a dot, and a weight of exactly zero is shown as "0"
        // rather than "0.00".
        String weight = new DecimalFormat("######0.00").format(totalWeight);
        weight = padLeadingZero(weight);
        if (totalWeight == 0) {
            weight = "0";
        }
        mTvGoodWeight.setText(getString(R.string.good_weight) + " " + weight + getString(R.string.t));

        String createDate = getIntent().getStringExtra("create_time"); //下单日期时间
        // A timestamp longer than 10 characters is cut to its first 10; for a value in "yyyy-MM-dd
        // HH:mm:ss" form that leaves just the date part. Shorter or empty values are shown as they
        // are.
        createDate = (!StringUtils.isEmpty(createDate) && createDate.length() > 10)
                ? createDate.substring(0, 10) : createDate;
        mTvOrderDate.setText("下单日期：" + createDate);

        setupListeners();

        // The title and the decision to restore old data both depend on this extra.
        isEditMode = getIntent().getBooleanExtra("is_from_edit", false);
        mTvTitle.setText(getString(isEditMode ? R.string.change_evaluate : R.string.send_evaluate));
        if (isEditMode) { //若为编辑状态, 则请求历史评价并进行数据还原
            loadEvaluation();
        }
    }

    private void loadEvaluation() {
        // The loading dialog is dismissed at the start of the success callback.
        showLoadingDialog();

        //获取历史评价
        OkGo.<String>post("https://logistics-api.example/wuliuapi/index.php?service=V1Customer.EvaluationInfo")
                .params("order_id", orderId, new boolean[0])
                .params("customer_id", customerId, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String body) {
                        dismissLoadingDialog();
                        Logger.d("评价详情: " + body);

                        // The code inside the nested data object decides the outcome: 0 restores
                        // the saved evaluation, anything else toasts the server's message.
                        EvaluateDetailBean detailBean = App.getGson().fromJson(body, EvaluateDetailBean.class);
                        if (detailBean.getData().getCode() == 0) {

                            EvaluateDetailBean.DataBeanX.DataBean data = detailBean.getData().getData();

                            //评价内容
                            String evaContent = data.getEva_content();
                            mEtContent.setText(evaContent);
                            // Moves the cursor to the end and updates the counter; for example 20
                            // characters shows "20/140". An empty saved text leaves the counter
                            // untouched.
                            if (!StringUtils.isEmpty(evaContent)) {
                                mEtContent.setSelection(evaContent.length());
                                String contentCount = String.format("%d/140", evaContent.length());
                                mTvContentCount.setText(contentCount);
                            }

                            //评价图片
                            String evaImages = data.getEva_images();
                            if (!StringUtils.isEmpty(evaImages)) {
                                // Saved pictures arrive as one comma-separated string; each URL is
                                // appended in order and refreshPicViews runs after each append, so
                                // the slots fill one by one.
                                String[] imgs = evaImages.split(",");
                                if (imgs != null && imgs.length > 0) {
                                    for (String img : imgs) {
                                        imageUrls.add(img);
                                        refreshPicViews();
                                    }
                                }
                            }

                            //是否显示用户名: 0为不显示, 1为显示
                            int showNameType = data.getEva_isshow_name();
                            // A selected hide-name icon means the name is hidden, so a server
                            // value of 0 maps to selected.
                            mIvHideName.setSelected(showNameType == 0);

                            //评价星级
                            showRatingLayouts();

                            //各项评分
                            EvaluateDetailBean.DataBeanX.DataBean.EvaStarJsonBean evaJson = data.getEva_star_json();

                            // Each restored score is stored in its field, its flag is set and its
                            // bar updated, so validateInput passes without the user rating again.
                            goodBreakStar = evaJson.get包装();
                            hasGoodBreakRating = true;
                            mRtGoodBreak.setStar(goodBreakStar);

                            deliveryStar = evaJson.get配送();
                            hasDeliveryRating = true;
                            mRtDelivery.setStar(deliveryStar);

                            serviceStar = evaJson.get服务();
                            hasServiceRating = true;
                            mRtService.setStar(serviceStar);

                            // The labels use the same star-minus-one indexing as the rating
                            // listeners, so a restored 3 shows rateLabels[2].
                            mTvGoodBreak.setText(rateLabels[goodBreakStar - 1]);
                            mTvDelivery.setText(rateLabels[deliveryStar - 1]);
                            mTvService.setText(rateLabels[serviceStar - 1]);

                            // The total score is restored last, with its flag, so a resubmit sends
                            // the same overall rating.
                            totalStar = data.getEva_star();
                            hasTotalRating = true;
                            mRtAllEvaluate.setStar(totalStar);
                        } else {
                            ToastUtils.show(App.getAppContext(), detailBean.getData().getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.iv_pic1, R.id.iv_del_pic1, R.id.iv_pic2,
            R.id.iv_del_pic2, R.id.iv_pic3, R.id.iv_del_pic3, R.id.iv_hide_name,
            R.id.btn_send})
    public void onViewClicked(View view) {
        // Each picture view opens the camera when it is the next empty slot and opens the viewer
        // for its picture otherwise; each delete icon records its slot and asks for confirmation.
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.iv_pic1: //上传第1张图片
                // Slot 1 is the add button only when no picture exists; the camera is started with
                // request code 3, which onActivityResult handles, and a 400 by 400 size.
                if (imageUrls.size() == 0) {
                    picSlot = 1;
                    startTakePhoto(3, 400, 400);
                } else {
                    openPhotoViewer(imageUrls.get(0), 2000, "查看图片");
                }
                break;
            case R.id.iv_del_pic1:
                picSlot = 1;
                showDeletePicDialog();
                break;
            case R.id.iv_pic2: //上传第2张图片
                // Slot 2 adds only when exactly one picture exists; with two or three pictures it
                // shows the second one.
                if (imageUrls.size() == 1) {
                    picSlot = 2;
                    startTakePhoto(3, 400, 400);
                } else {
                    openPhotoViewer(imageUrls.get(1), 2000, "查看图片");
                }
                break;
            case R.id.iv_del_pic2:
                picSlot = 2;
                showDeletePicDialog();
                break;
            case R.id.iv_pic3: //上传第3张图片
                // Slot 3 adds only when exactly two pictures exist; with three it shows the third
                // one.
                if (imageUrls.size() == 2) {
                    picSlot = 3;
                    startTakePhoto(3, 400, 400);
                } else {
                    openPhotoViewer(imageUrls.get(2), 2000, "查看图片");
                }
                break;
            case R.id.iv_del_pic3:
                picSlot = 3;
                showDeletePicDialog();
                break;
            case R.id.iv_hide_name:
                // Toggles whether the user's name is hidden; submitEvaluation reads this selected
                // state.
                boolean isSelected = mIvHideName.isSelected();
                mIvHideName.setSelected(!isSelected);
                break;
            case R.id.btn_send: //发送评价
                // Nothing is sent unless all four ratings exist and the content length rule holds.
                if (validateInput()) {
                    submitEvaluation();
                }
                break;
        }
    }

    private void submitEvaluation() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(isEditMode ? 0 : 1)); //评价类型: 0为编辑评价, 1为新增评价
        params.put("customer_id", customerId); //客户id
        params.put("order_id", orderId); //订单id
        // The three sub-scores are serialised with Gson into one JSON string parameter.
        EvaStartBean evaStartBean = new EvaStartBean();
        evaStartBean.set包装(goodBreakStar);
        evaStartBean.set配送(deliveryStar);
        evaStartBean.set服务(serviceStar);
        params.put("eva_star_json", App.getGson().toJson(evaStartBean)); //各项评分
        params.put("eva_star", String.valueOf(totalStar)); //总评
        params.put("eva_content", mEtContent.getText().toString()); //评价内容
        // URLs are joined with commas and the trailing comma dropped, so ["a","b"] builds "a,b,"
        // and sends "a,b"; an empty list sends an empty string.
        if (imageUrls.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String url : imageUrls) {
                sb.append(url);
                sb.append(",");
            }
            params.put("eva_images", sb.substring(0, sb.length() - 1)); //评价图片
        } else {
            params.put("eva_images", "");
        }
        // Inverse of the restore step: a selected hide-name icon sends 0.
        params.put("eva_isshow_name", String.valueOf(mIvHideName.isSelected() ? 0 : 1)); //是否显示用户名: 0为不显示, 1为显示

        Logger.d("新增或修改评价 params: " + App.getGson().toJson(params));

        //新增或修改评价
        OkGo.<String>post("https://logistics-api.example/wuliuapi/index.php?service=V1Customer.EditEvaluation")
                .params(params, new boolean[0])
                .execute(new JsonCallback(EvaluationOfAddOrEditActivity.this) {
                    @Override
                    public void onSuccess(String body) {
                        Logger.d("新增或修改评价: " + body);
                        ResponseBean responseBean = App.getGson().fromJson(body, ResponseBean.class);
                        // On a non-zero code the server message is shown and the screen stays
                        // open so the user can try again.
                        if (responseBean.getData().getCode() == 0) {
                            ToastUtils.show(EvaluationOfAddOrEditActivity.this.getApplicationContext(), responseBean.getData().getMsg());

                            // Tells EventBus subscribers that an evaluation was completed before
                            // this screen closes.
                            EventBus.getDefault().post(new NotifyCompleteEvaluateBean());

                            hideKeyboard();
                            finish();
                        } else {
                            ToastUtils.show(App.getAppContext(), responseBean.getData().getMsg());
                        }
                    }
                });
    }

    //验证输入合法性
    private boolean validateInput() {
        String content = mEtContent.getText().toString();

        boolean isInputCorrect;
        // Checks run in the order total, packaging, delivery, service; only the first missing
        // rating is toasted and the method returns false.
        if (!hasTotalRating) {
            ToastUtils.show(getApplicationContext(), "请选择总评");
            isInputCorrect = false;
        } else if (!hasGoodBreakRating) {
            ToastUtils.show(getApplicationContext(), "请选择包装评价");
            isInputCorrect = false;
        } else if (!hasDeliveryRating) {
            ToastUtils.show(getApplicationContext(), "请选择配送评价");
            isInputCorrect = false;
        } else if (!hasServiceRating) {
            ToastUtils.show(getApplicationContext(), "请选择服务评价");
            isInputCorrect = false;
        } else if (!StringUtils.isEmpty(content) && content.length() > 0 && content.length() < 8) {
            ToastUtils.show(getApplicationContext(), "评价内容不得小于8个字");
            isInputCorrect = false;
        } else {
            isInputCorrect = true;
        }
        return isInputCorrect;
    }

    //显示删除图片确认对话框
    private void showDeletePicDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = new Dialog(this, R.style.myDialogStyle);
            Window window = deleteDialog.getWindow();
            // The view comes from createDeletePicDialogView, and the transparent background lets
            // the layout's own shape show.
            window.setContentView(createDeletePicDialogView());
            window.setBackgroundDrawableResource(android.R.color.transparent);
            deleteDialog.show();
        }
    }

    private View createDeletePicDialogView() {
        View view = View.inflate(EvaluationOfAddOrEditActivity.this, R.layout.dialog_delete_good, null);
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvContent.setText(getString(R.string.warm_confirm_del_pic));

        // Cancel only closes the dialog; confirm removes the picture at picSlot and then closes
        // it.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDeletePicDialog(v));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmDeletePic(v));

        return view;
    }

    private void dismissDeletePicDialog(View v) {
        // Clearing the reference lets showDeletePicDialog build a new dialog next time.
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    private void confirmDeletePic(View v) {
        // Slot 3, and any value other than 1 or 2, removes index 2. Removing shifts later URLs
        // down, so deleting slot 1 from [a,b,c] leaves [b,c] in slots 1 and 2.
        if (picSlot == 1) {
            imageUrls.remove(0);
            refreshPicViews();
        } else if (picSlot == 2) {
            imageUrls.remove(1);
            refreshPicViews();
        } else {
            imageUrls.remove(2);
            refreshPicViews();
        }

        // Same clean-up as cancel, so the next delete builds a fresh dialog.
        deleteDialog.dismiss();
        deleteDialog = null;
    }

    //刷新图片列表
    private void refreshPicViews() {
        // For n pictures, the first n slots show their images with delete icons, slot n+1 shows
        // the add image and later slots are INVISIBLE, which keeps their layout space.
        if (imageUrls.size() == 0) {
            mRlPic2.setVisibility(View.INVISIBLE);
            mRlPic3.setVisibility(View.INVISIBLE);
            mIvDelPic1.setVisibility(View.INVISIBLE);
            mIvDelPic2.setVisibility(View.INVISIBLE);
            mIvDelPic3.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic1);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic2);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic3);
        } else if (imageUrls.size() == 1) {
            mRlPic2.setVisibility(View.VISIBLE);
            mRlPic3.setVisibility(View.INVISIBLE);
            mIvDelPic1.setVisibility(View.VISIBLE);
            mIvDelPic2.setVisibility(View.INVISIBLE);
            mIvDelPic3.setVisibility(View.INVISIBLE);
            Glide.with(this).load(imageUrls.get(0)).dontAnimate().into(mIvPic1);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic2);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic3);
        } else if (imageUrls.size() == 2) {
            mRlPic2.setVisibility(View.VISIBLE);
            mRlPic3.setVisibility(View.VISIBLE);
            mIvDelPic1.setVisibility(View.VISIBLE);
            mIvDelPic2.setVisibility(View.VISIBLE);
            mIvDelPic3.setVisibility(View.INVISIBLE);
            Glide.with(this).load(imageUrls.get(0)).dontAnimate().into(mIvPic1);
            Glide.with(this).load(imageUrls.get(1)).dontAnimate().into(mIvPic2);
            Glide.with(this).load(R.drawable.add_pic).dontAnimate().into(mIvPic3);
        } else {
            mRlPic2.setVisibility(View.VISIBLE);
            mRlPic3.setVisibility(View.VISIBLE);
            mIvDelPic1.setVisibility(View.VISIBLE);
            mIvDelPic2.setVisibility(View.VISIBLE);
            mIvDelPic3.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrls.get(0)).dontAnimate().into(mIvPic1);
            Glide.with(this).load(imageUrls.get(1)).dontAnimate().into(mIvPic2);
            Glide.with(this).load(imageUrls.get(2)).dontAnimate().into(mIvPic3);
        }
    }

    //查看图片
    private void openPhotoViewer(String imagePath, int requestCode, String title) {
        // An empty path does nothing; otherwise one image is opened in look-only mode with request
        // code 2000, which onActivityResult ignores.
        if (!StringUtils.isEmpty(imagePath)) {
            ArrayList<ThumbViewInfo> list = new ArrayList<>();
            ThumbViewInfo info = new ThumbViewInfo(imagePath);
            list.add(info);
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putParcelableArrayListExtra("imagePaths", list);
            intent.putExtra("position", 0);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("titleName", title);
            intent.putExtra("isOnlyLook", true);
            startActivityForResult(intent, requestCode);
        }
    }

    //跳转到拍照工具类
    private void startTakePhoto(int requestCode, int width, int height) {
        // The requested width and height go along as extras; the result comes back to
        // onActivityResult under the request code.
        Intent intent = new Intent();
        intent.setClass(this, TakePhotoUtil.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        startActivityForResult(intent, requestCode);
    }

    //拍照完回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, and only the take-photo request code 3 triggers an
        // upload.
        if (data != null) {
            if (requestCode == 3) {
                String photoUrl = data.getStringExtra("photoUrl");
                // The path returned as "photoUrl" is uploaded as the multipart "file" parameter.
                File imgPicture = new File(photoUrl);

                //上传照片
                showLoadingDialog();
                // The loading dialog cannot be cancelled during the upload; onSuccess makes it
                // cancelable again.
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                }
                OkGo.<String>post("https://common-api.example/commonapi/index.php?action=Upload.upload1")
                        .params("file", imgPicture)
                        .execute(new JsonCallback(this) {
                            @Override
                            public void onSuccess(String body) {
                                // Empty strings and empty arrays become null before parsing, so
                                // {"url":""} turns into {"url":null}.
                                body = body.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null"); //将空字符串和空数组替换为null
                                if (loadingDialog != null) {
                                    loadingDialog.setCancelable(true);
                                }
                                LogUtils.log("文件照片: " + body);
                                UpDataPicBean upDataPicBean = App.getGson().fromJson(body, UpDataPicBean.class);
                                // Only code 0 stores the new URL; any other code leaves the
                                // pictures unchanged.
                                if (upDataPicBean.getData().getCode() == 0) {
                                    String url = upDataPicBean.getData().getUrl();
                                    // Slot 1 appends to an empty list or replaces index 0; slot 2
                                    // appends when one picture exists or replaces index 1; slot 3
                                    // drops a third URL if present and appends. For example [a,b]
                                    // with slot 3 becomes [a,b,c].
                                    if (picSlot == 1) {
                                        if (imageUrls.size() == 0) {
                                            imageUrls.add(url);
                                        } else {
                                            imageUrls.remove(0);
                                            imageUrls.add(0, url);
                                        }
                                    } else if (picSlot == 2) {
                                        if (imageUrls.size() == 1) {
                                            imageUrls.add(url);
                                        } else {
                                            imageUrls.remove(1);
                                            imageUrls.add(1, url);
                                        }
                                    } else {
                                        mIvDelPic3.setVisibility(View.VISIBLE);
                                        if (imageUrls.size() == 3) {
                                            imageUrls.remove(2);
                                        }
                                        imageUrls.add(url);
                                    }
                                    refreshPicViews();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Called after the first total rating and after restoring an edited evaluation.
     */
    private void showRatingLayouts() {
        mLlDelivery.setVisibility(View.VISIBLE);
        mLlService.setVisibility(View.VISIBLE);
        mLlGoodBreak.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        // Each rating bar reports its value to a handler that stores the score and sets its flag.
        mRtAllEvaluate.setOnRatingChangeListener(rating -> onTotalRatingChanged(rating)); //监听总体评价变化
        mRtDelivery.setOnRatingChangeListener(rating -> onDeliveryRatingChanged(rating)); //监听配送评价变化
        mRtService.setOnRatingChangeListener(rating -> onServiceRatingChanged(rating)); //监听服务态度变化
        mRtGoodBreak.setOnRatingChangeListener(rating -> onGoodBreakRatingChanged(rating)); //监听物品完好变化
        mEtContent.addTextChangedListener(new TextWatcher() { //监听输入框变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Updates the counter on every edit; for example 12 characters shows "12/140".
                int length = StringUtils.isEmpty(string) ? 0 : string.length();
                String count = String.format("%d/140", length);
                mTvContentCount.setText(count);
            }
        });
    }

    /**
     * The float rating is truncated to int, so 3.0 becomes 3; choosing a total also reveals the
     * sub-rating rows.
     */
    private void onTotalRatingChanged(float rating) { //总体评价
        hasTotalRating = true;
        totalStar = (int) rating;
        showRatingLayouts();
    }

    private void onDeliveryRatingChanged(float rating) { //配送评价
        hasDeliveryRating = true;
        deliveryStar = (int) rating;
        // The label comes from rateLabels at stars minus one; for example 4 stars shows
        // rateLabels[3].
        mTvDelivery.setText(rateLabels[deliveryStar - 1]);
    }

    private void onServiceRatingChanged(float rating) { //服务态度
        hasServiceRating = true;
        serviceStar = (int) rating;
        mTvService.setText(rateLabels[serviceStar - 1]);
    }

    private void onGoodBreakRatingChanged(float rating) { //物品完好
        hasGoodBreakRating = true;
        goodBreakStar = (int) rating;
        mTvGoodBreak.setText(rateLabels[goodBreakStar - 1]);
    }

    //字符串最前面增加0
    private String padLeadingZero(String string) {
        // Adds a leading "0" only when the dot is the first character: ".50" becomes "0.50", while
        // "1.50" is returned unchanged.
        return string.indexOf(".") == 0 ? "0" + string : string;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable is turned on, and the keyboard listener registered here does nothing.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .setOnKeyboardListener((isPopKeyboard, keyboardHeight) -> onKeyboardStateChanged(isPopKeyboard, keyboardHeight))
                .init();
    }

    private static void onKeyboardStateChanged(boolean isPopKeyboard, int keyboardHeight) {
        //键盘状态变化时无需处理
    }

    @Override
    protected void onDestroy() {
        // The delete dialog is dismissed on destroy so its window does not outlive the activity.
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
}
