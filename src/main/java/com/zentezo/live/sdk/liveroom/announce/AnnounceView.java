/*
 * Lays out the bulletin overlay by inflating the announce layout into this ConstraintLayout and
 * keeping references to the title, content, scroll area and content block. It exposes setters for
 * the two texts and for listeners on the inner scroll and content views. The root has a dimmed
 * mask background, is clickable and starts GONE, so the controller decides when it appears.
 */
package com.zentezo.live.sdk.liveroom.announce;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * 公告视图
 */
public class AnnounceView extends ConstraintLayout {
    private TextView titleView;
    private TextView contentView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;

    public AnnounceView(Context context) {
        this(context, null);
    }

    public AnnounceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnounceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly under this view,
        // which is why findViewById below finds them.
        inflate(getContext(), R.layout.lz_live_room_announce, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.contentView = (TextView) findViewById(R.id.content);
        this.scrollView = (ScrollView) findViewById(R.id.sv);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // Only horizontal padding is set to 10dp; top and bottom keep whatever the attributes
        // gave.
        int padding = ViewUtils.dipToPx(10);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lz_dialog_background_mask));
        setFocusable(true);
        // A clickable root consumes taps on the mask, so the controller's click listener gets them
        // instead of the views beneath.
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    /**
     * The listener goes on the inner scroll view, not on the root.
     */
    public void setOnContentTouchListener(OnTouchListener listener) {
        this.scrollView.setOnTouchListener(listener);
    }

    /**
     * The listener goes on the inner content block, so those clicks do not reach the root's
     * listener.
     */
    public void setOnContentLayoutClickListsner(OnClickListener listener) {
        this.contentLayout.setOnClickListener(listener);
    }
}
