/*
 * A static helper that builds, shows and closes one PopupWindow kept in a shared static field, and
 * dims the activity window while the popup is up. Each showPopWindow call replaces the stored
 * popup, so dismissPopWindow reaches only the latest one and needs a show call before it. The
 * dismiss listener restores full opacity.
 */
package com.cyrivan.commonlib.view;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ShowPopupWindow {

    static PopupWindow popupWindow;

    /**
     * @param context    上下文
     * @param parent     父View
     * @param view       PopupWindow加载的View
     * @param width      宽度
     * @param height     高度
     * @param showType   显示位置，1在底部，2在父View下方
     */
    public static void showPopWindow(final Activity context, View parent, View view, int width, int height, int showType) {
      // Type 2 ignores width and height, sizes the popup to full width and content height, and
      // skips dimming. Other types use the given size and dim the window to 0.3. Only types 1 and
      // 2 are then displayed.
      if (showType == 2) {
          popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//wrap_content
      } else {
          popupWindow = new PopupWindow(view, width, height, true);

          setBackgroundAlpha(context, 0.3f);//设置背景透明度
      }
        popupWindow.setOutsideTouchable(true);//点击PopupWindow以外的区域，PopupWindow是否消失
        popupWindow.setTouchable(true);//PopupWindow是否可点击
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("hotels", "popupWindow");
                // Returning false leaves every touch to the popup's normal handling; the
                // interceptor only logs.
                return false;
            }
        });
        //添加PopupWindow消失的时候监听，这里主要是显示主界面，把背景关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs for every type, so alpha is reset to 1 even after a type 2 popup.
                setBackgroundAlpha(context, 1f);
            }
        });

        //设置PopupWindow的显示位置
        if (showType == 1) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else if (showType == 2) {
            popupWindow.showAsDropDown(parent, 0, 0);
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 关闭popupWindow
     */
    public static void dismissPopWindow(){
        popupWindow.dismiss();
    }

}
