/*
 * Shows a modal ListPopupWindow of strings anchored to a view, with sizes and offsets given in dp,
 * and computes where a popup view fits above or below an anchor. Both show methods build the same
 * list popup and dismiss it before passing a click to the caller's listener. They differ only in
 * how the drop-down gravity is set.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.views.PopupArrayAdapter;
import com.dorvinia.cylavik.sdk.platformtools.ScreenUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class PopupWindowUtil {

    /**
     * 通过传入一个string数组显示出一个popupWindow
     *
     * @param context  上下文对象
     * @param items    弹出窗显示的内容
     * @param listener item点击监听器对象
     * @param width    弹出窗的宽度 单位：dp
     * @param height   弹出窗的高度 单位：dp
     */
    public static void showListPopupWindow(
            @NonNull Context context,
            @NonNull String[] items,
            @NonNull final AdapterView.OnItemClickListener listener,
            int width,
            int height,
            @NonNull View view,
            int horizontalOffset,
            int verticalOffset
    ) {
        int itemWidth = 50;
        // Caps the requested height at the list's own height of 50 dp per item plus 16. With 3
        // items and height 200 the popup is 166 dp tall, while height 120 stays 120.
        int itemHeight = items.length * (itemWidth) + 16;
        height = itemHeight < height ? itemHeight : height;
        final ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lz_popup_window_selector));
        popupWindow.setDropDownGravity(Gravity.CENTER);
        // PopupArrayAdapter supplies one row per entry in items.
        popupWindow.setAdapter(new PopupArrayAdapter(context, items));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismissal happens before the caller's listener runs, so the listener never sees
                // the popup still open.
                popupWindow.dismiss();
                listener.onItemClick(adapterView, view, position, id);
            }
        });
        // Width, height and both offsets are converted from dp to pixels here, so callers pass dp
        // values.
        popupWindow.setWidth(ViewUtils.dipToPx(context, width));
        popupWindow.setHeight(ViewUtils.dipToPx(context, height));
        popupWindow.setAnchorView(view);
        popupWindow.setModal(true);
        popupWindow.setVerticalOffset(ViewUtils.dipToPx(context, verticalOffset));
        popupWindow.setHorizontalOffset(ViewUtils.dipToPx(context, horizontalOffset));
        popupWindow.setDropDownGravity(Gravity.LEFT | Gravity.START);
        popupWindow.show();
    }

    /**
     * 通过传入一个string数组显示出一个popupWindow
     *
     * @param context  上下文对象
     * @param items    弹出窗显示的内容
     * @param listener item点击监听器对象
     * @param width    弹出窗的宽度 单位：dp
     * @param height   弹出窗的高度 单位：dp
     */
    public static void showListPopupWindow(
            @NonNull Context context,
            @NonNull String[] items,
            @NonNull final AdapterView.OnItemClickListener listener,
            int width,
            int height,
            @NonNull View view,
            int horizontalOffset,
            int verticalOffset,
            int gravity
    ) {
        int itemWidth = 50;
        int itemHeight = items.length * (itemWidth) + 16;
        height = itemHeight < height ? itemHeight : height;
        final ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lz_popup_window_selector));
        popupWindow.setAdapter(new PopupArrayAdapter(context, items));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popupWindow.dismiss();
                listener.onItemClick(adapterView, view, position, id);
            }
        });
        popupWindow.setWidth(ViewUtils.dipToPx(context, width));
        popupWindow.setHeight(ViewUtils.dipToPx(context, height));
        popupWindow.setAnchorView(view);
        popupWindow.setModal(true);
        popupWindow.setVerticalOffset(ViewUtils.dipToPx(context, verticalOffset));
        popupWindow.setHorizontalOffset(ViewUtils.dipToPx(context, horizontalOffset));
        // Unlike the other overload, the caller's gravity is the only gravity set.
        popupWindow.setDropDownGravity(gravity);
        popupWindow.show();
    }

    /**
     * 计算pop的位置
     */
    public static int[] calculatePopWindowPos(View v1, View v2, Context context) {
        // Returns screen x and y for the popup's top-left corner.
        final int[] res = new int[2];
        final int[] loc = new int[2];
        v1.getLocationOnScreen(loc);
        int anchorHeight = v1.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Measuring with UNSPECIFIED gives the popup's natural size before it has been laid out.
        v2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = v2.getMeasuredHeight();
        int popupWidth = v2.getMeasuredWidth();
        //判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - loc[1] - anchorHeight < popupHeight);
        if (isNeedShowUp) {
            // x is the same either way: the popup's right edge lines up with the screen's right
            // edge.
            res[0] = screenWidth - popupWidth;
            res[1] = loc[1] - popupHeight;
        } else {
            res[0] = screenWidth - popupWidth;
            res[1] = loc[1] + anchorHeight;
        }
        return res;
    }
}
