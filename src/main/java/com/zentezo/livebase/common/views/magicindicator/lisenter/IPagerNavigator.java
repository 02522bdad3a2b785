package com.zentezo.livebase.common.views.magicindicator.lisenter;

/**
 * The navigator a MagicIndicator draws and forwards the ViewPager's page events to.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
