/*
 * Page indicator for a ViewPager: a row of CircleView dots with a SpringView overlay whose head
 * and foot points slide between dots as pages scroll. setViewPager must be called once the pager
 * has an adapter; it builds one dot per page, adds the overlay and registers the page listener.
 * While scrolling, the listener moves and resizes the head and foot along arctangent easing curves
 * and, when a color array is configured, seeks an ARGB color animation to match the scroll
 * position. Page events and tab clicks are passed on to optional delegate listeners.
 */
package com.zentezo.liveprop.views.springindicator;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentezo.liveprop.R;

import java.util.ArrayList;
import java.util.List;

public class LZSpringIndicator extends FrameLayout {

    /**
     * Length of the color animation in ms; it is only seeked, so it just sets the time scale for
     * mapping scroll position to color.
     */
    private static final int INDICATOR_ANIM_DURATION = 3000;

    private ViewPager viewPager;

    private SpringView springView;

    private LinearLayout tabContainer;

    private List<CircleView> tabs;

    /**
     * Steepness of the arctangent easing in onPageScrolled; larger values make the motion sharper
     * around the middle of each move.
     */
    private float acceleration = 0.5f;

    /**
     * The head finishes moving at 60% of a page scroll and the foot starts at 40%
     * (footMoveOffset), so both points move between those two offsets.
     */
    private float headMoveOffset = 0.6f;

    private float footMoveOffset = 1 - headMoveOffset;

    /**
     * Size at the last successful createPoints, used to redo point placement only when the size
     * changes.
     */
    private int mTempH, mTempW;

    /**
     * Holds a color resource id, not a color; it is resolved when the dots are built.
     */
    private int indicatorPointColor;

    private float radiusMax;

    private float radiusMin;

    private float radiusOffset;

    private int indicatorColorId;

    private int indicatorMargin;

    private float indicatorRadius;

    /**
     * Resource id of an int array of colors; 0 means no color seeking during scroll.
     */
    private int indicatorColorsId;

    private int[] indicatorColorArray;

    private ObjectAnimator indicatorColorAnim;

    private TabClickListener tabClickListener;

    private ViewPager.OnPageChangeListener delegateListener;

    public LZSpringIndicator(Context context) {
        this(context, null);
    }

    public LZSpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    /**
     * Loads defaults from resources, lets XML attributes override each of them, then derives
     * radiusOffset from the final max and min radii.
     */
    private void initAttrs(AttributeSet attrs) {
        indicatorColorId = R.color.lz_si_default_indicator_bg;
        indicatorPointColor = R.color.lz_si_default_indicator_bg;
        indicatorMargin = getResources().getDimensionPixelOffset(R.dimen.lz_si_default_margin);
        radiusMax = getResources().getDimension(R.dimen.lz_si_default_radius_max);
        radiusMin = getResources().getDimension(R.dimen.lz_si_default_radius_min);
        indicatorRadius = getResources().getDimension(R.dimen.lz_si_default_radius);

        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.lz_SpringIndicator);
        if (typedArray != null) {
            indicatorPointColor =
                    typedArray.getResourceId(R.styleable.lz_SpringIndicator_lz_siIndicatorPointColor,
                            indicatorPointColor);
            indicatorColorId =
                    typedArray.getResourceId(R.styleable.lz_SpringIndicator_lz_siIndicatorColor, indicatorColorId);
            radiusMax = typedArray.getDimension(R.styleable.lz_SpringIndicator_lz_siRadiusMax, radiusMax);
            radiusMin = typedArray.getDimension(R.styleable.lz_SpringIndicator_lz_siRadiusMin, radiusMin);
            indicatorMargin = typedArray.getDimensionPixelOffset(
                    R.styleable.lz_SpringIndicator_lz_siIndicatorMargin, indicatorMargin);
            indicatorRadius =
                    typedArray.getDimension(R.styleable.lz_SpringIndicator_lz_siIndicatorRadius, indicatorRadius);
            indicatorColorsId = typedArray.getResourceId(R.styleable.lz_SpringIndicator_lz_siIndicatorColors, 0);
            typedArray.recycle();
        }
        if (indicatorColorsId != 0) {
            indicatorColorArray = getResources().getIntArray(indicatorColorsId);
        }

        radiusOffset = radiusMax - radiusMin;
    }

    /**
     * Order matters: dots must exist before the overlay is added on top of them, and the listener
     * reads the tabs built here; calling again rebuilds the dots for the current adapter count.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        initSpringView();
        setUpListener();
    }

    private void initSpringView() {
        addTabContainerView();
        addTabItems();
        addPointView();
    }

    private void addPointView() {
        if (springView == null) {
            springView = new SpringView(getContext());
            springView.setIndicatorColor(getResources().getColor(indicatorColorId));
            addView(springView);
        }
    }

    private void addTabContainerView() {
        if (tabContainer == null) {
            tabContainer = new LinearLayout(getContext());
            tabContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            tabContainer.setGravity(Gravity.CENTER);
            addView(tabContainer);
        }
    }

    private void addTabItems() {
        tabs = new ArrayList<>();
        // Clears dots from an earlier call so the row always matches the adapter.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }

        if (viewPager.getAdapter() != null) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (indicatorRadius * 2),
                        (int) (indicatorRadius * 2));
                // Every dot but the first gets a left margin, so n dots span n * 2 *
                // indicatorRadius plus (n - 1) margins.
                if (i != 0) {
                    lp.leftMargin = indicatorMargin;
                }
                final CircleView point = new CircleView(getContext());
                Point item = new Point();
                item.setRadius(indicatorRadius);
                item.setColor(getResources().getColor(indicatorPointColor));
                point.setPoint(item);
                point.setLayoutParams(lp);
                final int position = i;
                point.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click changes the page when no click listener is set or when it
                        // returns true; false vetoes the change.
                        if (tabClickListener == null || tabClickListener.onTabClick(position)) {
                            viewPager.setCurrentItem(position);
                        }
                    }
                });
                tabs.add(point);
                tabContainer.addView(point);
            }
        }
    }

    /**
     * 将头尾两点放到当前页对应圆点的中心
     */
    private boolean createPoints() {
        // Returns false while there are no dots, so onLayout tries again on a later pass; the
        // pager's current item is used as a dot index.
        if (tabs != null && !tabs.isEmpty()) {
            View targetTab = tabs.get(viewPager.getCurrentItem());
            springView.getHeadPoint().setX(targetTab.getX() + targetTab.getWidth() / 2);
            springView.getHeadPoint().setY(targetTab.getY() + targetTab.getHeight() / 2);
            springView.getFootPoint().setX(targetTab.getX() + targetTab.getWidth() / 2);
            springView.getFootPoint().setY(targetTab.getY() + targetTab.getHeight() / 2);
            springView.animCreate();
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is recorded only after points were placed, so a layout that runs before
        // setViewPager is retried later.
        if (changed || mTempW != getWidth() || mTempH != getHeight()) {
            if (createPoints()) {
                mTempW = getWidth();
                mTempH = getHeight();
            }
        }
    }

    private void setUpListener() {
        // Removing first keeps a repeated setViewPager from registering the same listener twice.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The last page has no next dot, so the else branch pins both points on that dot at
            // full radius.
            if (position < tabs.size() - 1) {
                if (positionOffset < 0.5f) {
                    // Radii hand over across the midpoint: the head grows from radiusMin at offset
                    // 0.5 to radiusMax at 1, the foot shrinks from radiusMax at 0 to radiusMin at
                    // 0.5; e.g. at 0.75 the head has radiusMin + radiusOffset / 2.
                    springView.getHeadPoint().setRadius(radiusMin);
                } else {
                    springView.getHeadPoint().setRadius(
                            ((positionOffset - 0.5f) / 0.5f) * radiusOffset + radiusMin);
                }
                if (positionOffset < 0.5f) {
                    springView.getFootPoint().setRadius(
                            (1 - positionOffset / 0.5f) * radiusOffset + radiusMin);
                } else {
                    springView.getFootPoint().setRadius(radiusMin);
                }
                float headProgress;
                // Normalized arctangent curve: offset 0 gives 0 and offset headMoveOffset gives 1;
                // with acceleration 0.5, offset 0.3 gives exactly 0.5, easing in and out around
                // the middle.
                if (positionOffset < headMoveOffset){
                    headProgress = (float) ((Math.atan(positionOffset / headMoveOffset * acceleration * 2 - acceleration) + Math
                            .atan(acceleration))
                            / (Math.atan(acceleration) * 2));
                }else {
                    headProgress = 1;
                }
                // getPositionDistance is negative when the next dot lies to the right, so
                // subtracting it moves the point rightward; e.g. centers 30px apart and
                // headProgress 0.5 put the head 15px right of the current center.
                springView.getHeadPoint().setX(
                        getTabX(position) - headProgress * getPositionDistance(position));
                float footProgress;
                // Same curve for the foot, shifted to run from footMoveOffset to 1, so the foot
                // trails the head and the two stretch apart mid-scroll.
                if (positionOffset > footMoveOffset){
                    footProgress = (float) ((Math.atan((positionOffset - footMoveOffset)/ (1 - footMoveOffset) * acceleration * 2 - acceleration)
                            + Math.atan(acceleration)) / (Math.atan(acceleration) * 2));
                }else {
                    footProgress = 0;
                }
                springView.getFootPoint().setX(getTabX(position) - footProgress * getPositionDistance(position));
                // At rest on a page both points get full radius, overriding the radii set above.
                if (positionOffset == 0) {
                    springView.getHeadPoint().setRadius(radiusMax);
                    springView.getFootPoint().setRadius(radiusMax);
                }
            } else {
                springView.getHeadPoint().setX(getTabX(position));
                springView.getFootPoint().setX(getTabX(position));
                springView.getHeadPoint().setRadius(radiusMax);
                springView.getFootPoint().setRadius(radiusMax);
            }

            //seek color
            if (indicatorColorsId != 0) {
                // Maps overall scroll progress to animation time; e.g. 4 pages, position 1, offset
                // 0.5 gives 1.5 / 4 * 3000 = 1125 ms.
                int time = (int) (((position + positionOffset) / viewPager.getAdapter().getCount()) * INDICATOR_ANIM_DURATION);
                seek(time);
            }

            // Asks the overlay to redraw with the new point positions and radii.
            springView.postInvalidate();

            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Current dot's x minus the next dot's; needs a dot at position + 1, which the scroll listener
     * ensures by calling it only when position is below the last index.
     */
    private float getPositionDistance(int position) {
        if (tabs != null && tabs.size() > position) {

            return tabs.get(position).getX() - tabs.get(position + 1).getX();
        }
        return 0;
    }

    /**
     * Horizontal center of the dot, or 0 when no dot exists at that position.
     */
    private float getTabX(int position) {
        if (tabs != null && tabs.size()>position) {
            return tabs.get(position).getX() + tabs.get(position).getWidth()/2 ;
        }
        return 0;
    }

    private void createIndicatorColorAnim(){
        // Animates springView's indicatorColor property through the configured colors, with
        // ArgbEvaluator blending neighbouring colors; it is created on the first seek.
        indicatorColorAnim = ObjectAnimator.ofInt(springView, "indicatorColor", indicatorColorArray);
        indicatorColorAnim.setEvaluator(new ArgbEvaluator());
        indicatorColorAnim.setDuration(INDICATOR_ANIM_DURATION);
    }

    private void seek(long time){
        if (indicatorColorAnim == null) {
            createIndicatorColorAnim();
        }
        indicatorColorAnim.setCurrentPlayTime(time);
    }

    /**
     * Returns the live list, which is null before setViewPager.
     */
    public List<CircleView> getTabs(){
        return tabs;
    }

    public ViewPager.SimpleOnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    /**
     * The delegate receives each page event after the indicator has handled it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void setOnTabClickListener(TabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

}
