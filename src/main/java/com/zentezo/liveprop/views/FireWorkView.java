/*
 * FrameLayout overlay that plays an expanding, fading circle image at a point and can follow it
 * with a particle burst. showStarCircle launches three circles 100 ms apart. Each circle takes a
 * pooled ImageView, scales it from 0 to the end value over 600 ms, and returns the view to the
 * pool when the animation ends or is cancelled. The particle counts and drawable ids live in
 * shared fields, set by playAnim or by a circle started with showFireWork. initParticleSystem
 * reads these fields when that circle's animation starts, so they must be set before then.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.rebound.Spring;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.plattysoft.leonids.ParticleDrawable;
import com.plattysoft.leonids.ParticleSystem;

import java.util.LinkedList;

public class FireWorkView extends FrameLayout {
    /**
     * Most recently created particle system; stopAnim cancels only this one.
     */
    private ParticleSystem particleSystem;
    private FrameLayout.LayoutParams fireLayoutParams;
    private Spring mSpring_1, mSpring_2;
    boolean fireWorkFlag = true;
    private int count;
    private int[] countArray, drawableIdArray;
    /**
     * Pool of circle ImageViews that have finished animating and been detached; getCircleImg
     * reuses them.
     */
    private LinkedList<ImageView> mImageViewLinkedList = new LinkedList<>();
    /**
     * Target scale of the circle animation and also the base of its fade; defaults to 2.0.
     */
    private float mEndVale = 2.0f;

    public FireWorkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        long time = System.currentTimeMillis();
        initView(context);
    }

    public FireWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireWorkView(Context context) {
        this(context, null);
    }

    /**
     * Reads countArray and drawableIdArray from the fields; drawableIdArray must be at least as
     * long as countArray, and each index pair becomes one ParticleDrawable.
     */
    public void initParticleSystem(int[] location, int[] moveToLocation) {
        ParticleDrawable[] arr = new ParticleDrawable[countArray.length];
        for (int i = 0; i < countArray.length; i++) {
            arr[i] = new ParticleDrawable(drawableIdArray[i], countArray[i]);
        }
        particleSystem = new ParticleSystem(this, count, arr, 2000);
        particleSystem.setScaleRange(0.5f, 1.0f);
        particleSystem.setSpeedRange(0.1f, 0.5f);
        particleSystem.setRotationSpeedRange(90, 180);
        particleSystem.setFadeOut(200,new AccelerateInterpolator());
        particleSystem.oneShot(location, moveToLocation, count);
    }

    /**
     * Only stores the particle settings; nothing plays until a later initParticleSystem call reads
     * them.
     */
    public void playAnim(int count, int[] countArray, int[] drawableIdArray) {
        this.count = count;
        this.countArray = countArray;
        this.drawableIdArray = drawableIdArray;
    }


    /**
     * Does nothing if no particle system has been created yet.
     */
    public void stopAnim() {
        if (particleSystem != null) {
            particleSystem.cancel();
            fireWorkFlag = false;

        }
    }

    /**
     * Only the third circle passes showFireWork through, so at most one particle burst happens,
     * starting about 200 ms after the call together with the last circle.
     */
    public void showStarCircle(final int location_x, final int location_y, final @DrawableRes int drawableId, final boolean showFireWork, final int count, final int[] countArray, final int[] resArray) {
        startCircleView(location_x, location_y, drawableId,false, count, countArray, resArray);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startCircleView(location_x, location_y, drawableId, false,count, countArray, resArray); //发出第二个圆
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCircleView(location_x, location_y,drawableId, showFireWork,count, countArray, resArray);
                    }
                }, 100);
            }
        }, 100);
    }

    private void startCircleView(final int location_x, final int location_y, final @DrawableRes int drawableId, final boolean showFireWork,final int count, final int[] countArray, final int[] resArray) {
        final ImageView imageView = getCircleImg(location_x, location_y, drawableId);
        imageView.setVisibility(View.VISIBLE);
        // The view is attached before the animation starts; onAnimationStart then resets scale to
        // 0 and alpha to 1, so a reused view does not keep its previous state.
        addView(imageView);
        // Overwrites the shared particle fields, which initParticleSystem reads when this circle's
        // animation starts.
        if (showFireWork) {
            this.count = count;
            this.countArray = countArray;
            this.drawableIdArray = resArray;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0, mEndVale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                imageView.setScaleX(cVal);
                imageView.setScaleY(cVal);
                // Fades only in the second half of the scale range. With the default end value
                // 2.0, scale 1.5 gives alpha 0.5 and scale 2.0 gives alpha 0, while below scale
                // 1.0 alpha stays 1.
                if(cVal / mEndVale >0.5f) {
                    imageView.setAlpha(mEndVale-cVal);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleX(0);
                imageView.setScaleY(0);
                imageView.setAlpha(1.0f);
                if (showFireWork) {
                    initParticleSystem(new int[]{location_x, location_y}, new int[]{location_x, location_y});
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Both end and cancel detach the view and return it to the pool, so a cancelled
                // circle is still recycled.
                removeView(imageView);
                addCircleImg(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                removeView(imageView);
                addCircleImg(imageView);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(600).start();
    }

    /**
     * Reuses the oldest pooled view and its LayoutParams when one is available; the bitmap is
     * decoded again on every call.
     */
    private ImageView getCircleImg(int x, int y,@DrawableRes int drawableId) {
        ImageView imageView;
        FrameLayout.LayoutParams params = null;
        if (mImageViewLinkedList.size() > 0) {
            imageView = mImageViewLinkedList.removeFirst();
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        } else {
            imageView = new ImageView(getContext());
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        imageView.setImageBitmap(bitmap);
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Margins centre the bitmap on (x, y), so a 40-pixel-wide bitmap at x = 100 gets
        // leftMargin 80. In RTL layouts gravity is set to LEFT so that leftMargin is still
        // measured from the left edge.
        if (DisplayUtil.isRtl(getContext())) {
            params.leftMargin = x - bitmap.getWidth() / 2;
            params.gravity = Gravity.LEFT;
        } else {
            params.leftMargin = x - bitmap.getWidth() / 2;
        }
        params.topMargin = y - bitmap.getHeight() / 2;
        imageView.setLayoutParams(params);
        return imageView;
    }

    private void addCircleImg(ImageView imageView) {
        mImageViewLinkedList.add(imageView);
    }

    /**
     * Sets the final scale for circles started afterwards; the fade test and formula read this
     * field on every frame.
     */
    public void setEndValue(float endValue) {
        mEndVale = endValue;
    }

    @SuppressWarnings("unused")
    private void initView(Context context) {
    }
}
