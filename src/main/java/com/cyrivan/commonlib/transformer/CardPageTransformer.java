/*
 * Stacks ViewPager pages like cards: the page leaving to the left rotates and slides out. Pages to
 * the right are pinned in place behind it, each shrunk and pushed down more the further it is from
 * the front. For example, with width 400, offset 40 and position 1, the scale is (400 - 40) / 400
 * = 0.9 and the page moves down 32.
 */
package com.cyrivan.commonlib.transformer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 叠加卡片的动画切换动画
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

  /**
   * Pixels subtracted from the page width per unit of position when scaling pages behind the
   * current one.
   */
  private int mScaleOffset;

  public CardPageTransformer() {
    this(40);
  }

  public CardPageTransformer(int scaleOffset) {
    mScaleOffset = scaleOffset;
  }

  @SuppressLint("NewApi")
  @Override
  public void transformPage(View page, float position) {
    // Only translation and rotation are reset here; the scale is left as it was.
    if (position < -1) {
      page.setTranslationX(0);
      page.setRotation(0);
    } else if (position <= 0) {
      page.setRotation(position * 45f);
      page.setScaleX(1f);
      page.setScaleY(1f);
      page.setTranslationY(0);
      // getWidth() / 3 is integer division, so it moves at a third of its width, rounded down.
      page.setTranslationX(page.getWidth() / 3 * position);
    } else {
      page.setTranslationX(0);
      page.setRotation(0);

      float scaleFactor = (page.getWidth() - mScaleOffset * position) / page.getWidth();
      page.setScaleX(scaleFactor);
      page.setScaleY(scaleFactor);

      // Cancels the pager's horizontal scroll so waiting cards sit directly behind the current
      // one.
      page.setTranslationX(-page.getWidth() * position);
      page.setTranslationY(mScaleOffset * 0.8f * position);
    }
  }
}
