/*
 * A settings row with a title, a right-side text and a right arrow icon, inflated from
 * lz_view_setting_bar into this RelativeLayout. Every constructor calls init, which inflates the
 * children, looks them up and applies the lz_SettingBarView XML attributes for title, right text
 * and bold title. The public methods then let callers change the right text, its color and the
 * arrow's visibility.
 */
package com.zentezo.livebase.common.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class SettingBarView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRightText;
    private IconFontTextView tvRightArrow;


    public SettingBarView(Context context) {
        super(context);
        init(null, 0);
    }

    public SettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SettingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    protected void init(AttributeSet attrs, int defStyle) {
        // Inflating with attachToRoot true makes the layout's views children of this view. It must
        // come before the findViewById calls below, which would otherwise return null.
        LayoutInflater.from(getContext()).inflate(R.layout.lz_view_setting_bar, this, true);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The 60 dp height and white background apply only if layout params already exist at this
        // point; otherwise the size comes from whoever adds the view.
        if (params != null) {
            params.height = ViewUtils.dipToPx(60.0F);
            setLayoutParams(params);
            setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        tvRightArrow = (IconFontTextView) findViewById(R.id.tv_right_arrow);

        // Views built in code get no attribute set, so the title and right text keep whatever the
        // inflated layout defines.
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.lz_SettingBarView, defStyle, 0);
            // A missing attribute yields null, which TextView shows as empty text.
            String title = a.getString(R.styleable.lz_SettingBarView_lz_settingTitle);
            tvTitle.setText(title);
            String rightText = a.getString(R.styleable.lz_SettingBarView_lz_rightText);
            tvRightText.setText(rightText);

            boolean setBold = a.getBoolean(R.styleable.lz_SettingBarView_lz_titleBold, false);
            if (setBold) {
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // Recycling returns the TypedArray to the framework, so it must not be read after this
            // line.
            a.recycle();
        }
    }

    public TextView getRightTextView() {
        return tvRightText;
    }

    public void setRightTextColor(@ColorInt int color) {
        tvRightText.setTextColor(color);
    }

    public void setRightText(String rightText) {
        tvRightText.setText(rightText);
    }

    public String getRightText() {
        return tvRightText.getText().toString();
    }

    /**
     * Uses GONE, so a hidden arrow takes no space in the layout.
     */
    public void showRightArrow(boolean isShow) {
        if (isShow) {
            tvRightArrow.setVisibility(View.VISIBLE);
        } else {
            tvRightArrow.setVisibility(View.GONE);
        }
    }
}
