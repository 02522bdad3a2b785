/*
 * Draws a grey header bar with a tag above every item whose tag differs from the item before it.
 * getItemOffsets reserves the bar's height above those items and onDraw paints into that gap. Both
 * decide through startsGroup, so they must stay in agreement. mDatas is held by reference and must
 * match the adapter's order and size.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Letter titles of an indexed list: a bar with the tag above the first item of each tag.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPadding;

    public TitleItemDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // The 30dp bar height and the 16dp left text inset are converted to pixels once; at
        // density 2 the bar is 60px tall.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        barPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private boolean startsGroup(int position) {
        // Positions outside the list, such as a negative position for a view that is no longer
        // bound, get no title.
        if (position < 0 || position >= mDatas.size()) {
            return false;
        }
        // Each item is compared with the previous one, so tags must be non-null and items that
        // share a tag must be adjacent. For example, tags A, A, B give titles at positions 0 and
        // 2.
        return position == 0 || !mDatas.get(position).getBaseIndexTag().equals(mDatas.get(position - 1).getBaseIndexTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (startsGroup(position)) {
                // The bar fills the offset reserved by getItemOffsets, from titleHeight above
                // child.getTop() down to the child's top.
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, barPaint);
                // ascent is negative, so subtracting the mean of ascent and descent from the bar's
                // middle centres the glyphs vertically.
                float y = bottom - titleHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
                c.drawText(mDatas.get(position).getBaseIndexTag(), parent.getPaddingLeft() + textPadding, y, textPaint);
            }
        }
    }
}
