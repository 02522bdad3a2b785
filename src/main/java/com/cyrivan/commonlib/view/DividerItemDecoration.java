/*
 * Reserves a thin gap after each child through getItemOffsets and paints that gap light grey in
 * onDraw. Both use the same size, so the line fills the gap exactly. VERTICAL_LIST puts the gap
 * under each row, and any other value puts it to the right of each column.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line between the rows (orientation 1, vertical list) or the columns (0) of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private final int orientation;
    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
        // The cast applies to density before the division, so density 3.0 gives 3 / 2 = 1 and 4.0
        // gives 2. Results below 1 are raised to 1 pixel.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // Space only at the bottom, so every row, the last included, gets a line below it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL_LIST) {
                // The line spans the list between its side paddings and starts at the child's
                // bottom edge, filling the offset reserved in getItemOffsets.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                // The column case mirrors the row case: the line runs between top and bottom
                // padding, just right of the child.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
