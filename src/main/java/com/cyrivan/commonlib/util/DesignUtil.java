/*
 * Bridges a refresh layout and a CoordinatorLayout header: when the header is one, the refresh
 * layout's own nested scrolling is switched off and each direct AppBarLayout child reports through
 * the listener whether it is fully expanded or fully collapsed.
 */
package com.cyrivan.commonlib.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    /**
     * 兼容RefreshLayout中内嵌的CoordinatorLayout/AppBarLayout
     */
    public static void checkCoordinatorLayout(View mRefreshHeaderView, RefreshKernel mKernel, CoordinatorLayoutListener mCoordinatorLayoutListener) {
        // Any Throwable, errors included, is printed and swallowed, so a failure never reaches the
        // caller.
        try {
            if (mRefreshHeaderView instanceof CoordinatorLayout) {
                mKernel.getRefreshLayout().setEnableNestedScroll(false);//关闭RefreshLayout内置的NestedScrolling功能
                wrapperCoordinatorLayout((ViewGroup) mRefreshHeaderView, mCoordinatorLayoutListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup headerView, final CoordinatorLayoutListener l) {
        for (int i = headerView.getChildCount() - 1; i >= 0; i--) {
            View child = headerView.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // verticalOffset is 0 when fully expanded and falls to minus the scroll
                        // range when collapsed, e.g. range 300 with offset -300 gives 0, so the
                        // second flag is true.
                        l.onCoordinatorUpdate(verticalOffset >= 0, layout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
