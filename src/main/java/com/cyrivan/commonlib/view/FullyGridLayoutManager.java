package com.cyrivan.commonlib.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid manager for a grid inside another list: it does not scroll itself, so the grid takes
 * the height of all its rows and the outer list scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
