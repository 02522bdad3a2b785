// Stand-in for com.facebook.yoga.android.YogaLayout of the live SDK's custom Yoga fork (not served):
// a ViewGroup that keeps one YogaNode per child (a nested YogaLayout brings its own node) and
// places the children where the flexbox engine in YogaNode puts them.
package com.facebook.yoga.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a Yoga node tree that mirrors its child views and places the children where that tree
 * puts them. Unlike the public Yoga YogaLayout, which reads yoga: XML attributes into its nodes,
 * this stub passes the AttributeSet only to ViewGroup, so each node keeps Yoga's defaults.
 */
public class YogaLayout extends ViewGroup {

    private final YogaNode mYogaNode = new YogaNode();
    private final Map<View, YogaNode> mYogaNodes = new HashMap<>();

    public YogaLayout(Context context) {
        this(context, null);
    }

    public YogaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mYogaNode.setData(this);
    }

    public YogaNode getYogaNode() {
        return mYogaNode;
    }

    public YogaNode getYogaNodeForView(View view) {
        return mYogaNodes.get(view);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        YogaNode node;
        if (child instanceof YogaLayout) {
            node = ((YogaLayout) child).getYogaNode();
        } else {
            node = new YogaNode();
            node.setData(child);
            node.setMeasureFunction(new ViewMeasureFunction());
        }
        mYogaNodes.put(child, node);
        mYogaNode.addChildAt(node, indexOfChild(child));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        YogaNode node = mYogaNodes.remove(child);
        if (node != null) {
            int index = mYogaNode.indexOf(node);
            if (index >= 0) {
                mYogaNode.removeChildAt(index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = specSize(widthMeasureSpec);
        float height = specSize(heightMeasureSpec);
        mYogaNode.calculateLayout(width, height,
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = mYogaNodes.get(child);
            if (node == null || child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutHeight()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(Math.round(mYogaNode.getLayoutWidth()), Math.round(mYogaNode.getLayoutHeight()));
    }

    private static float specSize(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? Float.NaN : MeasureSpec.getSize(spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = mYogaNodes.get(child);
            if (node == null || child.getVisibility() == GONE) {
                continue;
            }
            int x = Math.round(node.getLayoutX());
            int y = Math.round(node.getLayoutY());
            child.layout(x, y, x + Math.round(node.getLayoutWidth()), y + Math.round(node.getLayoutHeight()));
        }
    }

    /** Measures a plain child view in the room the engine offers it. */
    private static class ViewMeasureFunction implements YogaNode.MeasureFunction {
        @Override
        public float[] measure(YogaNode node, float availableWidth, float availableHeight) {
            View view = (View) node.getData();
            view.measure(roomSpec(availableWidth), roomSpec(availableHeight));
            return new float[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
        }

        private static int roomSpec(float room) {
            return Float.isNaN(room) ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(room)), MeasureSpec.AT_MOST);
        }
    }
}
