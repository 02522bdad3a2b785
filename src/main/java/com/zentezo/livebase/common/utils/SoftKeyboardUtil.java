/*
 * Shows, hides and toggles the soft keyboard. Every method takes the InputMethodManager from the
 * application context and acts on a view's window token or focus.
 */
package com.zentezo.livebase.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * 软键盘工具类
 */
public class SoftKeyboardUtil {


    /**
     * Hiding needs the view's window token. Focus is cleared only when asked, so the field can
     * stay focused with the keyboard down.
     */
    public static void dismissSoftKeyboard(EditText editText, boolean clearFocus) {
        Ln.d("SoftKeyboardUtil dismissSoftKeyboard");
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (clearFocus) editText.clearFocus();
    }

    /**
     * Nothing happens if the activity has no focused view, since there is no window token to hide
     * from.
     */
    public static void dismissSoftKeyboard(Activity activity, boolean clearFocus) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (clearFocus) view.clearFocus();
                }
            }
        }
    }


    /**
     * 隐藏键盘弹起键盘
     *
     * @param editText
     */
    public static void toggleKeyboard(EditText editText) {
        Ln.d("SoftKeyboardUtil toggleKeyboard");
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggling shows the keyboard if it is hidden and hides it if it is shown. Focus
                // is requested after the toggle either way.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            editText.requestFocus();
        }
    }

    /**
     * 未显示键盘弹起键盘
     *
     * @param editText
     * @param showY    键盘的位置
     */
    public static void showSoftKeyboardWhenNoShow(EditText editText, int showY) {
        Ln.d("SoftKeyboardUtil showSoftKeyboardWhenNoShow");
        if (editText == null) return;
        // The keyboard is toggled only when showY is in the top third of the screen. On a
        // 1920-pixel display the cutoff is 640, so a showY of 500 toggles and 900 does nothing.
        if (showY < ViewUtils.getDisplayHeight(editText.getContext()) / 3) {
            InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Ln.d("SoftKeyboardUtil showSoftKeyboardWhenNoShow isActive = %s", imm.isActive());
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            editText.requestFocus();
        }
    }

    /**
     * 将软键盘展现出来，获取焦点，展现键盘
     *
     * @param view 控件视图
     */
    public static void showSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The view is made focusable and given focus first, because showSoftInput only
                // works for the view that has input focus.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

}
