// Stand-in for com.facebook.yoga.YogaNode of the live SDK's custom Yoga fork (not served; the
// served Yoga has an abstract YogaNode and no YogaLayout). A small flexbox engine: one line per
// container (wrap is kept but not broken into lines), grow/shrink, basis, min/max, percent sizes,
// margins (auto too), padding, border, justify, align, absolute position and display none.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes a flexbox layout in plain Java: calculateLayout sizes the root, then layoutChildren
 * places each child and recurses, storing x, y, width and height relative to the parent. Yoga does
 * its layout natively, over several measuring passes with measure modes and cached dirty state.
 * This engine lays out each container as one line in a single pass and keeps no dirty state, so
 * every calculateLayout redoes the whole tree.
 */
public class YogaNode {

    /** Measures a leaf (a view) given the room it may take; NaN means unbounded. */
    public interface MeasureFunction {
        /** Returns {width, height}. */
        float[] measure(YogaNode node, float availableWidth, float availableHeight);
    }

    private static final int EDGES = YogaEdge.values().length;

    private final List<YogaNode> mChildren = new ArrayList<>();
    private YogaNode mOwner;
    private Object mData;
    private MeasureFunction mMeasureFunction;

    private YogaFlexDirection mFlexDirection = YogaFlexDirection.COLUMN;
    private YogaJustify mJustifyContent = YogaJustify.FLEX_START;
    private YogaAlign mAlignItems = YogaAlign.STRETCH;
    private YogaAlign mAlignSelf = YogaAlign.AUTO;
    private YogaAlign mAlignContent = YogaAlign.FLEX_START;
    private YogaWrap mWrap = YogaWrap.NO_WRAP;
    private YogaOverflow mOverflow = YogaOverflow.VISIBLE;
    private YogaPositionType mPositionType = YogaPositionType.RELATIVE;
    private YogaDisplay mDisplay = YogaDisplay.FLEX;

    private float mFlexGrow;
    private float mFlexShrink;
    private float mFlexBasis = Float.NaN;
    private float mFlexBasisPercent = Float.NaN;
    private float mAspectRatio = Float.NaN;

    private float mWidth = Float.NaN, mWidthPercent = Float.NaN;
    private float mHeight = Float.NaN, mHeightPercent = Float.NaN;
    private float mMinWidth = Float.NaN, mMinWidthPercent = Float.NaN;
    private float mMinHeight = Float.NaN, mMinHeightPercent = Float.NaN;
    private float mMaxWidth = Float.NaN, mMaxWidthPercent = Float.NaN;
    private float mMaxHeight = Float.NaN, mMaxHeightPercent = Float.NaN;

    private final float[] mMargin = nanEdges(), mMarginPercent = nanEdges();
    private final boolean[] mMarginAuto = new boolean[EDGES];
    private final float[] mPadding = nanEdges(), mPaddingPercent = nanEdges();
    private final float[] mBorder = nanEdges();
    private final float[] mPosition = nanEdges(), mPositionPercent = nanEdges();

    private float mLayoutX, mLayoutY, mLayoutWidth, mLayoutHeight;

    private static float[] nanEdges() {
        float[] a = new float[EDGES];
        java.util.Arrays.fill(a, Float.NaN);
        return a;
    }

    // ---- tree ----

    public void addChildAt(YogaNode child, int index) {
        if (child == null) {
            return;
        }
        // A child that already has an owner is silently moved here, with the index clamped into
        // range, whereas Yoga throws while the child still has a parent.
        if (child.mOwner != null) {
            child.mOwner.mChildren.remove(child);
        }
        child.mOwner = this;
        mChildren.add(Math.max(0, Math.min(index, mChildren.size())), child);
    }

    public YogaNode removeChildAt(int index) {
        YogaNode child = mChildren.remove(index);
        child.mOwner = null;
        return child;
    }

    public int indexOf(YogaNode child) {
        return mChildren.indexOf(child);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public YogaNode getChildAt(int index) {
        return mChildren.get(index);
    }

    public YogaNode getOwner() {
        return mOwner;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }

    /**
     * The function is consulted only while this node has no children. Yoga instead refuses to set
     * one on a node that has children, and refuses to add children to a measured node.
     */
    public void setMeasureFunction(MeasureFunction measureFunction) {
        mMeasureFunction = measureFunction;
    }

    // ---- style ----

    public void setFlexDirection(YogaFlexDirection v) { mFlexDirection = v; }
    public YogaFlexDirection getFlexDirection() { return mFlexDirection; }
    public void setJustifyContent(YogaJustify v) { mJustifyContent = v; }
    public void setAlignItems(YogaAlign v) { mAlignItems = v; }
    public void setAlignSelf(YogaAlign v) { mAlignSelf = v; }
    /**
     * Align content, wrap and overflow are only stored and no layout step reads them. Children
     * never break onto further lines, whereas Yoga wraps overflowing children into new lines
     * placed by align content.
     */
    public void setAlignContent(YogaAlign v) { mAlignContent = v; }
    public void setWrap(YogaWrap v) { mWrap = v; }
    public void setOverflow(YogaOverflow v) { mOverflow = v; }
    public void setPositionType(YogaPositionType v) { mPositionType = v; }
    public void setDisplay(YogaDisplay v) { mDisplay = v; }
    public YogaDisplay getDisplay() { return mDisplay; }

    public void setFlexGrow(float v) { mFlexGrow = v; }
    public void setFlexShrink(float v) { mFlexShrink = v; }
    public void setFlexBasis(float v) { mFlexBasis = v; mFlexBasisPercent = Float.NaN; }
    public void setFlexBasisPercent(float v) { mFlexBasisPercent = v; mFlexBasis = Float.NaN; }
    public void setFlexBasisAuto() { mFlexBasis = Float.NaN; mFlexBasisPercent = Float.NaN; }
    public void setAspectRatio(float v) { mAspectRatio = v; }

    public void setWidth(float v) { mWidth = v; mWidthPercent = Float.NaN; }
    public void setWidthPercent(float v) { mWidthPercent = v; mWidth = Float.NaN; }
    public void setHeight(float v) { mHeight = v; mHeightPercent = Float.NaN; }
    public void setHeightPercent(float v) { mHeightPercent = v; mHeight = Float.NaN; }
    public void setMinWidth(float v) { mMinWidth = v; mMinWidthPercent = Float.NaN; }
    public void setMinWidthPercent(float v) { mMinWidthPercent = v; mMinWidth = Float.NaN; }
    public void setMinHeight(float v) { mMinHeight = v; mMinHeightPercent = Float.NaN; }
    public void setMinHeightPercent(float v) { mMinHeightPercent = v; mMinHeight = Float.NaN; }
    public void setMaxWidth(float v) { mMaxWidth = v; mMaxWidthPercent = Float.NaN; }
    public void setMaxWidthPercent(float v) { mMaxWidthPercent = v; mMaxWidth = Float.NaN; }
    public void setMaxHeight(float v) { mMaxHeight = v; mMaxHeightPercent = Float.NaN; }
    public void setMaxHeightPercent(float v) { mMaxHeightPercent = v; mMaxHeight = Float.NaN; }

    public void setMargin(YogaEdge edge, float v) { mMargin[edge.ordinal()] = v; mMarginPercent[edge.ordinal()] = Float.NaN; mMarginAuto[edge.ordinal()] = false; }
    public void setMarginPercent(YogaEdge edge, float v) { mMarginPercent[edge.ordinal()] = v; mMargin[edge.ordinal()] = Float.NaN; mMarginAuto[edge.ordinal()] = false; }
    public void setMarginAuto(YogaEdge edge) { mMarginAuto[edge.ordinal()] = true; }
    public void setPadding(YogaEdge edge, float v) { mPadding[edge.ordinal()] = v; mPaddingPercent[edge.ordinal()] = Float.NaN; }
    public void setPaddingPercent(YogaEdge edge, float v) { mPaddingPercent[edge.ordinal()] = v; mPadding[edge.ordinal()] = Float.NaN; }
    public void setBorder(YogaEdge edge, float v) { mBorder[edge.ordinal()] = v; }
    public void setPosition(YogaEdge edge, float v) { mPosition[edge.ordinal()] = v; mPositionPercent[edge.ordinal()] = Float.NaN; }
    public void setPositionPercent(YogaEdge edge, float v) { mPositionPercent[edge.ordinal()] = v; mPosition[edge.ordinal()] = Float.NaN; }

    // ---- results ----

    public float getLayoutX() { return mLayoutX; }
    public float getLayoutY() { return mLayoutY; }
    public float getLayoutWidth() { return mLayoutWidth; }
    public float getLayoutHeight() { return mLayoutHeight; }

    /** Lays this node out as a root in the given room (NaN = size to content). */
    public void calculateLayout(float width, float height) {
        calculateLayout(width, height, false, false);
    }

    /** As calculateLayout, but an exact width or height is taken as this node's size. */
    public void calculateLayout(float width, float height, boolean exactWidth, boolean exactHeight) {
        float w = exactWidth ? width : resolveWidth(width);
        float h = exactHeight ? height : resolveHeight(height);
        if (Float.isNaN(w)) {
            w = Float.isNaN(width) ? measureContent(Float.NaN, h)[0] : width;
        }
        if (Float.isNaN(h)) {
            h = Float.isNaN(height) ? measureContent(w, Float.NaN)[1] : height;
        }
        // Results stay as raw floats, whereas Yoga by default rounds the computed layout to the
        // pixel grid.
        mLayoutX = 0;
        mLayoutY = 0;
        mLayoutWidth = exactWidth ? w : clampW(w, width);
        mLayoutHeight = exactHeight ? h : clampH(h, height);
        layoutChildren();
    }

    // ---- engine ----

    private static float or(float a, float b) {
        return Float.isNaN(a) ? b : a;
    }

    private static float pct(float value, float percent, float base) {
        if (!Float.isNaN(value)) return value;
        if (!Float.isNaN(percent) && !Float.isNaN(base)) return base * percent / 100f;
        return Float.NaN;
    }

    private static float edge(float[] values, float[] percents, YogaEdge e, float base) {
        YogaEdge start = e == YogaEdge.LEFT ? YogaEdge.START : e == YogaEdge.RIGHT ? YogaEdge.END : null;
        YogaEdge axis = (e == YogaEdge.LEFT || e == YogaEdge.RIGHT) ? YogaEdge.HORIZONTAL : YogaEdge.VERTICAL;
        YogaEdge[] order = start == null ? new YogaEdge[]{e, axis, YogaEdge.ALL} : new YogaEdge[]{e, start, axis, YogaEdge.ALL};
        for (YogaEdge o : order) {
            float v = pct(values[o.ordinal()], percents == null ? Float.NaN : percents[o.ordinal()], base);
            if (!Float.isNaN(v)) return v;
        }
        return Float.NaN;
    }

    private float margin(YogaEdge e, float base) { return or(edge(mMargin, mMarginPercent, e, base), 0); }
    private boolean marginAuto(YogaEdge e) {
        if (mMarginAuto[e.ordinal()] || mMarginAuto[YogaEdge.ALL.ordinal()]) return true;
        if (e == YogaEdge.LEFT || e == YogaEdge.RIGHT) return mMarginAuto[YogaEdge.HORIZONTAL.ordinal()] || mMarginAuto[(e == YogaEdge.LEFT ? YogaEdge.START : YogaEdge.END).ordinal()];
        return mMarginAuto[YogaEdge.VERTICAL.ordinal()];
    }
    private float inset(YogaEdge e, float base) {
        return or(edge(mPadding, mPaddingPercent, e, base), 0) + or(edge(mBorder, null, e, base), 0);
    }

    private float resolveWidth(float ownerWidth) {
        return pct(mWidth, mWidthPercent, ownerWidth);
    }

    private float resolveHeight(float ownerHeight) {
        return pct(mHeight, mHeightPercent, ownerHeight);
    }

    private float clampW(float w, float ownerWidth) {
        float max = pct(mMaxWidth, mMaxWidthPercent, ownerWidth);
        float min = pct(mMinWidth, mMinWidthPercent, ownerWidth);
        if (!Float.isNaN(max)) w = Math.min(w, max);
        if (!Float.isNaN(min)) w = Math.max(w, min);
        return Math.max(0, w);
    }

    private float clampH(float h, float ownerHeight) {
        float max = pct(mMaxHeight, mMaxHeightPercent, ownerHeight);
        float min = pct(mMinHeight, mMinHeightPercent, ownerHeight);
        if (!Float.isNaN(max)) h = Math.min(h, max);
        if (!Float.isNaN(min)) h = Math.max(h, min);
        return Math.max(0, h);
    }

    private boolean isRow() {
        return mFlexDirection == YogaFlexDirection.ROW || mFlexDirection == YogaFlexDirection.ROW_REVERSE;
    }

    private boolean isReverse() {
        return mFlexDirection == YogaFlexDirection.ROW_REVERSE || mFlexDirection == YogaFlexDirection.COLUMN_REVERSE;
    }

    private boolean inFlow() {
        return mDisplay != YogaDisplay.NONE && mPositionType == YogaPositionType.RELATIVE;
    }

    /** The size this node wants from its content, in the given room. */
    private float[] measureContent(float availW, float availH) {
        if (mChildren.isEmpty()) {
            if (mMeasureFunction != null) {
                float innerW = Float.isNaN(availW) ? Float.NaN : Math.max(0, availW - inset(YogaEdge.LEFT, availW) - inset(YogaEdge.RIGHT, availW));
                float innerH = Float.isNaN(availH) ? Float.NaN : Math.max(0, availH - inset(YogaEdge.TOP, availW) - inset(YogaEdge.BOTTOM, availW));
                float[] m = mMeasureFunction.measure(this, innerW, innerH);
                return new float[]{m[0] + inset(YogaEdge.LEFT, availW) + inset(YogaEdge.RIGHT, availW),
                        m[1] + inset(YogaEdge.TOP, availW) + inset(YogaEdge.BOTTOM, availW)};
            }
            return new float[]{inset(YogaEdge.LEFT, availW) + inset(YogaEdge.RIGHT, availW),
                    inset(YogaEdge.TOP, availW) + inset(YogaEdge.BOTTOM, availW)};
        }
        float padW = inset(YogaEdge.LEFT, availW) + inset(YogaEdge.RIGHT, availW);
        float padH = inset(YogaEdge.TOP, availW) + inset(YogaEdge.BOTTOM, availW);
        float innerW = Float.isNaN(availW) ? Float.NaN : availW - padW;
        float innerH = Float.isNaN(availH) ? Float.NaN : availH - padH;
        float main = 0, cross = 0;
        boolean row = isRow();
        for (YogaNode c : mChildren) {
            if (!c.inFlow()) continue;
            float[] size = c.preferredSize(innerW, innerH);
            float mw = size[0] + c.margin(YogaEdge.LEFT, innerW) + c.margin(YogaEdge.RIGHT, innerW);
            float mh = size[1] + c.margin(YogaEdge.TOP, innerW) + c.margin(YogaEdge.BOTTOM, innerW);
            if (row) {
                main += mw;
                cross = Math.max(cross, mh);
            } else {
                main += mh;
                cross = Math.max(cross, mw);
            }
        }
        return row ? new float[]{main + padW, cross + padH} : new float[]{cross + padW, main + padH};
    }

    /** Width and height from style where given, else from content. */
    private float[] preferredSize(float ownerW, float ownerH) {
        float w = resolveWidth(ownerW);
        float h = resolveHeight(ownerH);
        if (!Float.isNaN(mAspectRatio) && mAspectRatio > 0) {
            if (Float.isNaN(h) && !Float.isNaN(w)) h = w / mAspectRatio;
            if (Float.isNaN(w) && !Float.isNaN(h)) w = h * mAspectRatio;
        }
        if (Float.isNaN(w) || Float.isNaN(h)) {
            float[] content = measureContent(Float.isNaN(w) ? ownerW : w, Float.isNaN(h) ? ownerH : h);
            if (Float.isNaN(w)) w = Float.isNaN(ownerW) ? content[0] : Math.min(content[0], ownerW);
            if (Float.isNaN(h)) h = Float.isNaN(ownerH) ? content[1] : Math.min(content[1], ownerH);
        }
        return new float[]{clampW(w, ownerW), clampH(h, ownerH)};
    }

    private YogaAlign alignFor(YogaNode child) {
        return child.mAlignSelf == YogaAlign.AUTO ? mAlignItems : child.mAlignSelf;
    }

    /** Places the children inside this node's layout size, then lays out each child's own children. */
    private void layoutChildren() {
        if (mChildren.isEmpty()) return;
        float w = mLayoutWidth, h = mLayoutHeight;
        float left = inset(YogaEdge.LEFT, w), right = inset(YogaEdge.RIGHT, w);
        float top = inset(YogaEdge.TOP, w), bottom = inset(YogaEdge.BOTTOM, w);
        float innerW = Math.max(0, w - left - right), innerH = Math.max(0, h - top - bottom);
        boolean row = isRow();
        float mainAvail = row ? innerW : innerH;
        float crossAvail = row ? innerH : innerW;

        List<YogaNode> flow = new ArrayList<>();
        for (YogaNode c : mChildren) {
            if (c.mDisplay == YogaDisplay.NONE) {
                c.mLayoutX = c.mLayoutY = c.mLayoutWidth = c.mLayoutHeight = 0;
            } else if (c.mPositionType == YogaPositionType.RELATIVE) {
                flow.add(c);
            }
        }
        int n = flow.size();
        float[] mainSize = new float[n], crossSize = new float[n];
        float[] mStart = new float[n], mEnd = new float[n], cStart = new float[n], cEnd = new float[n];
        float used = 0, totalGrow = 0, totalShrink = 0;
        for (int i = 0; i < n; i++) {
            YogaNode c = flow.get(i);
            mStart[i] = c.margin(row ? YogaEdge.LEFT : YogaEdge.TOP, innerW);
            mEnd[i] = c.margin(row ? YogaEdge.RIGHT : YogaEdge.BOTTOM, innerW);
            cStart[i] = c.margin(row ? YogaEdge.TOP : YogaEdge.LEFT, innerW);
            cEnd[i] = c.margin(row ? YogaEdge.BOTTOM : YogaEdge.RIGHT, innerW);
            float basis = pct(c.mFlexBasis, c.mFlexBasisPercent, mainAvail);
            if (Float.isNaN(basis)) {
                float crossRoom = crossAvail - cStart[i] - cEnd[i];
                // content size (where the style gives none), measured with the cross room it gets
                float[] pref = row ? c.preferredSize(Float.NaN, crossRoom) : c.preferredSize(crossRoom, Float.NaN);
                float styled = row ? c.resolveWidth(innerW) : c.resolveHeight(innerH);
                if (!Float.isNaN(styled)) {
                    pref = row ? new float[]{c.clampW(styled, innerW), pref[1]} : new float[]{pref[0], c.clampH(styled, innerH)};
                }
                basis = row ? pref[0] : pref[1];
            }
            mainSize[i] = basis;
            used += basis + mStart[i] + mEnd[i];
            totalGrow += c.mFlexGrow;
            totalShrink += c.mFlexShrink * basis;
        }
        float free = mainAvail - used;
        for (int i = 0; i < n; i++) {
            YogaNode c = flow.get(i);
            if (free > 0 && totalGrow > 0) {
                mainSize[i] += free * c.mFlexGrow / totalGrow;
            } else if (free < 0 && totalShrink > 0) {
                mainSize[i] += free * c.mFlexShrink * mainSize[i] / totalShrink;
            }
            // Grow and shrink are shared out once and then clamped. Space a child gains or loses
            // to its min or max is therefore not handed to the others, whereas Yoga repeats the
            // distribution without the clamped children.
            mainSize[i] = row ? c.clampW(mainSize[i], innerW) : c.clampH(mainSize[i], innerH);
            float crossStyle = row ? c.resolveHeight(innerH) : c.resolveWidth(innerW);
            if (!Float.isNaN(crossStyle)) {
                crossSize[i] = crossStyle;
            } else if (!Float.isNaN(c.mAspectRatio) && c.mAspectRatio > 0) {
                crossSize[i] = row ? mainSize[i] / c.mAspectRatio : mainSize[i] * c.mAspectRatio;
            } else if (alignFor(c) == YogaAlign.STRETCH) {
                crossSize[i] = crossAvail - cStart[i] - cEnd[i];
            } else {
                float[] pref = row ? c.preferredSize(mainSize[i], crossAvail) : c.preferredSize(crossAvail, mainSize[i]);
                crossSize[i] = row ? pref[1] : pref[0];
            }
            crossSize[i] = Math.max(0, row ? c.clampH(crossSize[i], innerH) : c.clampW(crossSize[i], innerW));
        }
        float usedAfter = 0;
        int autoMargins = 0;
        for (int i = 0; i < n; i++) {
            usedAfter += mainSize[i] + mStart[i] + mEnd[i];
            YogaNode c = flow.get(i);
            if (c.marginAuto(row ? YogaEdge.LEFT : YogaEdge.TOP)) autoMargins++;
            if (c.marginAuto(row ? YogaEdge.RIGHT : YogaEdge.BOTTOM)) autoMargins++;
        }
        float leftover = mainAvail - usedAfter;
        float pos = 0, between = 0;
        if (autoMargins > 0 && leftover > 0) {
            float share = leftover / autoMargins;
            for (int i = 0; i < n; i++) {
                YogaNode c = flow.get(i);
                if (c.marginAuto(row ? YogaEdge.LEFT : YogaEdge.TOP)) mStart[i] += share;
                if (c.marginAuto(row ? YogaEdge.RIGHT : YogaEdge.BOTTOM)) mEnd[i] += share;
            }
        } else if (leftover > 0 && n > 0) {
            switch (mJustifyContent) {
                case CENTER: pos = leftover / 2; break;
                case FLEX_END: pos = leftover; break;
                case SPACE_BETWEEN: between = n > 1 ? leftover / (n - 1) : 0; break;
                case SPACE_AROUND: between = leftover / n; pos = between / 2; break;
                case SPACE_EVENLY: between = leftover / (n + 1); pos = between; break;
                default: break;
            }
        }
        boolean reverse = isReverse();
        for (int i = 0; i < n; i++) {
            YogaNode c = flow.get(i);
            pos += mStart[i];
            float mainPos = reverse ? mainAvail - pos - mainSize[i] : pos;
            pos += mainSize[i] + mEnd[i] + between;
            float crossRoom = crossAvail - crossSize[i] - cStart[i] - cEnd[i];
            float crossPos = cStart[i];
            // Only CENTER and FLEX_END move a child on the cross axis. BASELINE behaves like
            // FLEX_START, and auto cross-axis margins count as zero, where Yoga aligns rows by
            // baseline and centers on auto cross margins.
            YogaAlign align = alignFor(c);
            if (align == YogaAlign.CENTER) crossPos += crossRoom / 2;
            else if (align == YogaAlign.FLEX_END) crossPos += crossRoom;
            if (row) {
                c.mLayoutX = left + mainPos + c.relativeOffset(YogaEdge.LEFT, YogaEdge.RIGHT, innerW);
                c.mLayoutY = top + crossPos + c.relativeOffset(YogaEdge.TOP, YogaEdge.BOTTOM, innerH);
                c.mLayoutWidth = mainSize[i];
                c.mLayoutHeight = crossSize[i];
            } else {
                c.mLayoutX = left + crossPos + c.relativeOffset(YogaEdge.LEFT, YogaEdge.RIGHT, innerW);
                c.mLayoutY = top + mainPos + c.relativeOffset(YogaEdge.TOP, YogaEdge.BOTTOM, innerH);
                c.mLayoutWidth = crossSize[i];
                c.mLayoutHeight = mainSize[i];
            }
            c.layoutChildren();
        }
        for (YogaNode c : mChildren) {
            if (c.mDisplay != YogaDisplay.NONE && c.mPositionType == YogaPositionType.ABSOLUTE) {
                c.layoutAbsolute(w, h);
            }
        }
    }

    private float relativeOffset(YogaEdge start, YogaEdge end, float base) {
        float s = edge(mPosition, mPositionPercent, start, base);
        if (!Float.isNaN(s)) return s;
        float e = edge(mPosition, mPositionPercent, end, base);
        return Float.isNaN(e) ? 0 : -e;
    }

    private void layoutAbsolute(float ownerW, float ownerH) {
        float l = edge(mPosition, mPositionPercent, YogaEdge.LEFT, ownerW);
        float r = edge(mPosition, mPositionPercent, YogaEdge.RIGHT, ownerW);
        float t = edge(mPosition, mPositionPercent, YogaEdge.TOP, ownerH);
        float b = edge(mPosition, mPositionPercent, YogaEdge.BOTTOM, ownerH);
        float ml = margin(YogaEdge.LEFT, ownerW), mr = margin(YogaEdge.RIGHT, ownerW);
        float mt = margin(YogaEdge.TOP, ownerW), mb = margin(YogaEdge.BOTTOM, ownerW);
        float w = resolveWidth(ownerW), h = resolveHeight(ownerH);
        if (Float.isNaN(w) && !Float.isNaN(l) && !Float.isNaN(r)) w = ownerW - l - r - ml - mr;
        if (Float.isNaN(h) && !Float.isNaN(t) && !Float.isNaN(b)) h = ownerH - t - b - mt - mb;
        if (Float.isNaN(w) || Float.isNaN(h)) {
            float[] pref = preferredSize(Float.isNaN(w) ? ownerW : w, Float.isNaN(h) ? ownerH : h);
            if (Float.isNaN(w)) w = pref[0];
            if (Float.isNaN(h)) h = pref[1];
        }
        mLayoutWidth = clampW(w, ownerW);
        mLayoutHeight = clampH(h, ownerH);
        // An absolute child with neither left nor right (or neither top nor bottom) sits at its
        // margin from the owner's edge. It ignores the owner's justify and align, which Yoga
        // applies in that case.
        mLayoutX = !Float.isNaN(l) ? l + ml : !Float.isNaN(r) ? ownerW - r - mr - mLayoutWidth : ml;
        mLayoutY = !Float.isNaN(t) ? t + mt : !Float.isNaN(b) ? ownerH - b - mb - mLayoutHeight : mt;
        layoutChildren();
    }
}
