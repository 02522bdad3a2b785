/*
 * Callbacks that a live-room fragment's host implements to hide it, handle subscribe presses,
 * minimise it, save recommendations and exit.
 */
package com.zentezo.live.sdk.common.listener;

public interface LiveFragmentListener {

    void onLiveFragmentShouldHide();

    void onLiveFragmentSubscribeBtnDidPress(int index, boolean isFollowed, boolean isFirst, boolean isClick, boolean isTop);

    void miniRoom();

    void shouldSaveRecommendData();

    void exitRoom();
}
