/* Stand-in for ImmersionBar 2.x (not served on Maven Central): status bar styling for an
 * activity (transparent bar, dark or light icons, fitting the content below it), the title-bar
 * margin for a see-through status bar, and a keyboard listener fed from the window's visible area. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean transparentStatusBar;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /** statusBarAlpha would darken the bar on systems without dark icons; dark icons exist from API 23 on. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusBarAlpha) {
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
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
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparentStatusBar) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup contentParent = decor.findViewById(android.R.id.content);
        View content = contentParent == null ? null : contentParent.getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
            content.requestApplyInsets();
        }
        if (keyboardEnable && keyboardListener != null) {
            watchKeyboard(decor);
        }
    }

    private void watchKeyboard(final View decor) {
        final int[] last = {-1};
        keyboardWatcher = () -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int keyboard = decor.getRootView().getHeight() - visible.bottom;
            // Below a sixth of the screen the difference is the navigation bar, not a keyboard.
            int height = keyboard > decor.getRootView().getHeight() / 6 ? keyboard : 0;
            if (height != last[0]) {
                last[0] = height;
                keyboardListener.onKeyboardChange(height > 0, height);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        decor.setTag(R_TAG_KEYBOARD, keyboardWatcher);
    }

    /** Stops watching the keyboard of this activity. */
    public void destroy() {
        View decor = activity.getWindow().getDecorView();
        Object watcher = decor.getTag(R_TAG_KEYBOARD);
        if (watcher instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) watcher);
            decor.setTag(R_TAG_KEYBOARD, null);
        }
    }

    /** Adds the status bar's height to each view's top margin (once), so it clears a see-through bar. */
    public static void setTitleBarMarginTop(Activity activity, View... views) {
        int statusBar = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null || Boolean.TRUE.equals(view.getTag(R_TAG_MARGIN))) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += statusBar;
                view.setLayoutParams(lp);
                view.setTag(R_TAG_MARGIN, Boolean.TRUE);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** View tag keys (a tag key must be a resource-like id with a package byte). */
    private static final int R_TAG_KEYBOARD = 0x7e000001;
    private static final int R_TAG_MARGIN = 0x7e000002;
}
