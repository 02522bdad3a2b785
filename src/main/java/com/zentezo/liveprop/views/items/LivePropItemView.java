/*
 * Binds a LivePropProduct into a gift cell inflated from its layout, filling cover image, name and
 * price and marking selection on a background view. On each setData any earlier scale spring is
 * destroyed; a selected product gets a new Rebound spring that scales the cover toward 1.2, while
 * an unselected one animates back to normal size over 200 ms, but only if the view had been bound
 * before.
 */
package com.zentezo.liveprop.views.items;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LivePropItemView extends ConstraintLayout implements ICustomLayout, IItemView<LivePropProduct> {

    TextView mGiftName;

    TextView mGiftPrice;

    TextView mGiftCharm;

    ImageView mGiftImage;

    View mSelectView;

    private LivePropProduct mProduct;

    private Spring mSpring;

    private static final int WIDTH = ViewUtils.dipToPx(8);

    private static final int HEIGHT = ViewUtils.dipToPx(7);

    public LivePropItemView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public LivePropItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LivePropItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, getLayoutId(), this);
        mGiftImage = findViewById(R.id.gift_image);
        mGiftName = findViewById(R.id.gift_name);
        mGiftPrice = findViewById(R.id.gift_price);
        mGiftCharm = findViewById(R.id.gift_charm);
        mSelectView = findViewById(R.id.gift_select_background);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lz_prop_item_live_prop;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setData(final int position, final LivePropProduct data) {
        // Captured before it is overwritten so the method can tell a first bind from a rebind.
        LivePropProduct formerProduct = mProduct;
        mProduct = data;
        // The default gift drawable is shown as placeholder until the cover loads.
        LiveImageLoader.with().load(data.cover).dontAnimate().centerCrop().placeholder(R.drawable.lz_img_gift_default).into(mGiftImage);
        mGiftName.setText(data.name);
        mGiftPrice.setText(String.valueOf(data.price));
        // Destroying the old spring stops its listener from scaling this image after the cell is
        // rebound to another product.
        if (mSpring != null) {
            mSpring.destroy();
            mSpring = null;
        }
        if (data.isSelected) {
            mSpring = LiveUtils.createSpring()
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            super.onSpringUpdate(spring);
                            float value = (float) spring.getCurrentValue();
                            mGiftImage.setScaleX(value);
                            mGiftImage.setScaleY(value);
                        }
                    }).setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(80, 7))
                    .setEndValue(1.2f);
        } else if (null != formerProduct) {
            ViewCompat.animate(mGiftImage).scaleX(1F).scaleY(1F).setInterpolator(
                    new DecelerateInterpolator()).setDuration(200).start();
        }
        mSelectView.setSelected(data.isSelected);
    }


}
