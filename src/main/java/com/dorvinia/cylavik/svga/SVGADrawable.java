package com.dorvinia.cylavik.svga;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The platform's name for an SVGA animation drawable (the SVGAPlayer one).
 */
public class SVGADrawable extends com.opensource.svgaplayer.SVGADrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(videoItem);
    }
}
