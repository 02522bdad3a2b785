/* Stand-in for SVGAPlayer-Android 2.x (not served on Maven Central; its renderer is not rebuilt): a parsed animation: its canvas size, frame rate and
 * frame count. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.videoSize = new SVGARect(width, height);
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(1, frames);
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
