/*
 * Draws the current letter list evenly down its height and maps each touch to one letter by the
 * same spacing. setmSourceDatas sets the data used for lookups and, when needRealIndex is on, the
 * reduced letter list. setNeedRealIndex must therefore be called before it to have any effect. A
 * pressed letter shows in the hint view and is looked up linearly in the data, and the layout
 * manager scrolls that item to the top. Lifting the finger hides the hint.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * A–Z side bar of an indexed list. Touching a letter shows it in the hint TextView and scrolls the
 * list to the first item with that tag. With setNeedRealIndex(true) only the letters that occur in
 * the data are listed.
 */
public class IndexBar extends View {
    /**
     * Fixed bar order, A to Z and then "#", matching the tags BaseIndexPinyinBean gives.
     */
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts with the full bar so it can draw before any data is set.
     */
    private List<String> indexes = new ArrayList<>(Arrays.asList(ALL));
    private TextView mPressedShowTextView;
    private boolean needRealIndex;
    private LinearLayoutManager mLayoutManager;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (needRealIndex) {
            // The set is used only for membership, and the bar's order still comes from ALL.
            // Example: tags B, A, B, # give the bar A, B, #.
            TreeSet<String> tags = new TreeSet<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                tags.add(bean.getBaseIndexTag());
            }
            indexes = new ArrayList<>();
            for (String letter : ALL) {
                if (tags.contains(letter)) {
                    indexes.add(letter);
                }
            }
        } else {
            // Without needRealIndex every letter is shown, including ones with no items. Touching
            // those shows the letter but does not scroll.
            indexes = new ArrayList<>(Arrays.asList(ALL));
        }
        invalidate();
        return this;
    }

    public List<String> getIndexes() {
        return indexes;
    }

    /** The first position whose tag is the letter, or -1. */
    public int getPositionByTag(String tag) {
        if (mSourceDatas == null) {
            return -1;
        }
        // A linear search in which the first match wins, so with data grouped by tag this is the
        // head of the group.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the padded height: 540 px with no padding and 27
        // letters gives 20 px per letter.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // and centres the glyph in its slice.
            float y = getPaddingTop() + gap * i + gap / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to hit, so the event goes to normal View handling.
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                // The same slice maps a touch back: y = 45 with 20 px slices gives index 2, "C".
                // Touches above or below the bar are clamped to the first or last letter.
                int i = (int) ((event.getY() - getPaddingTop()) / gap);
                i = Math.max(0, Math.min(indexes.size() - 1, i));
                String letter = indexes.get(i);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                int position = getPositionByTag(letter);
                if (position >= 0 && mLayoutManager != null) {
                    // Offset 0 puts the item at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                // Returning true keeps the MOVE events of the gesture coming here.
                return true;
            default:
                // Any other action, such as lifting the finger or a cancel, hides the hint.
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }
}
