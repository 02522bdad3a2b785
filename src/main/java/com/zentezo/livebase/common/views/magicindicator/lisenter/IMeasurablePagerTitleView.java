package com.zentezo.livebase.common.views.magicindicator.lisenter;

/**
 * A tab title that reports the bounds of its content, so an indicator can be drawn under it.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
