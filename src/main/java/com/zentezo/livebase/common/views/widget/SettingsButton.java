/*
 * A settings-row widget: a vertical LinearLayout whose children come from one of several row
 * layouts chosen by SettingsBtnType, optionally followed by a divider. setContentView must run
 * first, because every other method locates its target child by id inside the currently inflated
 * layout; most setters skip silently when that child is absent. Clicks on the inner settings_btn
 * row and on the trailing button1 or settings_switch all come back to this class's onClick, which
 * forwards them to one of two stored listeners. Calling setContentView again replaces all
 * children, so listeners wired to the old children must be set again.
 */
package com.zentezo.livebase.common.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * Acts as the single click handler for its own children, so the callers' listeners are held here
 * and only reached through onClick.
 */
public class SettingsButton extends LinearLayout implements View.OnClickListener {
    /**
     * While true, onClick drops clicks on the settings_btn row instead of forwarding them.
     */
    private boolean mBProcessing = false;
    /**
     * Read once from lz_show_divider (default true) and used by every later setContentView;
     * setShowDivider does not change it.
     */
    private boolean mShowDivider;
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Each constant picks one row layout in getContentId; NORMAL and anything unmatched fall back
     * to the simple layout.
     */
    public enum SettingsBtnType {
        NORMAL,// 标题一内容
        NORMAL_TEXT,// 标题一内容二
        NORMAL_TEXT_PLUS,// 标题一内容二(加大)
        NORMAL_NUM,// 标题一数量
        NORMAL_NEW, // 标题提示new
        NORMAL_SUBTEXT,// 标题一副内容
        NORMAL_CONTAINER,// 标题一容器
        NORMAL_BUTTON,// 标题一按钮内容
        NORMAL_PHOTO,//标题一图片
        NORMAL_SELECTOR,//标题二按钮内容
        NORMAL_SWITCH,//开关按钮
        NORMAL_SWITCH_NEW,//新的开关按钮
    }

    /**
     * Binds an existing view from the activity's hierarchy and inflates its content; the id must
     * refer to a SettingsButton, or the cast fails.
     */
    public static SettingsButton getSettingsButton(Activity activity, int resId, SettingsBtnType type) {
        SettingsButton view = (SettingsButton) activity.findViewById(resId);
        view.setContentView(type);
        return view;
    }

    /**
     * Creates an unattached instance; with no attribute set the divider flag keeps its default of
     * true.
     */
    public static SettingsButton getSettingsButton(Activity activity, SettingsBtnType type) {
        SettingsButton view = new SettingsButton(activity);
        view.setContentView(type);
        return view;
    }

    public static SettingsButton getSettingsButton(View parentView, int resId, SettingsBtnType type) {
        SettingsButton view = (SettingsButton) parentView.findViewById(resId);
        view.setContentView(type);
        return view;
    }

    public SettingsButton(Context context) {
        this(context, null);
    }

    public SettingsButton(Context context, AttributeSet atts) {
        super(context, atts);
        setOrientation(VERTICAL);
        // Reads the styleable attributes before any content exists, so the divider choice is known
        // when setContentView runs later.
        TypedArray a = context.obtainStyledAttributes(atts, R.styleable.lz_SettingsButton);
        mShowDivider = a.getBoolean(R.styleable.lz_SettingsButton_lz_show_divider, true);
        a.recycle();
    }

    /**
     * Rebuilds the children from scratch: clears old views, inflates the type's layout into this
     * view, then appends the divider last so it sits under the row.
     */
    public void setContentView(SettingsBtnType type) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getContentId(type), this);
        if (mShowDivider)
            inflater.inflate(R.layout.lz_inc_settings_btn_part_divider, this);
    }

    public void setDivederColor(int color) {
        View divider = findViewById(R.id.settings_btn_divider);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    /**
     * Colors the divider_new view, which is separate from the settings_btn_divider view that
     * setDivederColor colors.
     */
    public void setDividerNewColor(int color) {
        View divider = findViewById(R.id.divider_new);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    /**
     * Showing inflates a divider at the end of the children if none exists yet; hiding uses GONE,
     * so the space collapses. Neither path updates mShowDivider.
     */
    public void setShowDivider(boolean show) {
        View divider = findViewById(R.id.settings_btn_divider);
        if (show) {
            if (divider == null) {
                inflate(getContext(), R.layout.lz_inc_settings_btn_part_divider, this);
                divider = findViewById(R.id.settings_btn_divider);
            }
            divider.setVisibility(VISIBLE);
        } else {
            if (divider != null) {
                divider.setVisibility(GONE);
            }
        }
    }

    public int getContentId(SettingsBtnType type) {
        switch (type) {
            case NORMAL_TEXT:
                return R.layout.lz_inc_settings_btn_text;
            case NORMAL_TEXT_PLUS:
                return R.layout.lz_inc_settings_btn_text_plus;
            case NORMAL_NUM:
                return R.layout.lz_inc_settings_btn_num;
            case NORMAL_NEW:
                return R.layout.lz_inc_settings_btn_new;
            case NORMAL_SUBTEXT:
                return R.layout.lz_inc_settings_btn_subtext;
            case NORMAL_CONTAINER:
                return R.layout.lz_inc_settings_btn_container;
            case NORMAL_BUTTON:
                return R.layout.lz_inc_settings_btn_button;
            case NORMAL_PHOTO:
                return R.layout.lz_inc_settings_btn_photo;
            case NORMAL_SELECTOR:
                return R.layout.lz_inc_settings_btn_selector;
            case NORMAL_SWITCH:
                return R.layout.lz_inc_settings_btn_switch;
            case NORMAL_SWITCH_NEW:
                return R.layout.lz_inc_settings_btn_switch_new;
            case NORMAL:
            default:
                return R.layout.lz_inc_settings_btn_simple;
        }
    }

    public void setButtonText(int resId) {
        setButtonText(getContext().getString(resId));
    }

    public void setButtonText2(int resId) {
        setButtonText2(getContext().getString(resId));
    }

    /**
     * Expects the current layout to contain the inc_setting_part_photo ImageView; there is no null
     * check here.
     */
    public void setPhoto(Bitmap bitmap) {
        ImageView photo = (ImageView) findViewById(R.id.inc_setting_part_photo);
        photo.setImageBitmap(bitmap);
    }

    public void setPhoto(String uri) {
        ImageView photo = (ImageView) findViewById(R.id.inc_setting_part_photo);
        // Loading is handed to the shared image loader, which fills the ImageView from the uri.
        LZImageLoader.getInstance().displayImage(uri, photo);
    }

    /**
     * Null or empty text hides text2 with GONE; otherwise the text is shown on one line, truncated
     * at the start so the end of a long value stays readable.
     */
    public void setButtonText(String text) {
        View buttonText = (View) findViewById(android.R.id.text2);
        if (buttonText != null) {
            if (!TextUtils.isNullOrEmpty(text)) {
                buttonText.setVisibility(View.VISIBLE);
                ((TextView) buttonText).setText(text);
                ((TextView) buttonText).setSingleLine(true);
                ((TextView) buttonText).setEllipsize(android.text.TextUtils.TruncateAt.START);

            } else
                buttonText.setVisibility(View.GONE);
        }
    }

    /**
     * Same show-or-hide rule as setButtonText but keeps text2's own line and ellipsis settings.
     */
    public void setButtonText2(String text) {
        View buttonText = (View) findViewById(android.R.id.text2);
        if (buttonText != null) {
            if (!TextUtils.isNullOrEmpty(text)) {
                buttonText.setVisibility(View.VISIBLE);
                ((TextView) buttonText).setText(text);

            } else
                buttonText.setVisibility(View.GONE);
        }
    }

    /**
     * The sign of the id picks the state: positive sets the background and shows text2; negative
     * clears the text to "0" and hides it with GONE; zero makes it INVISIBLE, keeping its space.
     */
    public void setButtonTextBackground(int drawableResId) {
        View buttonText = (View) findViewById(android.R.id.text2);
        if (buttonText != null) {
            if (drawableResId > 0) {
                buttonText.setBackgroundResource(drawableResId);
                buttonText.setVisibility(View.VISIBLE);
            } else if (drawableResId < 0) {
                ((TextView) buttonText).setText("0");
                buttonText.setVisibility(View.GONE);
            } else {
                buttonText.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setButtonTitle(int resId) {
        setButtonTitle(getContext().getString(resId));
    }

    public TextView getText1() {
        return (TextView) findViewById(android.R.id.text1);
    }

    public View getSwitchView() {
        return findViewById(R.id.settings_switch);
    }

    /**
     * After setting the title, shrinks the content view to the space left in the row. Example:
     * width 1080, padding 40 each side, title 300, icon 60 gives 1080 − 80 − 300 − 60 = 640.
     * getWidth returns laid-out sizes, so before the first layout they are 0, and the title width
     * is from before the new text.
     */
    public void setButtonTitle(String text) {
        View title = (View) findViewById(android.R.id.text1);
        if (title != null) {
            ((TextView) title).setText(text);
            View content = findViewById(android.R.id.content);
            if (content != null) {
                int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int useWidth = title.getWidth();
                int iconWidth = findViewById(R.id.settings_btn_icon_text) != null ? findViewById(R.id.settings_btn_icon_text).getWidth() : 0;
                content.getLayoutParams().width = totalWidth - useWidth - iconWidth;
            }
        }
    }

    public void setButtonTitleColor(int color) {
        View title = (View) findViewById(android.R.id.text1);
        if (title != null) {
            ((TextView) title).setTextColor(color);
        }
    }

    /**
     * The size is taken in sp, so it scales with the user's font setting.
     */
    public void setButtonTitleTextSize(int size) {
        View title = (View) findViewById(android.R.id.text1);
        if (title != null) {
            ((TextView) title).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    public void setButtonText2Color(int color) {
        View text2 = (View) findViewById(android.R.id.text2);
        if (text2 != null) {
            ((TextView) text2).setTextColor(color);
        }
    }

    /**
     * icon is a string resource holding the glyph for the icon-font view, and colorRes is a color
     * resource, not a color value.
     */
    public void setButtonLeftDrawableAndTitle(int icon, String title, String content, int colorRes) {
        setButtonTitle(title);
        setButtonText(content);
        IconFontTextView
                iconFontView = findViewById(R.id.settings_btn_icon_text);
        if (iconFontView != null) {
            iconFontView.setText(getResources().getString(icon));
            iconFontView.setTextColor(getResources().getColor(colorRes));
            iconFontView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables only the inner settings_btn row, not this layout itself, and needs that row to exist
     * in the current layout.
     */
    public void setEnabled(boolean enabled) {
        findViewById(R.id.settings_btn).setEnabled(enabled);
    }

    public void setSettingBtnBackgroundDrawable(Drawable d) {
        View view = findViewById(R.id.settings_btn);
        if (view != null) {
            view.setBackground(d);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the badge keeps its space and the row does not shift.
     */
    public void setNewBadgeVisivility(boolean show) {
        View view = findViewById(R.id.settings_btn_part_new);
        if (view != null) {
            view.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Fills text2 through setButtonText, then shows or hides sub_content and sub_line together
     * with the same emptiness test, so they always match the text.
     */
    public void setSubText(String content) {
        setButtonText(content);
        View subCoutent = findViewById(R.id.sub_content);
        View subLine = findViewById(R.id.sub_line);
        boolean notEmpty = !TextUtils.isNullOrEmpty(content);
        if (subCoutent != null) {
            subCoutent.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        }
        if (subLine != null) {
            subLine.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the arrow icon's font glyph, color and square size in dp.
     */
    public void setArrowDrawable(int icon, int sizeDp, int colorRes) {
        // Only the layout params types RelativeLayout and LinearLayout get the new size; with any
        // other parent the glyph and color change but the size does not.
        IconFontTextView iconfont = findViewById(R.id.settings_btn_icon_text);
        if (iconfont != null) {

            iconfont.setText(icon);
            iconfont.setTextColor(getResources().getColor(colorRes));
            iconfont.setVisibility(View.VISIBLE);
            if (iconfont.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconfont.getLayoutParams();
                // sizeDp is turned into pixels with the application context's density, for example
                // 20 dp becomes 60 px at density 3.
                params.width = ViewUtils.dipToPx(ApplicationContext.getContext(), sizeDp);
                params.height = ViewUtils.dipToPx(ApplicationContext.getContext(), sizeDp);
                iconfont.setLayoutParams(params);
            } else if (iconfont.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconfont.getLayoutParams();
                params.width = ViewUtils.dipToPx(ApplicationContext.getContext(), sizeDp);
                params.height = ViewUtils.dipToPx(ApplicationContext.getContext(), sizeDp);
                iconfont.setLayoutParams(params);
            }
        }
    }

    /**
     * The caller's listener for the whole row; the inner settings_btn view gets this class as its
     * listener instead.
     */
    private OnClickListener mOnClickListener;

    /**
     * Routes the row's clicks through onClick so mBProcessing can hold them back. Passing null
     * detaches the listener and also makes settings_btn non-clickable. Needs settings_btn to
     * exist, so it must follow setContentView.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener; // 先保存住
        if (onClickListener != null) {
            findViewById(R.id.settings_btn).setOnClickListener(this);
        } else {
            findViewById(R.id.settings_btn).setOnClickListener(null);
            findViewById(R.id.settings_btn).setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the clicked view's id: the row goes to mOnClickListener, the trailing
        // button or switch goes to mOnButtonClickListener along with this widget.
        int id = view.getId();
        if (id == R.id.settings_btn) {
            if (mOnClickListener != null && !mBProcessing) {
                mOnClickListener.onClick(view);
            }
        } else if (id == android.R.id.button1 || id == R.id.settings_switch) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onButtonClick(this, (IconFontTextView) view);
            }
        }
    }

    /**
     * Returns null when the current layout has no settings_btn_part_container.
     */
    public LinearLayout getContainer() {
        LinearLayout container = (LinearLayout) findViewById(R.id.settings_btn_part_container);
        return container;
    }

    public void addToContainer(View contentView, LinearLayout.LayoutParams params) {
        LinearLayout container = (LinearLayout) findViewById(R.id.settings_btn_part_container);
        if (container != null) {
            container.addView(contentView, params);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(SettingsButton settingsButton, IconFontTextView iconbtn);
    }

    /**
     * Wires whichever of button1 and settings_switch the current layout has; a later
     * setContentView replaces them, so this must be called again.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
        IconFontTextView button = findViewById(android.R.id.button1);
        if (button != null) {
            button.setOnClickListener(this);
        }
        SwitchButton switchButton = findViewById(R.id.settings_switch);
        if (switchButton != null) {
            switchButton.setOnClickListener(this);
        }
    }

    /**
     * Switches the trailing button between the checked glyph in color_fe5353 and the unchecked
     * glyph in color_8066625b.
     */
    public void setButtonStyles(boolean bUsePriviledge) {
        IconFontTextView button = findViewById(android.R.id.button1);
        if (button != null) {
            if (bUsePriviledge) {
                button.setText(getResources().getString(R.string.lz_ic_select_check_box));
                button.setTextColor(getResources().getColor(R.color.color_fe5353));
            } else {
                button.setText(getResources().getString(R.string.lz_ic_unselected_check_box));
                button.setTextColor(getResources().getColor(R.color.color_8066625b));
            }
        }
    }

    /**
     * Applies to both the trailing button and the switch, whichever are present.
     */
    public void setButtonEnabled(boolean enabled) {
        IconFontTextView button = findViewById(android.R.id.button1);
        if (button != null) {
            button.setEnabled(enabled);
        }
        SwitchButton switchButton = findViewById(R.id.settings_switch);
        if (switchButton != null) {
            switchButton.setEnabled(enabled);
        }
    }

    public void setButtonVisibilty(int visibility) {
        IconFontTextView button = findViewById(android.R.id.button1);
        if (button != null) {
            button.setVisibility(visibility);
        }
        SwitchButton switchButton = findViewById(R.id.settings_switch);
        if (switchButton != null) {
            switchButton.setVisibility(visibility);
        }
    }

    /**
     * The switch stores the inverse of the value passed in: setSwitchStyles(true) calls
     * setChecked(false).
     */
    public void setSwitchStyles(boolean isChecked) {
        SwitchButton button = findViewById(R.id.settings_switch);
        if (button != null) {
            button.setChecked(!isChecked);
        }
    }

    /**
     * Undoes that inversion, so a value set by setSwitchStyles reads back unchanged. Returns true
     * when the layout has no switch.
     */
    public boolean isCheck() {
        SwitchButton button = findViewById(R.id.settings_switch);
        if (button != null) {
            return !button.isChecked();
        }
        return true;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        if (getChildCount() > 0) {
            getChildAt(0).setMinimumHeight(minHeight);
        }
    }
}
