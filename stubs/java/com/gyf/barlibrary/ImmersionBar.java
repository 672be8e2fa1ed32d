// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): status bar colour and font, soft keyboard watch.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One bar per activity or fragment: with(..) returns the same one until destroy(). init() lays the
 * content under a coloured (by default transparent) status bar; with keyboardEnable the content's
 * bottom is padded by the soft keyboard's height and the listener hears when it opens or closes.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private final Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;
    private int contentPaddingBottom;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return barFor(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("fragment is not attached to an activity");
        }
        return barFor(fragment, fragment.getActivity());
    }

    private static ImmersionBar barFor(Object key, Activity activity) {
        ImmersionBar bar = BARS.get(key);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(key, bar);
        }
        return bar;
    }

    /** Height of the navigation bar the system draws below the activity, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        return statusBarColorInt(ContextCompat.getColor(activity, colorRes));
    }

    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** True: the content keeps clear of the status bar instead of lying under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Undoes an earlier fitsSystemWindows(true) on the content. */
    public ImmersionBar removeSupportAllView() {
        fitsSystemWindows = false;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        View content = contentChild();
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
            content.requestApplyInsets();
        }
        if (keyboardEnable && keyboardWatcher == null) {
            watchKeyboard();
        } else if (!keyboardEnable && keyboardWatcher != null) {
            stopWatchingKeyboard();
        }
    }

    /** Stops the keyboard watch and forgets this bar. */
    public void destroy() {
        stopWatchingKeyboard();
        BARS.values().remove(this);
    }

    private View contentChild() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    private void watchKeyboard() {
        final View decor = window.getDecorView();
        View start = contentChild();
        contentPaddingBottom = start != null ? start.getPaddingBottom() : 0;
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int covered = decor.getRootView().getHeight() - visible.bottom - getNavigationBarHeight(activity);
                // less than a fifth of the screen is the system's own bars, not a keyboard
                boolean shown = covered > decor.getRootView().getHeight() / 5;
                int height = shown ? covered : 0;
                View content = contentChild();
                int padding = contentPaddingBottom + height;
                if (content != null && content.getPaddingBottom() != padding) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), padding);
                }
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardChange(shown, height);
                    }
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    private void stopWatchingKeyboard() {
        if (keyboardWatcher != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
    }
}
