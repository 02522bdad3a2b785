/*
 * Counts the bytes of the typed text against a byte budget and draws the remaining count, in units
 * of WORDS_LEN bytes, at the bottom-right corner inside space reserved by right padding. The
 * budget is mMaxBytes plus mExtraBytes. The count lives in mLeftWords, which is written by the
 * constructor, setMaxBytes, setTextAndLeftWords and a TextWatcher registered in
 * onAttachedToWindow, and read by onDraw. The watcher also switches the shared paint to red while
 * the count is negative and back to grey otherwise, so the drawn colour follows the last text
 * change.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * 本控件继承AppEditText, 按字节数控制EditText的最大长度，支持中英文混合输入文字，右下角显示剩余字数，剩余字数小于0时文字变红。
 * 默认最大字节数为300，可以通过xml属性 maxBytes="最大字节数" 设置
 * 可通过{@link #setShowLeftWords}方法设置剩余字数的显示状态
 * 可通过{@link #setExtraBytes} 设置额外的字节数
 * 可通过{@link #setMarginRight} 设置字数显示的右边边距
 * 可通过{@link #setShowLeftWordsWhenLessThanZero} 控制只在剩余字数不大于0时显示
 */
public class FixBytesEditText extends AppCompatEditText {

    //最大字节数
    private int mMaxBytes;

    /**
     * Bytes per counted word: remaining bytes are divided by this, so 300 bytes show as 100.
     */
    private static final int WORDS_LEN = 3;

    //剩余字数
    private int mLeftWords;

    //额外的字节数
    private int mExtraBytes = 0;

    private Paint mPaint;

    private boolean showLeftWords = true;

    private boolean mIsShowLeftWordsWhenLessThanZero = false;

    private int bottomMargin, rightMargin;

    public FixBytesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxBytes = 300;
        mLeftWords = mMaxBytes / WORDS_LEN;
        mPaint = new Paint();
        mPaint.setTextSize(ViewUtils.dipToPx(context, 12));
        mPaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
        rightMargin = ViewUtils.dipToPx(context, 16);
        bottomMargin = ViewUtils.dipToPx(context, 5);
        // Reserves the margin plus the width of a three-digit number on the right, so typed text
        // stops before the area where onDraw paints the counter.
        setPadding(getPaddingLeft(), getPaddingTop(), rightMargin + (int) mPaint.measureText("100"), getPaddingBottom());

        if (attrs != null) {
            // Reads an unprefixed maxBytes attribute and falls back to 300 when it is absent, then
            // derives the initial count from it.
            int maxBytes = attrs.getAttributeIntValue(null, "maxBytes", 100 * WORDS_LEN);
            mMaxBytes = maxBytes;
            mLeftWords = mMaxBytes / WORDS_LEN;
        }
    }

    public void setRightMargin(int margin) {
        rightMargin = margin;
        setPadding(getPaddingLeft(), getPaddingTop(), rightMargin + (int) mPaint.measureText("100"), getPaddingBottom());

    }

    public void setTextAndLeftWords(CharSequence text) {
        if (text == null) {
            return;
        }
        setText(text);
        // getBytes() uses the platform default charset; under UTF-8, Android's default, a Chinese
        // character counts as 3 bytes and an ASCII letter as 1.
        int bytes = text.toString().getBytes().length;
        int leftBytes = mMaxBytes - bytes + mExtraBytes;
        // Java division truncates toward zero, so -1 / 3 would show 0 while over the limit;
        // subtracting 3 from a negative non-multiple of 3 makes the result floor instead: -1
        // becomes -4 and gives -1, -4 becomes -7 and gives -2, while -3 stays -1.
        leftBytes = leftBytes < 0 && leftBytes % 3 != 0 ? leftBytes - 3 : leftBytes;
        mLeftWords = leftBytes / WORDS_LEN;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int bytes = new String(s.toString()).getBytes().length;
                int leftBytes = mMaxBytes - bytes + mExtraBytes;
                leftBytes = leftBytes < 0 && leftBytes % 3 != 0 ? leftBytes - 3 : leftBytes;
                mLeftWords = leftBytes / WORDS_LEN;
                // Only the paint colour changes here; the new colour is used on the next onDraw.
                if (mLeftWords < 0) {
                    mPaint.setColor(Color.RED);
                } else {
                    mPaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public FixBytesEditText(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showLeftWords) {
            return;
        }
        // With this flag set, the counter appears only once the count is zero or negative.
        if (mIsShowLeftWordsWhenLessThanZero && mLeftWords > 0) {
            return;
        }
        String leftWordsText = String.valueOf(mLeftWords);
        float width = mPaint.measureText(leftWordsText);
        // Adding the scroll offsets keeps the counter fixed in the visible corner while the text
        // scrolls. Subtracting the measured width right-aligns the number against the margin.
        canvas.drawText(String.valueOf(mLeftWords),
                canvas.getWidth() + getScrollX() - rightMargin - width,
                canvas.getHeight() + getScrollY() - bottomMargin, mPaint);
    }

    /**
     * 设置是否显示剩余文字
     *
     * @param showLeftWords
     */
    public void setShowLeftWords(boolean showLeftWords) {
        this.showLeftWords = showLeftWords;
    }

    /**
     * 设置最大字节数
     *
     * @param maxBytes
     */
    public void setMaxBytes(int maxBytes) {
        mMaxBytes = maxBytes;
        // Resets the count as if the field were empty and ignores mExtraBytes; the next text
        // change recomputes it.
        mLeftWords = mMaxBytes / WORDS_LEN;
    }

    /**
     * 获取最大字节数
     */
    public int getMaxBytes() {
        return mMaxBytes;
    }

    /**
     * 设置额外的字节数
     *
     * @param bytes
     */
    public void setExtraBytes(int bytes) {
        // Only enlarges the budget; the count shown is not updated until the text changes or
        // setTextAndLeftWords runs.
        mExtraBytes = bytes;
    }

    /**
     * 设置右边偏移量
     *
     * @param marginRight
     */
    public void setMarginRight(int marginRight) {
        rightMargin = marginRight;
        setPadding(getPaddingLeft(), getPaddingTop(),
                rightMargin + (int) mPaint.measureText("100"), getPaddingBottom());
        invalidate();
    }

    public int getLeftWordsCount() {
        return mLeftWords;
    }

    public void setShowLeftWordsWhenLessThanZero(boolean isShowLeftWordsWhenLessThanZero) {
        this.mIsShowLeftWordsWhenLessThanZero = isShowLeftWordsWhenLessThanZero;
    }
}
