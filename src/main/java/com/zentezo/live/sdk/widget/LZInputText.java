/*
 * A composite input field that inflates a layout holding an optional left icon, an LZEditText and
 * an optional right icon, and exposes setters that forward to those child views. Styled attributes
 * supply the icon text and colors, the edit padding, background and hint during construction. A
 * built-in text watcher inserts spaces while typing when editFormat asks for it. The same watcher
 * restores the normal background after every edit, while setErrorBackground swaps in an error
 * background until then.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.lang.reflect.Field;

/**
 * LZInputText
 */
public class LZInputText extends FrameLayout {

    private TextView leftIcon;
    private TextView rightIcon;
    private LZEditText editText;

    private String leftIconText;
    private String rightIconText;
    private int paddingLeft;
    private int paddingRight;
    private String hint;

    private int leftIconColor;
    private int rightIconColor;

    /**
     * A value of 1 turns on the spacing in the default watcher; any other value leaves input
     * untouched.
     */
    private int editFormat = 0;

    /**
     * Kept so afterTextChanged and setErrorBackground(false) can restore it; it is null when no
     * attribute was given.
     */
    private Drawable editBackground;

    public LZInputText(Context context) {
        this(context, null);
    }

    public LZInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before the findViewById calls below, since the children live in
        // that layout.
        inflate(context, R.layout.lz_login_view_intput_text, this);
        // Without attributes the text fields stay null and the paddings stay 0, so both icons are
        // hidden and the edit background is cleared.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lz_LZInputText);
            leftIconText = typedArray.getString(R.styleable.lz_LZInputText_lz_left_icon);
            // Icon colors here are color values, with defaults taken from color resources.
            leftIconColor = typedArray.getColor(R.styleable.lz_LZInputText_lz_left_icon_color, getResources().getColor(R.color.lz_color_000000));
            rightIconText = typedArray.getString(R.styleable.lz_LZInputText_lz_right_icon);
            rightIconColor = typedArray.getColor(R.styleable.lz_LZInputText_lz_right_icon_color, getResources().getColor(R.color.color_8066625b));
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.lz_LZInputText_lz_padding_left, 0);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.lz_LZInputText_lz_padding_right, 0);
            editBackground = typedArray.getDrawable(R.styleable.lz_LZInputText_lz_edit_background);
            hint = typedArray.getString(R.styleable.lz_LZInputText_lz_hint);
            typedArray.recycle();
        }

        leftIcon = (TextView) findViewById(R.id.left_icon);
        rightIcon = (TextView) findViewById(R.id.right_icon);
        editText = (LZEditText) findViewById(R.id.edit_text);

        // Icons with no text are removed from layout with GONE rather than left empty.
        if (TextUtils.isNullOrEmpty(leftIconText)) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setText(leftIconText);
            leftIcon.setTextColor(leftIconColor);
        }
        if (TextUtils.isNullOrEmpty(rightIconText)) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setText(rightIconText);
            rightIcon.setTextColor(rightIconColor);
        }
        if (!TextUtils.isNullOrEmpty(hint)) {
            editText.setHint(hint);
        }
        editText.setBackgroundDrawable(editBackground);
        editText.setPadding(paddingLeft, 0, paddingRight, 0);
        editText.setFocusable(true);
        editText.setClickable(true);
        // The cursor drawable and the default watcher are applied on every construction.
        setTextCursorDrawable(R.drawable.lz_edit_cursor_drawable);
        setDefaultTextChangedListener();
    }

    public void setDefaultTextChangedListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With format 1, typing one character that makes the text 4 or 9 long inserts a
                // space before the final character. For example "1234" becomes "123 4" with the
                // cursor at 5, and "123 45678" becomes "123 4567 8" with the cursor at 10.
                if (editFormat == 1) {
                    if (count == 1 && s != null) {
                        CharSequence a = s.subSequence(0, s.length() - 1);
                        StringBuilder sb = new StringBuilder();
                        sb.append(a);
                        sb.append(" ");
                        sb.append(s.subSequence(s.length() - 1, s.length()));
                        if (s.length() == 4) {
                            // setText re-enters this watcher with count equal to the whole new
                            // length rather than 1, so it does not loop.
                            editText.setText(sb);
                            editText.setSelection(5);
                        }
                        if (s.length() == 9) {
                            editText.setText(sb);
                            editText.setSelection(10);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an error background set by setErrorBackground(true).
                editText.setBackgroundDrawable(editBackground);
            }
        });

    }

    /**
     * Each call adds another watcher and none are removed; the listener is called on every change,
     * so it must not be null.
     */
    public void setTextChangedListener(final OnTextChangedListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Added alongside the default watcher, which keeps running.
     */
    public void setTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Sets a private TextView field by reflection. If that field is absent or not accessible on
     * the running platform, the exception is logged and the cursor keeps its default.
     */
    public void setTextCursorDrawable(@DrawableRes int textCursorDrawable) {
        Class<TextView> textViewClass = TextView.class;
        try {
            Field mCursorDrawableRes = textViewClass.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, textCursorDrawable);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextFormat(int format) {
        editFormat = format;
    }

    public void setLeftIconColor(int color) {
        try {
            // Takes a color resource id, unlike the color value read from attributes; a bad id is
            // logged instead of thrown.
            leftIcon.setTextColor(getResources().getColor(color));
        } catch (Exception e) {
            Ln.e("LZInputText.setLeftIconColor" + e);
        }
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setLeftIcon(String text) {
        leftIcon.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setPaddingLeft(int left) {
        // Negative values are ignored. The right padding stored at construction is reapplied, and
        // top and bottom stay 0.
        if (left >= 0) {
            this.paddingLeft = left;
            editText.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    public void setErrorBackground(boolean isError) {
        if (isError) {
            // The error drawable stays until false is passed or until the next text change
            // restores editBackground.
            editText.setBackgroundResource(R.drawable.lz_login_ed_underline_selector_fe5353);
        } else {
            editText.setBackgroundDrawable(editBackground);
        }
    }

    public void setEditTextFocusListener(OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public interface OnTextChangedListener {
        /**
         * This method is called to notify you that, within <code>s</code>,
         * the <code>count</code> characters beginning at <code>start</code>
         * have just replaced old text that had length <code>before</code>.
         *
         * @param s      the text
         * @param start  the start offset of the changed text
         * @param before the text length before any change
         * @param count  the length of changed text to replace the text of old length before
         */
        public void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
