/*
 * Draws a horizontal divider under each RecyclerView item. getItemOffsets reserves the divider's
 * intrinsic height below every child, and onDraw paints the divider into that reserved strip
 * across the list's width.
 */
package com.cyrivan.commonlib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivan.commonlib.R;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private final Rect mBounds = new Rect();


    public LineItemDecoration(Context context) {
        // Loaded once here; both getItemOffsets and onDraw read its intrinsic height.
        divider = context.getResources().getDrawable(R.drawable.line_div);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // 绘制divider
        drawVertical(c, parent);

    }

    /**
     * 绘制垂直分割线（水平方向）
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore keep the padding clip from affecting later drawing on the same canvas.
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps a divider attached to its item while the item animates.
            // Setting top to bottom minus the intrinsic height places the divider inside the
            // offset reserved below the item.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

}
