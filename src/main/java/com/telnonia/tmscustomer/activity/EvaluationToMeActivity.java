/*
 * Shows the evaluations other parties have left for the signed-in customer as a paged,
 * pull-to-refresh list. getLayoutView inflates and binds the layout, and initViews wires the
 * refresh layout and fires the first load. Each refresh or load-more ends in loadEvaluations,
 * which posts the current pageIndex and handles the answer. pageIndex and the evaluations list are
 * the shared state: page 1 replaces the list contents, later pages append to them, and the adapter
 * is built once around that same list. Tapping a row's text folds or unfolds it, and tapping a
 * thumbnail opens that row's images in a viewer.
 */
package com.telnonia.tmscustomer.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.EvaluationToMeAdapter;
import com.telnonia.tmscustomer.bean.EvaluateToMeBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 别人对我的评价列表
 */

public class EvaluationToMeActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;

    private String customerId;
    /**
     * Page sent with the next request, starting at 1; onRefresh resets it, onLoadMore raises it
     * only while building the request, and a response with code 0 stores the page it asked for.
     */
    private int pageIndex = 1;
    /**
     * This same list instance is kept for the adapter's lifetime; it is created on the first
     * non-empty page 1 and afterwards only cleared or appended to.
     */
    private List<EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean> evaluations;//别人对我的评价列表
    /**
     * Created on the first non-empty page-1 result, with its child-click listener registered at
     * that time only.
     */
    private EvaluationToMeAdapter evaluationAdapter;

    String sampleResponse = "{\n" +
            "    \"ret\": 200,\n" +
            "    \"data\": {\n" +
            "        \"code\": 0,\n" +
            "        \"msg\": \"success\",\n" +
            "        \"data\": {\n" +
            "            \"evaluation\": [\n" +
            "                {\n" +
            "                    \"id\": \"bb429920-b5d5-f5ae-e966-2d0e46a15b58\",\n" +
            "                    \"order_id\": \"dc98ef12-9fce-e922-96cb-b9e5b3e27075\",\n" +
            "                    \"order_main_sn\": \"2017101898519850\",\n" +
            "                    \"company_user_id\": \"3807ca3f-5003-73ab-7700-3fa88dad8125\",\n" +
            "                    \"company_user_name\": \"13000000001\",\n" +
            "                    \"company_id\": \"6744da9e-0a3e-f354-8d07-c815e81afb20\",\n" +
            "                    \"company_name\": \"示例货运集团\",\n" +
            "                    \"customer_user_id\": \"7e8c887a-45cb-cf61-4c8c-20ea5feeece1\",\n" +
            "                    \"customer_user_name\": \"demo_user\",\n" +
            "                    \"customer_baile_name\": \"示例货运集团\",\n" +
            "                    \"eva_type\": 0,\n" +
            "                    \"eva_star_json\": \"{\\\"装货准时度\\\":\\\"3\\\",\\\"信息准确度\\\":\\\"4\\\",\\\"服务\\\":\\\"3\\\"}\",\n" +
            "                    \"eva_star\": 2,\n" +
            "                    \"star\": \"90%\",\n" +
            "                    \"eva_content\": \"根据文本宽度是否大于控件本身的宽度来确定是否隐藏箭头图标根据文本宽度是否大于控件本身的宽度来确定是否隐藏箭头图标根据文本宽度是否大于控件本身的宽度来确定是否隐藏箭头图标根据文本宽度是否大于控件本身的宽度来确定是否隐藏箭头图标根据文本宽度是否大于控件本身的宽度来确定是否隐藏箭头图标\",\n" +
            "                    \"eva_images\": \"https://img.freight.example/uploads/2019/05/22/061185044115585064417478675.gif,https://img.freight.example/uploads/2019/05/22/061185044215585064420689061.gif,https://img.freight.example/uploads/2019/05/22/061185044115585064417478675.gif\",\n" +
            "                    \"eva_isshow_name\": 1,\n" +
            "                    \"eva_modality_type\": 2,\n" +
            "                    \"check_type\": 1,\n" +
            "                    \"is_delete\": 0,\n" +
            "                    \"create_time\": \"2019-05-20 09:40:08\",\n" +
            "                    \"update_time\": \"2019-05-29 14:57:12\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"count\": 1\n" +
            "        }\n" +
            "    },\n" +
            "    \"msg\": \"\",\n" +
            "    \"debug\": {\n" +
            "        \"stack\": [\n" +
            "            \"[#0 - 0ms]/Users/dev/Sites/project/WL/Interface/Public/wuliuapi/index.php(6)\"\n" +
            "        ],\n" +
            "        \"sqls\": []\n" +
            "    }\n" +
            "}";
    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_evaluation_to_mine, null);
        ButterKnife.bind(this, view);
        // The status bar spacer is shown only from API 19 upward and is then resized to
        // getStatusBarHeight(), so content starts below the system status bar; below 19 it takes
        // no space.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {
        // Turning off change animations lets notifyItemChanged after a fold toggle redraw the row
        // at once instead of cross-fading it.
        mRvOrder.getItemAnimator().setChangeDuration(0L);
        // customerId stays null when nothing is stored under customer_id, and that value is sent
        // as it is.
        customerId = SpUtils.getString(this, "customer_id", null);
        mRefreshLayout.setEnableAutoLoadmore(false);//是否启用列表惯性滑动到底部时自动加载更多
        // The listeners are method references; onRefresh and onLoadMore ignore the layout argument
        // and work on mRefreshLayout directly.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this::onLoadMore);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first page loads without a pull gesture, with pageIndex still at its initial 1.
        loadEvaluations();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, so its response replaces the list rather than
        // appending to it.
        pageIndex = 1;
        // Load more may have been switched off earlier by a short page; it is turned back on so
        // the refreshed list can page again.
        if (!mRefreshLayout.isEnableLoadmore())
            mRefreshLayout.setEnableLoadmore(true);//重置刷新，可以让底部加载更多，页面从1开始
        loadEvaluations();
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised only while the request is built. A successful response keeps it.
        pageIndex++;//加载下一页
        loadEvaluations();
        // Putting the page back right after execute means a failed or rejected response leaves
        // pageIndex on the last page that loaded, so the next load-more asks for the same page
        // again.
        pageIndex--;
    }

    /**
     * 别人对我的评价
     */
    private void loadEvaluations() {
        // The request posts customer_id, a token from getToken2(), fixed is_show and type values,
        // and the page number.
        String url = "https://api.freight.example/wuliuapi/index.php?service=V1Customer.BeEvaluatedList";
        LogUtils.log("别人对我的评价列表url: " + url);
        LogUtils.log("customer_id: " + customerId);
        PostRequest<String> order = OkGo.<String>post(url)
                .params("customer_id", customerId)
                .params("token", getToken2())
                .params("is_show", 2)
                .params("type", 3)
                .params("page", pageIndex);
        // The page is captured here because onLoadMore puts pageIndex back before the asynchronous
        // response arrives.
        final int requestPage = pageIndex;
        order.execute(new JsonCallback(EvaluationToMeActivity.this) {
            @Override
            public void onSuccess(String s) {
                Logger.d((Object) ("别人对我的评价列表:" + s));
                // Only one of the two indicators can be running, so whichever it is gets stopped;
                // this happens before parsing, whatever the response code.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
                EvaluateToMeBean evaluateToMeBean = App.getGson().fromJson(s, EvaluateToMeBean.class);
                // Any other code leaves the list, the adapter and pageIndex untouched; only the
                // indicator has been stopped.
                if (evaluateToMeBean.getData().getCode() == 0) {
                    pageIndex = requestPage;
                    EvaluateToMeBean.DataBeanX.DataBean data = evaluateToMeBean.getData().getData();
                    List<EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean> evaluations = data.getEvaluation();
                    // Fewer than 10 items is read as the last page. Page 3 with 7 items turns load
                    // more off, while a full page of 10 leaves it on, and the next load may return
                    // 0 items and turn it off then.
                    if (evaluations == null || evaluations.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);//不显示加载更多的状态
                    }
                    // On page 1 the list is replaced, not appended to, whether the load came from
                    // startup or from a refresh.
                    if (pageIndex == 1) {//刷新完成
                        if (evaluations != null && evaluations.size() > 0) {//有评论 就显示评论列表，否则提示暂无评论
                            mLlEmptyView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            // Clearing and refilling the same list, rather than assigning a new
                            // one, keeps the adapter, which was given this instance, showing
                            // current data.
                            if (EvaluationToMeActivity.this.evaluations == null) {
                                EvaluationToMeActivity.this.evaluations = new ArrayList<>();
                            } else {
                                EvaluationToMeActivity.this.evaluations.clear();
                            }
                            EvaluationToMeActivity.this.evaluations.addAll(evaluations);
                            // The adapter and its click listener are set up only once; later
                            // page-1 results just notify it.
                            if (evaluationAdapter == null) {
                                evaluationAdapter = new EvaluationToMeAdapter(R.layout.item_evaluation_to_me, EvaluationToMeActivity.this.evaluations);
                                mRvOrder.setAdapter(evaluationAdapter);
                                evaluationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // position indexes the shared list, which matches the
                                    // adapter's rows because both use the same instance.
                                    EvaluateToMeBean.DataBeanX.DataBean.EvaluationBean evaluation = EvaluationToMeActivity.this.evaluations.get(position);
                                    String eva_images = evaluation.getEva_images();//评价图片
                                    switch (view.getId()) {
                                        case R.id.ll_content:
                                        case R.id.tv_content:
                                            // Each tap passes setIs_fold the opposite of
                                            // is_un_fold(), and only that row is redrawn.
                                            evaluation.setIs_fold(!evaluation.is_un_fold());
                                            evaluationAdapter.notifyItemChanged(position);
                                            break;
                                        // Each thumbnail opens the viewer with all of the row's
                                        // images, starting at its own slot. The slot opens only if
                                        // eva_images has an entry at that index, so with "a,b" a
                                        // tap on iv_pic3 does nothing.
                                        case R.id.iv_pic1:
                                            if (!StringUtils.isEmpty(eva_images)) {
                                                String[] split = eva_images.split(",");
                                                if (split != null && split.length > 0) {
                                                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                                                    for (String s1 : split) {
                                                        list.add(new ThumbViewInfo(s1));
                                                    }
                                                    // The viewer gets 2000 as its duration and a fixed
                                                    // title.
                                                    showImages(list, 0, 2000, "查看图片");
                                                }
                                            }
                                            break;
                                        case R.id.iv_pic2:
                                            if (!StringUtils.isEmpty(eva_images)) {
                                                String[] split = eva_images.split(",");
                                                if (split != null && split.length > 1) {
                                                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                                                    for (String s1 : split) {
                                                        list.add(new ThumbViewInfo(s1));
                                                    }
                                                    showImages(list, 1, 2000, "查看图片");
                                                }
                                            }
                                            break;
                                        case R.id.iv_pic3:
                                            if (!StringUtils.isEmpty(eva_images)) {
                                                String[] split = eva_images.split(",");
                                                if (split != null && split.length > 2) {
                                                    ArrayList<ThumbViewInfo> list = new ArrayList<>();
                                                    for (String s1 : split) {
                                                        list.add(new ThumbViewInfo(s1));
                                                    }
                                                    showImages(list, 2, 2000, "查看图片");
                                                }
                                            }
                                            break;
                                    }
                                });
                            } else {
                                evaluationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page hides the list area entirely and shows the empty
                            // view instead.
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages append to the list; a null list adds nothing, and load more
                        // has already been turned off above in that case.
                        if (evaluations != null) {//加载更多 直接添加数据 刷新
                            EvaluationToMeActivity.this.evaluations.addAll(evaluations);
                            evaluationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens PhotoActivity only for a non-empty list, passing the start index, duration and title
     * through.
     */
    private void showImages(ArrayList<ThumbViewInfo> list, int index, int duration, String title) {
        if (list != null && list.size() > 0) {
            PhotoActivity.start(this, list, index, duration, title, true);
        }
    }
}
