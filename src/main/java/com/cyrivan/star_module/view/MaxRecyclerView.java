/*
 * A RecyclerView that ignores the height limit its parent passes in and measures itself as tall as
 * its content.
 */
package com.cyrivan.star_module.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxRecyclerView extends RecyclerView {
    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpe, int heightSpec) {
        // measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. Only the height spec is replaced, and the width spec passes through unchanged.
        super.onMeasure(widthSpe, expandSpec);
    }
}
