/*
 * Callback that LiveSvgaAnimLayout fires when a combo reaches its final count and the layout is
 * hidden.
 */
package com.zentezo.liveprop.views;

public interface OnAnimShowListner {
    void onShowFinish();
}
