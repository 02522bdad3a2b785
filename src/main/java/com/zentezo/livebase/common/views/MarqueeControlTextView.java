/*
 * Lets a TextView run or stop its marquee on command. isFocused reports the mCanMarquee flag
 * instead of real focus, because TextView only scrolls a marquee when it considers itself focused.
 * setCanMarquee switches the ellipsize mode, and a failed draw is logged and retried with end
 * ellipsis.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.zentezo.livebase.R;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 带有控制跑马灯开关的TextView
 */
public class MarqueeControlTextView extends AppCompatTextView {

    private boolean mCanMarquee;
    public MarqueeControlTextView(Context context) {
        this(context, null);
    }

    public MarqueeControlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = this.getContext()
                .obtainStyledAttributes(attrs, R.styleable.lz_MarqueeControlTextView);
        if (styledAttributes != null) {
            // The attribute sets only the flag; the ellipsize mode for the initial state must come
            // from the layout.
            mCanMarquee = styledAttributes.getBoolean(R.styleable.lz_MarqueeControlTextView_lz_maq_canmarquee, false);
            styledAttributes.recycle();
        }
    }

    public void setCanMarquee(boolean canMarquee){
        // Does nothing when the state is unchanged, so ellipsize is not reset needlessly.
        if(mCanMarquee == canMarquee){
            return;
        }

        mCanMarquee = canMarquee;
        if(mCanMarquee){
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else{
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        // The marquee runs whenever the flag is set, whatever the actual input focus.
        return mCanMarquee;
    }

    @Override
    public void draw(Canvas canvas) {
        try{
            super.draw(canvas);
        }catch (Exception e){
            Ln.e(e);
            // After a draw failure, the view falls back to end ellipsis and schedules another draw
            // with that mode.
            setEllipsize(TextUtils.TruncateAt.END);
            postInvalidate();
        }

    }
}
