/*
 * Shows the caption of the gift animation: a sentence naming sender, receiver and gift, plus a
 * count such as "x5" that pops in with a spring. setGiftTip builds the text and asks calLines
 * whether the whole line would be too wide. rendLayout then places the count beside or below the
 * sentence through one reused ConstraintSet. Each call replaces the previous spring, so only the
 * latest count animates.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class LiveSvgaPropTipLayout extends ConstraintLayout {

    public static final int DIARYMSG_MAX_LINES = 1;

    TextView mGiftTip;
    TextView mGiftNum;
    /**
     * Spring for the current count's pop; it is destroyed and replaced on each setGiftTip call.
     */
    private Spring viewAnimSpring;
    private int mScreenWidth;
    private ConstraintSet set;

    /**
     * One spring system per layout instance, created along with the view.
     */
    private SpringSystem springSystem = SpringSystem.create();

    public LiveSvgaPropTipLayout(Context context) {
        this(context, null);
    }

    public LiveSvgaPropTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSvgaPropTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.lz_layout_live_svga_gifttips, this);
        mScreenWidth = DisplayUtil.getDisplayWidth(getContext());
        set = new ConstraintSet();
        mGiftTip = findViewById(R.id.tv_gifttip);
        mGiftNum = findViewById(R.id.tv_giftnum);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public void setGiftTip(String senderName, String receiverName, String giftName, String giftNum) {
        Ln.e("LiveSvgaLayout ======= senderNamer = %s, receiverName = %s,giftName = %s, number = %s", senderName, receiverName, giftName, giftNum);
        String tip1 = String.format(getContext().getString(R.string.lz_prop_send_gift_tips),
                senderName, receiverName, giftName);
        // Layout is chosen on the sentence and count measured together, so a long count can push
        // the caption onto two rows.
        rendLayout(tip1 + giftNum);

        SpannableString giftSpan = null;
        try {
            giftSpan = new SpannableString(tip1);
            // indexOf returns -1 when the gift name is not found in the formatted text. setSpan
            // then throws, and the catch shows the plain sentence instead; a null gift name also
            // ends in the catch.
            int giftNameIndex = tip1.indexOf(giftName);
            // Colours only the gift name inside the sentence.
            giftSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ffef52")), giftNameIndex, giftNameIndex + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGiftTip.setText(giftSpan);
        } catch (Exception e) {
            mGiftTip.setText(tip1);
        }
        mGiftNum.setText(giftNum);

        // Destroying the old spring stops a pop that is still running from competing with the new
        // one over the count's scale.
        if (viewAnimSpring != null) {
            viewAnimSpring.destroy();
        }
        viewAnimSpring = springSystem.createSpring();
        // Tension 100 with friction 4 is lightly damped, so the scale overshoots 1 before
        // settling, which gives a bounce.
        viewAnimSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 4));
        viewAnimSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                // The spring value is used directly as both the X and Y scale of the count.
                float scale = (float) spring.getCurrentValue();
                mGiftNum.setScaleX(scale);
                mGiftNum.setScaleY(scale);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);

            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                // The listener removes itself once the spring settles, so no further updates touch
                // the count.
                spring.removeListener(this);

            }
        });
        // Driving the spring toward 1 leaves the count at normal size.
        viewAnimSpring.setEndValue(1);
    }


    private void rendLayout(String tipText) {
        // Both views' constraints are cleared first, because the reused set still holds the ones
        // from the previous call.
        set.clear(mGiftTip.getId());
        set.clear(mGiftNum.getId());
        // Wide text: the sentence is centred and the count is centred on its own row beneath it.
        // Narrow text: the sentence sits at the left and the count follows to its right, aligned
        // on the bottom edge.
        if (calLines(tipText)) {
            set.connect(mGiftTip.getId(), ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mGiftTip.getId(), ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(mGiftTip.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            set.connect(mGiftTip.getId(), ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftTip.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(mGiftTip.getId(), LayoutParams.WRAP_CONTENT);

            set.connect(mGiftNum.getId(), ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mGiftNum.getId(), ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(mGiftNum.getId(), ConstraintSet.TOP, mGiftTip.getId(), ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftNum.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(mGiftNum.getId(), LayoutParams.WRAP_CONTENT);
        } else {
            set.connect(mGiftTip.getId(), ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mGiftTip.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            set.connect(mGiftTip.getId(), ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftTip.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(mGiftTip.getId(), LayoutParams.WRAP_CONTENT);

            set.connect(mGiftNum.getId(), ConstraintSet.LEFT, mGiftTip.getId(), ConstraintSet.RIGHT);
            set.connect(mGiftNum.getId(), ConstraintSet.BOTTOM, mGiftTip.getId(), ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftNum.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(mGiftNum.getId(), LayoutParams.WRAP_CONTENT);
        }

        set.applyTo(LiveSvgaPropTipLayout.this);
    }

    private boolean calLines(String text) {
        // Available width is the screen width less 15dp per side and a further 30dp. On a 1080px
        // screen where dip2px gives 45 for 15 and 90 for 30, this is 1080 - 90 - 90 = 900.
        int leftWidth = mScreenWidth - (DisplayUtil.dip2px(getContext(), 15) << 1);

        leftWidth -= DisplayUtil.dip2px(getContext(), 30);

        TextPaint textPaint = mGiftTip.getPaint();

        // Measured with the sentence view's paint. In the example above, a width of 900 or more
        // returns true and picks the stacked layout.
        float width = Layout.getDesiredWidth(text, 0, text.length(), textPaint);
        if (width >= leftWidth) {
            return true;
        } else {
            return false;
        }
    }
}
