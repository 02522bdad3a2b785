/* Stand-in for SVGAPlayer-Android 2.x (not served on Maven Central; its renderer is not rebuilt): told how an SVGAImageView's play goes. */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
