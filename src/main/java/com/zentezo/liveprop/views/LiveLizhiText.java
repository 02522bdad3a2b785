/*
 * Shows a prop count as text filled with a vertical gradient, runs a rebound spring on it, and
 * when stopped reports a screen point and firework settings to a listener. The gradient colours
 * come from styled attributes, and the gradient is rebuilt whenever the layout bounds change.
 * Callers use addNumAnimation first: it stores the listener and layout and starts a spring toward
 * 1. Then stop destroys the spring, finds the text's top-centre on screen, and picks the star
 * drawable and firework data from the attached LiveDanmu. setFontText records the rendered width,
 * which stop prefers over a measured fallback.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.zentezo.liveprop.R;
import com.dorvinia.cylavik.lzlogan.Logz;

public class LiveLizhiText extends FontTextView {
  public static final int LIVE_DANMU_TYPE_SELF = 1;
  public static final int LIVE_DANMU_TYPE_OTHER = 0;
  private static final int FIRE_STEP = 10;
  public static int PADDING_TOP_DISTANCE = 0;
  /**
   * These defaults apply when the styled attributes give no colour; the gradient runs from
   * mStartColor at the top to mEndColor at the bottom.
   */
  protected int mStartColor = 0xFFFF8888;
  protected int mEndColor = 0xFFFE5555;
  /**
   * Width is captured on the first pre-draw after setFontText and stays 0 until then, which makes
   * stop measure the count text instead.
   */
  private int mWidth;
  private LiveDanmu mLiveDanmu;
  private SpringSystem mSpringSystem;
  private Spring spring;

  private FireWorkListener mListener;

  private int mLocation_x;
  private int mLocation_y;

  private View mDanmuLayout;

  public LiveLizhiText(Context context) {
    this(context, null);
  }

  public LiveLizhiText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveLizhiText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.lz_font);
    if (a != null) {
      mStartColor =
          a.getColor(R.styleable.lz_font_lz_st_startColor,
              mStartColor);
      mEndColor =
          a.getColor(R.styleable.lz_font_lz_st_endColor,
              mEndColor);
      a.recycle();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The spring system is created lazily here or in addNumAnimation, whichever runs first, and is
    // reused afterwards.
    if (mSpringSystem == null) {
      mSpringSystem = SpringSystem.create();
    }
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The gradient spans 0 to getHeight(), so it only needs rebuilding when the bounds change.
    if (changed) {
      setShaderColor();
    }
  }

  public void setFontText(CharSequence text) {
    setText(text);

    getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        // Removing itself first makes this a one-shot width read; returning false cancels the
        // current draw pass.
        getViewTreeObserver().removeOnPreDrawListener(this);
        mWidth = getWidth();
        return false;
      }
    });
  }

  protected void setShaderColor() {
    getPaint().setShader(
        new LinearGradient(0, 0, 0, getHeight(), mStartColor, mEndColor, Shader.TileMode.CLAMP));
  }

  public void setShaderColor(int startColor, int endColor) {
    mStartColor = startColor;
    mEndColor = endColor;
    // Unlike the no-argument overload, this also stores the colours, so later layout changes
    // rebuild the gradient with them.
    getPaint().setShader(
        new LinearGradient(0, 0, 0, getHeight(), mStartColor, mEndColor, Shader.TileMode.CLAMP));
  }

  public void setLiveDanmu(LiveDanmu liveDanmu) {
    mLiveDanmu = liveDanmu;
  }

  public void addNumAnimation(SpringListener springListener, final FireWorkListener fireWorkListener, View layout) {
    // Only one spring is active per view; a previous one is destroyed before the new one is
    // created.
    if (spring != null) {
      spring.destroy();
    }
    mListener = fireWorkListener;
    mDanmuLayout = layout;

    if (mSpringSystem == null) {
      mSpringSystem = SpringSystem.create();
    }

    spring = mSpringSystem.createSpring();
    // Origami tension 100 with friction 7; the caller's listener receives each update as the
    // spring moves toward end value 1.
    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 7));
    spring.addListener(springListener);
    spring.setEndValue(1);
  }

  public void stop() {
    if (spring != null) {
      spring.destroy();
    }
    // Without a listener from addNumAnimation, stop only halts the spring.
    if (mListener != null) {
      int[] location = new int[2];
      int[] location2 = new int[2];
      getLocationOnScreen(location);
      mDanmuLayout.getLocationOnScreen(location2);

      // If the pre-draw width was never captured, the prop sum is measured as text with this
      // view's paint.
      if (mWidth <= 0 && mLiveDanmu != null) {
        mWidth = (int) (getPaint().measureText(mLiveDanmu.curPropSum + ""));
      }
      Logz.w("mLocation_x==" + mWidth);
      // x is the horizontal centre of the text and y its top edge; for example, a left of 300 and
      // a width of 120 give x = 360.
      mLocation_x = location[0] + (mWidth / 2);
      mLocation_y = location[1];
      Logz.w("mLocation_x==" + mLocation_x);
      Logz.w("mLocation_y==" + mLocation_y);

      Bean bean = getFireWorkBean();
      int count = 0;
      // When no firework applies, count 0 and empty arrays are sent, so the listener never
      // receives null arrays.
      int[] countArray = new int[]{};
      int[] drawableArray = new int[]{};
      boolean needShowFireWork = (bean != null);
      if (bean != null) {
        count = bean.count;
        countArray = bean.countArray;
        drawableArray = bean.drawableArray;
      }

      mListener.onShowStarListener(mLocation_x, mLocation_y, getDrawableID(), needShowFireWork, count,
          countArray, drawableArray);
    }
  }

  private @DrawableRes int getDrawableID() {
    // Any type other than LIVE_DANMU_TYPE_OTHER, including LIVE_DANMU_TYPE_SELF, gets the user
    // drawable.
    if (mLiveDanmu == null || mLiveDanmu.mType == LIVE_DANMU_TYPE_OTHER) {
      return R.drawable.lz_ico_live_star_circle_other;
    } else {
      return R.drawable.lz_ico_live_star_circle_user;
    }
  }

  public Bean getFireWorkBean() {

    if (mLiveDanmu == null) {
      return null;
    }
    Bean bean = null;
    // Sums 520, 1314 and 8888 get the 100-piece set, which differs only in its last drawable; 200
    // gets the 60-piece set. In every case the countArray weights add up to count
    // (15+10+10+15+10+10+30 = 100, 15+5+5+15+10+10 = 60) and pair one to one with drawableArray.
    switch (mLiveDanmu.curPropSum) {
      case 520:
        bean = new Bean();
        bean.count = 100;
        bean.countArray = new int[]{15, 10, 10, 15, 10, 10, 30};
        bean.drawableArray = new int[]{R.drawable.lz_ico_live_gift_1,
            R.drawable.lz_ico_live_gift_2, R.drawable.lz_ico_live_gift_3,
            R.drawable.lz_ico_live_gift_4, R.drawable.lz_ico_live_gift_5,
            R.drawable.lz_ico_live_gift_6, R.drawable.lz_ico_live_gift_7,};
        break;
      case 1314:
        bean = new Bean();
        bean.count = 100;
        bean.countArray = new int[]{15, 10, 10, 15, 10, 10, 30};
        bean.drawableArray = new int[]{R.drawable.lz_ico_live_gift_1,
            R.drawable.lz_ico_live_gift_2, R.drawable.lz_ico_live_gift_3,
            R.drawable.lz_ico_live_gift_4, R.drawable.lz_ico_live_gift_5,
            R.drawable.lz_ico_live_gift_6, R.drawable.lz_ico_live_gift_8,};
        break;
      case 8888:
        bean = new Bean();
        bean.count = 100;
        bean.countArray = new int[]{15, 10, 10, 15, 10, 10, 30};
        bean.drawableArray = new int[]{R.drawable.lz_ico_live_gift_1,
            R.drawable.lz_ico_live_gift_2, R.drawable.lz_ico_live_gift_3,
            R.drawable.lz_ico_live_gift_4, R.drawable.lz_ico_live_gift_5,
            R.drawable.lz_ico_live_gift_6, R.drawable.lz_ico_live_gift_9,};
        break;
      case 200:
        bean = new Bean();
        bean.count = 60;
        bean.countArray = new int[]{15, 5, 5, 15, 10, 10};
        bean.drawableArray = new int[]{R.drawable.lz_ico_live_gift_1,
            R.drawable.lz_ico_live_gift_2, R.drawable.lz_ico_live_gift_3,
            R.drawable.lz_ico_live_gift_4, R.drawable.lz_ico_live_gift_5,
            R.drawable.lz_ico_live_gift_6,};
        break;
      default:
        // Any other sum fires when the step reaches FIRE_STEP, or when the sum exceeds 200 and its
        // hundreds bucket reports false; for example, a sum of 350 asks about bucket 3.
        if (mLiveDanmu.propStep >= FIRE_STEP || (mLiveDanmu.curPropSum > 200
            && !mLiveDanmu.hasShowedFireWorkBoolean(mLiveDanmu.curPropSum / 100))) {
          mLiveDanmu.hasShowedFireWorkBoolean(mLiveDanmu.curPropSum / 100);
          bean = new Bean();
          bean.count = 60;
          bean.countArray = new int[]{15, 5, 5, 15, 10, 10};
          bean.drawableArray = new int[]{R.drawable.lz_ico_live_gift_1,
              R.drawable.lz_ico_live_gift_2, R.drawable.lz_ico_live_gift_3,
              R.drawable.lz_ico_live_gift_4, R.drawable.lz_ico_live_gift_5,
              R.drawable.lz_ico_live_gift_6,};
        }
        break;
    }
    return bean;
  }

  /**
   * Holds the firework settings: total piece count, pieces per drawable, and the drawables in the
   * same order.
   */
  private static class Bean {
    public int count;
    public int[] countArray;
    public int[] drawableArray;
  }

  /**
   * Receives the star's screen point and drawable, whether to show fireworks, and either the Bean
   * fields or 0 with empty arrays.
   */
  public interface FireWorkListener {
    void onShowStarListener(int x, int y, @DrawableRes int drawableId, boolean needShowFireWork,
        int count, int[] countArray, int[] drawableArray);
  }
}
