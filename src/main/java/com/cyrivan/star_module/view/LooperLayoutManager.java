package com.cyrivan.star_module.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal layout manager for the followed-stars strip. With looping enabled the items repeat
 * endlessly in both directions; without it the strip scrolls from the first item to the last.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    private boolean looperEnable = true;

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        int left = 0;
        for (int i = 0; i < getItemCount() && left <= getWidth(); i++) {
            left = addItem(recycler, i, left, false);
        }
    }

    /** Lays out the item at position with its left (or, at the front, right) edge at edge. */
    private int addItem(RecyclerView.Recycler recycler, int position, int edge, boolean front) {
        View child = recycler.getViewForPosition(position);
        if (front) {
            addView(child, 0);
        } else {
            addView(child);
        }
        measureChildWithMargins(child, 0, 0);
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        if (front) {
            layoutDecorated(child, edge - width, 0, edge, height);
            return edge - width;
        }
        layoutDecorated(child, edge, 0, edge + width, height);
        return edge + width;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int travel = fill(dx, recycler);
        offsetChildrenHorizontal(-travel);
        recycle(dx, recycler);
        return travel;
    }

    /** Adds the items that scrolling by dx brings in; returns how far it can scroll. */
    private int fill(int dx, RecyclerView.Recycler recycler) {
        int count = getItemCount();
        if (dx > 0) {
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                int right = getDecoratedRight(last);
                if (right - dx > getWidth()) {
                    return dx;
                }
                int next = getPosition(last) + 1;
                if (next >= count) {
                    if (!looperEnable) {
                        return Math.max(0, right - getWidth());
                    }
                    next = 0;
                }
                if (addItem(recycler, next, right, false) == right) {
                    return dx; // zero-width items: nothing more can come in
                }
            }
        }
        while (true) {
            View first = getChildAt(0);
            int left = getDecoratedLeft(first);
            if (left - dx < 0) {
                return dx;
            }
            int previous = getPosition(first) - 1;
            if (previous < 0) {
                if (!looperEnable) {
                    return Math.min(0, left);
                }
                previous = count - 1;
            }
            if (addItem(recycler, previous, left, true) == left) {
                return dx;
            }
        }
    }

    /** Recycles the items that scrolled out of sight. */
    private void recycle(int dx, RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if ((dx > 0 && getDecoratedRight(child) < 0) || (dx < 0 && getDecoratedLeft(child) > getWidth())) {
                removeAndRecycleView(child, recycler);
            }
        }
    }
}
