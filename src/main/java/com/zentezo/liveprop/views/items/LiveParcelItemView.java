/*
 * Binds one LiveParcelProduct into a fixed-height list row inflated from a layout, showing its
 * name, count, tag, cover image, an optional remaining-time label and a use marker. setData stores
 * the product, renders its fields through renderItemView and then applies the selection effect, a
 * Rebound spring that enlarges the cover toward 1.3 while the product is selected. A click on the
 * row hands the currently bound product to the listener set through setClickItemListener, so a
 * product must be bound before clicks carry data.
 */
package com.zentezo.liveprop.views.items;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.utils.LivePropUtil;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LiveParcelItemView extends RelativeLayout implements IItemView<LiveParcelProduct> {

    /**
     * Bounds of the whole view, reset to (0, 0, width, height) on every size change.
     */
    private RectF mRectF = new RectF();

    private Paint mPaint = new Paint();

    private boolean beSelected;

    /**
     * Starts as the 1dp stroke width in pixels and is then tripled, so it ends at 3dp.
     */
    private float mRadius;

    private ImageView mParcelItemImg;

    private TextView mParcelItemName;

    private TextView mParcelItemExpireTime;

    private TextView mParcelItemCount;

    private TextView mParcelItemTag;

    private IconFontTextView mParcelItemUse;

    private IconFontTextView parcelIcon;

    private View mSelectedView;

    /**
     * Product last passed to setData and read by the click handler, so it is null until the first
     * bind.
     */
    private LiveParcelProduct mParcelProduct;

    private BaseCallback<LiveParcelProduct> mClickItemListener;

    /**
     * Spring driving the selected-cover scale, kept so the next bind can destroy it before it
     * keeps scaling a reused view.
     */
    private Spring mScaleSpring;

    public LiveParcelItemView(Context context) {
        this(context, null);
    }

    public LiveParcelItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveParcelItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Every row gets full width and a fixed 110dp height as RecyclerView params, replacing any
        // params from XML.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 110)));
        beSelected = false;

        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_fe5353));
        //设置线宽
        mRadius = ViewUtils.dipToPx(1);
        mPaint.setStrokeWidth(mRadius);

        mRadius = mRadius * 3;
        mPaint.setStyle(Paint.Style.STROKE);

        // The lambda reads mParcelProduct at click time, so a recycled row reports the product it
        // is bound to now, not the one it held when it was built.
        setOnClickListener(v -> {
            if (mClickItemListener != null) {
                mClickItemListener.onResponse(mParcelProduct);
            }
        });
        initView();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = w;
        mRectF.bottom = h;
    }

    private void initView() {
        inflate(getContext(), R.layout.lz_prop_view_parcel_item, this);
        mParcelItemImg = findViewById(R.id.parcel_item_img);
        parcelIcon = findViewById(R.id.parcel_icon);
        mParcelItemExpireTime = findViewById(R.id.parcel_item_expireTime);
        mParcelItemCount = findViewById(R.id.parcel_item_count);
        mParcelItemName = findViewById(R.id.parcel_item_name);
        mParcelItemTag = findViewById(R.id.parcel_item_tag);
        mParcelItemUse = findViewById(R.id.parcel_item_use);
        mSelectedView = findViewById(R.id.parcel_select_background);
    }

    public void setClickItemListener(BaseCallback<LiveParcelProduct> clickItemListener) {
        mClickItemListener = clickItemListener;
    }


    /**
     * expireTime is treated as Unix time in seconds and compared with the current time; a value of
     * zero or less means no expiry is shown.
     */
    private void renderItemView(LiveParcelProduct parcelProduct) {
        mParcelItemName.setText(parcelProduct.name);
        if (parcelProduct.expireTime > 0) {
            long timeStamp = System.currentTimeMillis()/1000;
            // Remaining seconds are formatted here; e.g. an expireTime one hour ahead passes 3600.
            mParcelItemExpireTime.setText(LivePropUtil.Second2String(parcelProduct.expireTime- timeStamp));
            parcelIcon.setVisibility(VISIBLE);
            mParcelItemExpireTime.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
            // between items with and without expiry.
            parcelIcon.setVisibility(INVISIBLE);
            mParcelItemExpireTime.setVisibility(View.INVISIBLE);
        }
        mParcelItemCount.setText(String.valueOf(parcelProduct.count));
        mParcelItemTag.setText(parcelProduct.tag);
        // Only state 2 shows the use marker; every other state removes it from layout.
        if (parcelProduct.state == 2) {
            mParcelItemUse.setVisibility(View.VISIBLE);
        } else {
            mParcelItemUse.setVisibility(View.GONE);
        }
        String giftImageUrl = parcelProduct.cover;
        if (!TextUtils.isNullOrEmpty(giftImageUrl)) {
            // Clearing first stops a recycled row from showing the previous item's cover while the
            // new one loads.
            mParcelItemImg.setImageBitmap(null);
            LiveImageLoader.with()
                    .asBitmap()
                    .circle()
                    .centerCrop()
                    .error(R.drawable.lz_img_gift_default)
                    .load(giftImageUrl)
                    .into(mParcelItemImg);
        } else {
            mParcelItemImg.setImageResource(R.drawable.lz_img_gift_default);
        }

    }


    /**
     * Any running spring is destroyed first; an unselected product resets the cover scale at once,
     * a selected one springs it toward 1.3 with tension 80 and friction 7.
     */
    public void setSelectEffect(LiveParcelProduct parcelProduct) {
        mSelectedView.setSelected(parcelProduct.isSelected);
        if (mScaleSpring != null) {
            mScaleSpring.destroy();
            mScaleSpring = null;
        }
        if (!parcelProduct.isSelected) {
            mParcelItemImg.setScaleX(1f);
            mParcelItemImg.setScaleY(1f);
        } else {
            mScaleSpring = LiveUtils.createSpring()
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            super.onSpringUpdate(spring);
                            float value = (float) spring.getCurrentValue();
                            mParcelItemImg.setScaleX(value);
                            mParcelItemImg.setScaleY(value);
                        }
                    }).setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(80, 7))
                    .setEndValue(1.3f);
        }
    }

    @Override
    public void setData(final int position, final LiveParcelProduct data) {
        // Stored before rendering so the click handler and the views reflect the same product.
        mParcelProduct = data;
        renderItemView(data);
        setSelectEffect(data);
    }
}
