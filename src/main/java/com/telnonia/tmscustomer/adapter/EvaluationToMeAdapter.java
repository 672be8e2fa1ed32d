/*
 * Binds each received evaluation into a review card: reviewer name or an anonymous label, a
 * positive-rate line, an overall star rating, two sub-scores read from a JSON string, collapsible
 * content text, up to three images, and the date part of the creation time. The constructor keeps
 * the same list it hands to the base adapter, so bindEvaluation can find the last row and give it
 * a bottom margin. Rows are recycled, so each bind resets the views it touches. Content and image
 * taps are registered as child clicks for the host screen to handle.
 */
package com.telnonia.tmscustomer.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.EvaluateToMeBean;
import com.telnonia.tmscustomer.bean.EvaluationToMeJsonBean;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.util.List;

public class EvaluationToMeAdapter extends BaseQuickAdapter<EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean,BaseViewHolder> {
    /**
     * Same list reference as the base adapter's data; only its size is read, to detect the last
     * row.
     */
    private List<EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean> evaluations;
    /**
     * Index 0..4 maps a 1..5 sub-score; a sub-score outside 1..5 gets an empty label.
     */
    private String[] scoreLabels={"很差","一般","满意","非常满意","无可挑剔"};

    /**
     * Worked example: a sub-score of 3 arrives here as index 2 and gets the third label, while a
     * missing JSON bean arrives as -1 and gets an empty string.
     */
    private String scoreLabel(int index){
        return index>=0&&index<scoreLabels.length?scoreLabels[index]:"";
    }


    public EvaluationToMeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        evaluations=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean item) {
        bindEvaluation(helper,item);
    }

    protected void bindEvaluation(BaseViewHolder helper, EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean item) {
        App mApp=App.getInstance();

        LinearLayout ll_item=helper.getView(R.id.rl_item);
        int position=helper.getAdapterPosition();
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) ll_item.getLayoutParams();
        // Only the last row gets the 10dp bottom margin; the explicit 0 clears a margin a recycled
        // view may still carry. With 5 items, only position 4 gets it.
        params.bottomMargin=position==evaluations.size()-1?mApp.getResources().getDimensionPixelSize(R.dimen.dimen_10dp):0;
        ll_item.setLayoutParams(params);

        TextView tv_company_name=helper.getView(R.id.tv_company_name);
        String companyName=item.getCompany_name();
        int isShowName=item.getEva_isshow_name();
        // The anonymous label is shown when the name is empty or the show-name flag is 0; any
        // other flag value shows the company name.
        tv_company_name.setText(StringUtils.isEmpty(companyName)||isShowName==0?mApp.getString(R.string.no_name):companyName);

        TextView tv_favorable_rat=helper.getView(R.id.tv_favorable_rat);
        String favorableRat=item.getStar();
        tv_favorable_rat.setText(StringUtils.isEmpty(favorableRat)?"":String.format("好评率%s",favorableRat));

        String starJson=item.getEva_star_json();
        // Parsed on every bind; a null or empty JSON gives a null bean, and the sub-scores below
        // then show empty labels.
        EvaluationToMeJsonBean evaluationToMeJsonBean= App.getGson().fromJson(starJson,EvaluationToMeJsonBean.class);
        int score=item.getEva_star();
        RatingBar ratingBar=helper.getView(R.id.ratingbar);
        ratingBar.setStar(score);

        // Sub-scores are stored 1-based, so subtracting 1 turns them into label indexes.
        int scoreIndex0=evaluationToMeJsonBean==null?-1:evaluationToMeJsonBean.get装货准时度()-1;
        helper.setText(R.id.tv_on_time,String.format("装货准时度：%s",scoreLabel(scoreIndex0)));

        int scoreIndex=evaluationToMeJsonBean==null?-1:evaluationToMeJsonBean.get信息准确度()-1;
        helper.setText(R.id.tv_info_accurate,String.format("信息准确度：%s",scoreLabel(scoreIndex)));

        LinearLayout ll_content=helper.getView(R.id.ll_content);
        ImageView imageView =helper.getView(R.id.iv_content);
        TextView tv_content=helper.getView(R.id.tv_content);
        String content=item.getEva_content();
        tv_content.setText(StringUtils.isEmpty(content)?"":String.format("评价内容：%s",content));
        // With no content the whole block is hidden; otherwise its visibility is decided after
        // layout, since the text's room is only known once the view has a width.
        if (StringUtils.isEmpty(content)){
            ll_content.setVisibility(View.GONE);
        }else {
            tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        // The listener removes itself on its first call so the check runs once per
                        // bind; below API 16 the older method name is used.
                        tv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Text measured narrower than two view widths is taken to fit the two
                    // collapsed lines, so the expand block is hidden; a 300px-wide view allows
                    // 600px of text before it shows.
                    double tvMaxWidth = tv_content.getWidth() * 2;
                    String tvContent = tv_content.getText().toString();
                    double tvTrueWidth = tv_content.getPaint().measureText(tvContent);
                    ll_content.setVisibility(tvTrueWidth < tvMaxWidth ?  View.GONE :  View.VISIBLE);
                    // These click listeners are registered only in the non-empty branch, and only
                    // once the first layout pass has run.
                    helper.addOnClickListener(R.id.ll_content);
                    helper.addOnClickListener(R.id.tv_content);
                }
            });
        }
        // The item's unfold flag picks collapsed (2 lines) or expanded (up to 100 lines), and the
        // arrow image's selected state mirrors it.
        boolean isSelected=item.is_un_fold();
        imageView.setSelected(isSelected);
        tv_content.setMaxLines(isSelected?100:2);

        ImageView iv_pic1=helper.getView(R.id.iv_pic1);
        ImageView iv_pic2=helper.getView(R.id.iv_pic2);
        ImageView iv_pic3=helper.getView(R.id.iv_pic3);
        // All three image slots are hidden first so a recycled row does not keep images from its
        // previous item.
        iv_pic1.setVisibility(View.GONE);
        iv_pic2.setVisibility(View.GONE);
        iv_pic3.setVisibility(View.GONE);
        String imageUrl=item.getEva_images();
        if (!StringUtils.isEmpty(imageUrl)){
            // Comma-separated URLs fill the slots in order; "a,b" shows two images and leaves the
            // third hidden, and the third slot is filled only when there are exactly three URLs.
            String[] imageUrls=imageUrl.split(",");
            if (imageUrls!=null&&imageUrls.length>0){
                if (imageUrls.length>=1){
                    iv_pic1.setVisibility(View.VISIBLE);
                    String url=imageUrls[0];
                    Glide.with(App.getInstance()).load(url).dontAnimate().into(iv_pic1);
                }
                if (imageUrls.length>=2){
                    iv_pic2.setVisibility(View.VISIBLE);
                    String url=imageUrls[1];
                    Glide.with(App.getInstance()).load(url).dontAnimate().into(iv_pic2);
                }
                if (imageUrls.length==3){
                    iv_pic3.setVisibility(View.VISIBLE);
                    String url=imageUrls[2];
                    Glide.with(App.getInstance()).load(url).dontAnimate().into(iv_pic3);
                }
            }
        }
        TextView tv_eva_time=helper.getView(R.id.tv_eva_time);
        String time=item.getCreate_time();
        // Keeps the first 10 characters of the creation time; empty values and values of 10
        // characters or fewer are shown unchanged.
        tv_eva_time.setText(StringUtils.isEmpty(time)||time.length()<=10?time:time.substring(0,10));

        // Image taps are forwarded as child clicks on every bind, whether or not the slot is
        // visible.
        helper.addOnClickListener(R.id.iv_pic1);
        helper.addOnClickListener(R.id.iv_pic2);
        helper.addOnClickListener(R.id.iv_pic3);
    }
}
