/*
 * Shows a list of images full screen in a swipeable pager, with one fragment per image, and opens
 * at a given index. onCreate reads the intent extras in initViews and builds the fragments in the
 * same order as imageInfos. initViewPager then wires the pager and plays the selected fragment's
 * enter animation after the first layout. When the isFromBillReturn extra is true, a bar offers
 * confirm and report-wrong actions; a successful confirm is posted to the server and broadcast as
 * a NotifyRefreshOrder event, which this screen also receives and uses to close. Back plays the
 * current image's exit animation before finishing.
 */
package com.telnonia.tmscustomer.imagelib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.WrongReturnBillActivity;
import com.telnonia.tmscustomer.bean.NotifyRefreshOrder;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看大图界面
 */
public class PhotoActivity extends FragmentActivity {

    private List<ThumbViewInfo> imageInfos;//当前文章预览图片
    private int position;//当前位置
    /**
     * Holds one fragment per entry of imageInfos at the same index; the adapter serves these and
     * may swap entries for the instances the pager actually holds.
     */
    private List<PhotoFragment> fragments = new ArrayList<>();
    /**
     * Created lazily by showLoading and set to null by hideLoading and onDestroy, so a non-null
     * value means there is a dialog to reuse.
     */
    private Dialog loadingDialog;

    private Animation loadingAnimation;
    /**
     * Set once the exit starts so repeated back presses can't restart the exit animation; it is
     * never reset because the activity then finishes.
     */
    private boolean transitioning = false;
    /**
     * 预览大图页面
     *
     * @param activity     启动页面
     * @param imageInfo    图片列表
     * @param currentIndex 当前显示索引
     * @param requestCode  请求码
     */
    public static void start(final Activity activity, ArrayList<ThumbViewInfo> imageInfo, int currentIndex, int requestCode, String title, boolean isOnlyLook) {
        // isFromBillReturn is always false from this entry point, so the return-bill bar stays
        // hidden for screens opened this way.
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putParcelableArrayListExtra("imagePaths", imageInfo);
        intent.putExtra("position", currentIndex);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("titleName", title);
        intent.putExtra("isOnlyLook", isOnlyLook);
        intent.putExtra("isFromBillReturn", false);
        activity.startActivity(intent);
    }

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRltitleBar;
    @BindView(R.id.rl_del)
    RelativeLayout mRlDel;
    @BindView(R.id.ll_return_bill)
    LinearLayout mLlReturnBill;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private TextView dotIndicator;
    private PhotoViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so onDestroy's unregister always has a
        // matching registration, even when initViews has already called finish.
        EventBus.getDefault().register(this);
        // Portrait is requested only below API 26; on later versions the requested orientation is
        // left as it is.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_imge_preview_photo);
        ButterKnife.bind(this);
        initViews();
        // When the image list extra is missing, initViews has already called finish; returning
        // here avoids building a pager over a null list.
        if (imageInfos == null) {
            return;
        }
        initViewPager();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The placeholder row is shown only above API 19, where it is sized to the status bar
        // height; at 19 and below it is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT > 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT > 19) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();// 取状态栏占位控件当前的布局参数
            lp.height = getStatusBarHeight();// 控件的高强制设成状态栏高度
            mLlStatusBar.setLayoutParams(lp);// 使设置好的布局参数应用到控件
        }
        imageInfos = getIntent().getParcelableArrayListExtra("imagePaths");
        // A missing position extra yields -1.
        position = getIntent().getIntExtra("position", -1);
        final int requestCode = getIntent().getIntExtra("requestCode", -1);
        final String titleName = getIntent().getStringExtra("titleName");
        final boolean isOnlyLook = getIntent().getBooleanExtra("isOnlyLook", false);
        final boolean isFromBillReturn = getIntent().getBooleanExtra("isFromBillReturn", false);
        if (isFromBillReturn) {
            mLlReturnBill.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(titleName);
        // Read-only viewing hides the rl_del action.
        mRlDel.setVisibility(isOnlyLook ? View.GONE : View.VISIBLE);

        if (imageInfos != null) {
            for (int i = 0; i < imageInfos.size(); i++) {
                PhotoFragment photoFragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_path", imageInfos.get(i).getPath());
                bundle.putParcelable("startBounds", imageInfos.get(i).getBounds());
                // Only the fragment at the starting index is flagged for the transition: with
                // position 2, fragment 2 gets true and all the others get false.
                bundle.putBoolean("is_trans_photo", position == i);
                photoFragment.setArguments(bundle);
                fragments.add(photoFragment);
            }
        } else {
            // With no image list there is nothing to show, so the screen closes itself.
            finish();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and keeps 0 when the id is
        // not found, which collapses the placeholder row.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @OnClick({R.id.rl_back, R.id.rl_del, R.id.tv_right, R.id.tv_wrong, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_del:
                // Replies with the same intent this screen was started with, plus the fromLookPic
                // flag, so the caller can recognise the rl_del action.
                final Intent intent = getIntent();
                intent.putExtra("fromLookPic", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_right://确认回单
                showConfirmDialog();
                break;
            case R.id.tv_wrong://回单有误
                // The order and user ids are passed on unchanged from this screen's own intent,
                // and this screen stays open underneath.
                Intent intent2 = new Intent(PhotoActivity.this, WrongReturnBillActivity.class);
                final String orderId = getIntent().getStringExtra("order_id");
                final String userId = getIntent().getStringExtra("user_id");
                intent2.putExtra("order_id", orderId);
                intent2.putExtra("user_id", userId);
                startActivity(intent2);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private Dialog confirmDialog;

    private void showConfirmDialog() {
        // Stops a second confirm dialog from opening while one is already showing; a dismissed
        // dialog is rebuilt from scratch.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new Dialog(this, R.style.myDialogStyle);
        Window window = confirmDialog.getWindow();
        window.setContentView(createConfirmView());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    private View createConfirmView() {
        View inflate = View.inflate(this, R.layout.dialog_confirm_return_bill,null);
        // This tv_cancel belongs to the dialog's own inflated view, not the activity's bound
        // tv_cancel; here it only closes the dialog.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissConfirmDialog(v));
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmReturnBill(v));
        return inflate;
    }

    private void dismissConfirmDialog(View v) {
        // Reachable only from the dialog's own cancel view, so confirmDialog is set whenever this
        // runs.
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    private void confirmReturnBill(View v) {
        // The loading dialog stays up until onSuccess calls hideLoading; both ids come from this
        // screen's intent extras.
        showLoading();
        final String orderId = getIntent().getStringExtra("order_id");
        final String userId = getIntent().getStringExtra("user_id");
        OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Company.CheckReturnbill")
                .params("order_id", orderId)
                .params("user_id", userId)
                .params("type", 1)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String body) {
                        LogUtils.log("确认回单: " + body);
                        // hideLoading(false) closes the spinner without the no-network toast, and
                        // the server's message is then shown whatever the result code.
                        hideLoading(false);
                        ResponseBean response = App.getGson().fromJson(body, ResponseBean.class);
                        ToastUtils.show(getApplicationContext(), response.getData().getMsg());
                        // A code of 0 counts as success: the confirm dialog is closed and
                        // NotifyRefreshOrder is posted, which also reaches onMessage here and
                        // finishes this screen.
                        if (response.getData().getCode() == 0) {
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                                confirmDialog = null;
                            }
                            EventBus.getDefault().post(new NotifyRefreshOrder());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread even if the event is posted
     * from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NotifyRefreshOrder order) {
        finish();
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        dotIndicator = (TextView) findViewById(R.id.ltAddDot);

        // The counter is 1-based: opening at index 2 of 5 images shows 3/5.
        dotIndicator.setText((position + 1) + "/" + imageInfos.size());
        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (dotIndicator != null) {
                    dotIndicator.setText((position + 1) + "/" + imageInfos.size());
                }
                // Keeps position in step with the swiped page.
                PhotoActivity.this.position = position;
                viewPager.setCurrentItem(PhotoActivity.this.position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps without animation to the starting page before the pager has been laid out.
        viewPager.setCurrentItem(position);
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the enter animation plays only
                // once, after the pager has been laid out.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fragments.get(position).playEnterAnimation();
            }
        });
    }

    /**
     * 执行图片退出动画
     **/
    public void exitWithAnimation() {
        if (transitioning) {
            return;
        }
        transitioning = true;
        // The pager's current item, not the field, picks the fragment that animates out; an index
        // outside the list finishes without any animation.
        int index = viewPager.getCurrentItem();
        if (index < imageInfos.size()) {
            PhotoFragment it = fragments.get(index);
            dotIndicator.setVisibility(View.GONE);
            // Before the exit animation the counter is hidden and changeBackground(0) is called on
            // the fragment.
            it.changeBackground(0);
            // Finishing waits for the fragment's callback, so the activity stays open until the
            // animation ends; the status argument is not used.
            it.playExitAnimation(status -> onExitAnimationEnd(status));
        } else {
            finishActivity();
        }

    }

    private void onExitAnimationEnd(SmoothImageView.Status status) {
        finishActivity();

    }

    private void finishActivity() {
        finish();
        // Zero animations suppress the window transition, so only the image's own exit animation
        // is seen.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through the exit animation, and the
        // transitioning flag ignores repeated presses.
        exitWithAnimation();
    }

    /**
     * FragmentPagerAdapter looks for an existing fragment in the fragment manager first, so
     * getItem is called only for pages without an instance.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list in step with the fragment the pager actually shows, which may be a
            // restored one after recreation.
            PhotoFragment fragment = (PhotoFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count equals the fragments list, which initViews builds one-to-one with
            // imageInfos.
            return fragments.size();
        }
    }

    private ImageView loadingImage;

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Returns early while the dialog is showing; an existing hidden dialog is reused,
        // otherwise a fresh one is built.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.myDialogStyle);
            Window window = loadingDialog.getWindow();
            View inflate = View.inflate(this, R.layout.dialog_loading, null);
            loadingImage = (ImageView) inflate.findViewById(R.id.iv_loading);
            loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_dialog_progressbar);
            loadingImage.setAnimation(loadingAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // A dim amount of zero leaves the screen behind the spinner undimmed.
            window.setDimAmount(0);
            window.setContentView(inflate);
        } else {
            // Reached only when the dialog exists but isn't showing; after hideLoading both fields
            // are null, so the first branch runs instead.
            loadingImage.setAnimation(loadingAnimation);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading(boolean showNetWarm) {
        // The animation and the dialog are both dropped, so the next showLoading builds new ones.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // When true, the warm_not_net string is also shown as a toast.
        if (showNetWarm) {
            ToastUtils.show(App.getAppContext(), getString(R.string.warm_not_net));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the event registration, the status bar setup and any loading dialog so that
        // none of them outlives the activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
