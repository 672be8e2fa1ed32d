/*
 * Lists orders the user can evaluate or has evaluated, with one of two layouts chosen by each
 * item's type. Type 0 (not yet evaluated) shows route, first goods name, weight, freight, order
 * date and an evaluate button. Type 1 (evaluated) shows three sub-rating labels, overall stars,
 * review text, up to three images, the evaluation date and a change button. Both types share the
 * same margins, company name and rating header. Items must report type 0 or 1; any other type gets
 * only the shared header filled in.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.EvaStartBean;
import com.telnonia.tmscustomer.bean.EvaluationByMeBean;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class EvaluationByMeAdapter extends BaseMultiItemQuickAdapter<EvaluationByMeBean.DataBeanX.DataBean.OrderBean, BaseViewHolder> {
    /**
     * The list passed to the constructor; used only to detect the last row when setting the bottom
     * margin.
     */
    private List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean> orderList;
    /**
     * Indexed by rating minus 1, so ratings 1 to 5 map to these five labels, and any other value
     * throws.
     */
    private String[] ratingLabels = {"很差", "一般", "满意", "非常满意", "无可挑剔"};

    @Override
    protected void convert(BaseViewHolder helper, EvaluationByMeBean.DataBeanX.DataBean.OrderBean item) {
        bindOrder(helper, item);
    }

    /**
     * The raw List must hold OrderBean items; addItemType links each type to the layout used to
     * inflate it.
     */
    public EvaluationByMeAdapter(List data) {
        super(data);
        this.orderList = data;
        addItemType(0, R.layout.item_evaluation_by_me_undone);
        addItemType(1, R.layout.item_evaluation_by_me_done);
    }

    protected void bindOrder(BaseViewHolder v, EvaluationByMeBean.DataBeanX.DataBean.OrderBean element) {
        int adapterPosition = v.getAdapterPosition();
        LinearLayout rl_item = v.getView(R.id.rl_item);
        RecyclerView.LayoutParams js = (RecyclerView.LayoutParams) rl_item.getLayoutParams();
        // First row gets a 20dp top margin and the others 10dp; only the last row gets a 10dp
        // bottom margin. For example, with 3 orders, row 2 gets both 10dp margins.
        js.topMargin = App.getInstance().getResources().getDimensionPixelSize(adapterPosition == 0 ? R.dimen.dimen_20dp : R.dimen.dimen_10dp);
        js.bottomMargin = adapterPosition == orderList.size() - 1 ? App.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_10dp) : 0;
        rl_item.setLayoutParams(js);

        // 公司名
        TextView tv_company_name = v.getView(R.id.tv_company_name);
        String name = element.getU_name();
        // An empty name falls back to the no_name string.
        tv_company_name.setText(StringUtils.isEmpty(name) ? App.getInstance().getString(R.string.no_name) : name);
        // 好评率
        TextView tv_favorable_rat = v.getView(R.id.tv_favorable_rat);
        String star = element.getStar();
        // An empty rate clears the text instead of showing the label alone.
        tv_favorable_rat.setText(StringUtils.isEmpty(star) ? "" : String.format("好评率%s", star));
        // 是否可评价
        boolean can_eva = element.isCan_eva();
        // Fields specific to each layout; views that exist in only one layout are looked up only
        // in its case.
        switch (element.getItemType()) {
            case 0:
                // 始发地省
                String from_province = element.getFrom_province();
                // 始发地市
                String from_city = element.getFrom_city();
                // 始发地区
                String from_county = element.getFrom_county();
                // 目的地省
                String to_province = element.getTo_province();
                // 目的地市
                String to_city = element.getTo_city();
                // 目的地区
                String to_county = element.getTo_county();
                // The city is used unless it is empty or equals the city_area or country_area
                // placeholder strings; in that case the province is used. For example, a city
                // equal to city_area with county C shows the province followed by C.
                String fromPlace = !StringUtils.isEmpty(from_city) && !App.getInstance().getString(R.string.city_area).equals(from_city)
                        && !App.getInstance().getString(R.string.country_area).equals(from_city) ?
                        from_city : from_province;
                String toPlace = !StringUtils.isEmpty(to_city) && !App.getInstance().getString(R.string.city_area).equals(to_city)
                        && !App.getInstance().getString(R.string.country_area).equals(to_city) ?
                        to_city : to_province;
                TextView tv_start_place = v.getView(R.id.tv_start_place);
                tv_start_place.setText(fromPlace + from_county);
                TextView tv_end_place = v.getView(R.id.tv_end_place);
                tv_end_place.setText(toPlace + to_county);
                // 物品
                String good = "";
                List<EvaluationByMeBean.DataBeanX.DataBean.OrderBean.GoodsListBean> goods_list = element.getGoods_list();
                // Only the first goods item's name is shown, and the text is set only when the
                // list has at least one item.
                if (goods_list != null && goods_list.size() > 0) {
                    good = goods_list.get(0).getGoods_name();
                    v.setText(R.id.tv_good_name, "物品:" + good);
                }
                // 货物重量
                DecimalFormat df = new DecimalFormat("######0.00");
                double weight = element.getTotal_weight();
                String weight_str = df.format(weight);
                // padLeadingZero puts "0" before a result that starts with "."; for example, 2.5
                // formats as "2.50".
                weight_str = padLeadingZero(weight_str);
                // An exact zero weight shows as "0" rather than "0.00".
                weight_str = weight == 0 ? "0" : weight_str;
                v.setText(R.id.tv_good_weight, App.getInstance().getString(R.string.good_weight) + " " + weight_str + App.getInstance().getString(R.string.t));

                // 运费
                String price = element.getQuote_price();
                // The quoted price string must parse as a number; null or non-numeric text throws
                // here. The formatted value is parsed again so that zero can be shown as "--".
                price = df.format(Double.valueOf(price));
                if (Double.valueOf(price) == 0) {
                    price = "--";
                    v.setText(R.id.tv_freight, "运费: ¥" + price);
                } else {
                    v.setText(R.id.tv_freight, "运费: ¥" + padLeadingZero(price));
                }

                // 下单日期
                String create_time = element.getCreate_time();
                // Timestamps longer than 10 characters are cut to their first 10; shorter ones are
                // shown as they are, and null appears as "null".
                v.setText(R.id.tv_eva_time, "下单日期：" + (!StringUtils.isEmpty(create_time) && create_time.length() > 10 ?
                        create_time.substring(0, 10) : create_time));
                // 去评价按钮
                v.setVisible(R.id.btn_to_evaluate, can_eva);
                // The listener is registered only when the button is visible.
                if (can_eva) {
                    v.addOnClickListener(R.id.btn_to_evaluate);
                }
                break;
            case 1:
                // 评价星星数
                String eva_star = element.getEva_star();
                // eva_star holds JSON for the three sub-ratings; Gson returns null for a null
                // string, which would fail on the next lines.
                EvaStartBean evaStartBean = App.getGson().fromJson(eva_star, EvaStartBean.class);
                // 包装
                int packaging = evaStartBean.get包装() - 1;
                // 配送
                int delivery = evaStartBean.get配送() - 1;
                // 服务
                int service = evaStartBean.get服务() - 1;
                // For example, a packaging rating of 5 gives index 4, which is the last label.
                v.setText(R.id.tv_good_break, String.format("包装：%s", ratingLabels[packaging]));
                v.setText(R.id.tv_delivery, String.format("配送：%s", ratingLabels[delivery]));
                v.setText(R.id.tv_service, String.format("服务：%s", ratingLabels[service]));
                int general_eva = element.getGeneral_eva();
                RatingBar ratingbar = v.getView(R.id.ratingbar);
                // The overall rating is used directly as the star count.
                ratingbar.setStar(general_eva);
                // 评价内容
                String eva_content = element.getEva_content();
                v.setText(R.id.tv_content, StringUtils.isEmpty(eva_content) ? "" : String.format("评价内容：%s", eva_content));
                // 最多显示三张图片
                ImageView iv_pic1 = v.getView(R.id.iv_pic1);
                ImageView iv_pic2 = v.getView(R.id.iv_pic2);
                ImageView iv_pic3 = v.getView(R.id.iv_pic3);
                // All three are hidden first so that a recycled row does not show images from a
                // previous item.
                iv_pic1.setVisibility(View.GONE);
                iv_pic2.setVisibility(View.GONE);
                iv_pic3.setVisibility(View.GONE);
                String eva_images = element.getEva_images();
                String[] eva_image = null;
                if (!StringUtils.isEmpty(eva_images)) {
                    // A comma-separated list of image addresses; for example, "a,b" shows pic1 and
                    // pic2 and leaves pic3 hidden.
                    eva_image = eva_images.split(",");
                    if (eva_image != null && eva_image.length > 0) {
                        if (eva_image.length >= 1) {
                            iv_pic1.setVisibility(View.VISIBLE);
                            String pic = eva_image[0];
                            // Loaded with the application context, and dontAnimate turns off
                            // Glide's fade-in.
                            Glide.with(App.getInstance()).load(pic).dontAnimate().into(iv_pic1);
                        }
                        if (eva_image.length >= 2) {
                            iv_pic2.setVisibility(View.VISIBLE);
                            String pic = eva_image[1];
                            Glide.with(App.getInstance()).load(pic).dontAnimate().into(iv_pic2);
                        }
                        if (eva_image.length == 3) {
                            iv_pic3.setVisibility(View.VISIBLE);
                            String pic = eva_image[2];
                            Glide.with(App.getInstance()).load(pic).dontAnimate().into(iv_pic3);
                        }
                    }
                }

                // 评价日期
                String eva_time = element.getEva_time();
                // Same 10-character cut as the order date, but without a label prefix.
                v.setText(R.id.tv_eva_time, !StringUtils.isEmpty(eva_time) && eva_time.length() > 10 ?
                        eva_time.substring(0, 10) : eva_time);
                // 修改评价按钮
                v.setVisible(R.id.btn_change_evaluate, can_eva);
                // The change button gets a listener only when it is shown.
                if (can_eva) {
                    v.addOnClickListener(R.id.btn_change_evaluate);
                }
                // Image taps are registered whatever the image count; a hidden image view receives
                // no taps.
                v.addOnClickListener(R.id.iv_pic1);
                v.addOnClickListener(R.id.iv_pic2);
                v.addOnClickListener(R.id.iv_pic3);
                break;
        }
    }

    /**
     * Only a leading "." is checked; for example, ".75" becomes "0.75" and "1.75" is returned
     * unchanged.
     */
    private String padLeadingZero(String weight_str) {
        if (weight_str.indexOf(".") == 0) {//判断数字是否为0.xx
            return "0" + weight_str;
        }
        return weight_str;
    }
}
