// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulling it down past the header's height starts a refresh, pulling it
 * up past the footer's height (or, with auto load-more, scrolling it to its end) starts a load;
 * the listener is called and the header or footer stays shown until finishRefresh/finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static DefaultRefreshHeaderCreater defaultHeaderCreater;
    private static DefaultRefreshFooterCreater defaultFooterCreater;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int state = IDLE;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (state == IDLE && enableAutoLoadmore && enableLoadmore && loadmoreListener != null && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        defaultHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        defaultFooterCreater = creater;
    }

    /**
     * Private in this stub, unlike SmartRefreshLayout, where setRefreshHeader is public. Here a
     * header comes only from the default creater or MaterialHeader.
     */
    private SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showEdges();
        return this;
    }

    /**
     * Private in this stub, unlike SmartRefreshLayout, where setRefreshFooter is public. Here a
     * footer comes only from the default creater or BallPulseFooter.
     */
    private SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showEdges();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Whether scrolling the content to its end starts a load by itself. */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public SmartRefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            settle(header.onFinish(this, true));
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            settle(footer.onFinish(this, true));
        }
        return this;
    }

    private void settle(int delay) {
        if (delay <= 0) {
            moveSpinner(0);
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    moveSpinner(0);
                }
            }
        }, delay);
    }

    private void startRefresh() {
        state = REFRESHING;
        int height = header.getView().getMeasuredHeight();
        moveSpinner(height);
        header.onStartAnimator(this, height);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        state = LOADING;
        int height = footer.getView().getMeasuredHeight();
        moveSpinner(-height);
        footer.onStartAnimator(this, height);
        loadmoreListener.onLoadmore(this);
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        showEdges();
        requestLayout();
    }

    private void showEdges() {
        if (header != null) {
            header.getView().setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.getView().setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void ensureHeaderAndFooter() {
        findContent();
        if (header == null) {
            setRefreshHeader(defaultHeaderCreater != null
                    ? defaultHeaderCreater.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(defaultFooterCreater != null
                    ? defaultFooterCreater.createRefreshFooter(getContext(), this) : new BallPulseFooter(getContext()));
        }
    }

    private void findContent() {
        if (content != null && content.getParent() == this) {
            return;
        }
        content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (!isEdge(getChildAt(i))) {
                content = getChildAt(i);
            }
        }
    }

    private boolean isEdge(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isEdge(child)) {
                measureChild(child, widthMeasureSpec, unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // a refresh started before the first layout gets its header height now
        if (state == REFRESHING && header != null) {
            spinner = header.getView().getMeasuredHeight();
        } else if (state == LOADING && footer != null) {
            spinner = -footer.getView().getMeasuredHeight();
        }
        showEdges();
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdge(child)) {
                child.layout(left, top + spinner, left + child.getMeasuredWidth(), top + spinner + child.getMeasuredHeight());
            }
        }
        if (header != null) {
            View v = header.getView();
            int h = v.getMeasuredHeight();
            SpinnerStyle style = header.getSpinnerStyle();
            if (style == SpinnerStyle.Scale) {
                v.layout(left, top, right, top + Math.max(spinner, 0));
            } else {
                v.layout(left, top + spinner - h, right, top + spinner);
            }
        }
        if (footer != null) {
            View v = footer.getView();
            int h = v.getMeasuredHeight();
            SpinnerStyle style = footer.getSpinnerStyle();
            if (style == SpinnerStyle.Scale) {
                v.layout(left, bottom + Math.min(spinner, 0), right, bottom);
            } else {
                v.layout(left, bottom + spinner, right, bottom + spinner + h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY() - downY);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY() - downY);
                }
                if (dragging) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(float dy) {
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) {
            return;
        }
        if (dy > 0 && enableRefresh && header != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadmore && footer != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return;
        }
        dragging = true;
        downY += dy > 0 ? touchSlop : -touchSlop;
    }

    private void drag(float dy) {
        if (state == PULL_DOWN) {
            int offset = (int) Math.max(0, dy / 2);
            int height = header.getView().getMeasuredHeight();
            moveSpinner(offset);
            header.onPulling(height > 0 ? offset / (float) height : 0, offset, height);
        } else if (state == PULL_UP) {
            int offset = (int) Math.min(0, dy / 2);
            int height = footer.getView().getMeasuredHeight();
            moveSpinner(offset);
            footer.onPullingUp(height > 0 ? -offset / (float) height : 0, -offset, height);
        }
    }

    private void release() {
        if (state == PULL_DOWN) {
            int height = header.getView().getMeasuredHeight();
            if (height > 0 && spinner >= height && refreshListener != null) {
                startRefresh();
                return;
            }
        } else if (state == PULL_UP) {
            int height = footer.getView().getMeasuredHeight();
            if (height > 0 && -spinner >= height && loadmoreListener != null) {
                startLoadmore();
                return;
            }
        }
        state = IDLE;
        moveSpinner(0);
    }
}
