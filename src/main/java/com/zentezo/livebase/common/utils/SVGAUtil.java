/*
 * Loads an SVGA animation from an http(s) URL or a name through SVGAParser and reports the result
 * through listeners. The overloads form a chain. The boolean forms build an animation listener
 * that starts playback, the SVGAImageView form sets the parsed drawable on the view, and the
 * Context form does the parsing and wraps the entity in an SVGADrawable.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class SVGAUtil {


    public static void loadSvgaAnimation(SVGAImageView imageView, String urlOrName, boolean autoStartAnim) {
        // With autoStartAnim false the listener is null, so the drawable is still set on the view
        // but never started. When it is true, playback starts with clearsAfterStop set to true.
        loadSvgaAnimation(imageView, urlOrName, autoStartAnim ? new OnSvgaAnimationLoadListener() {
            @Override
            public void onLoadSuccess(SVGAImageView v, SVGAVideoEntity entity) {
                v.startAnimation();
                v.setClearsAfterStop(true);
            }

            @Override
            public void onLoadFailed(SVGAImageView v) {
            }
        } : null);
    }

    public static void loadSvgaAnimation(SVGAImageView imageView, String urlOrName, boolean autoStartAnim, boolean isClearAfterAnimEnd) {
        loadSvgaAnimation(imageView, urlOrName, autoStartAnim ? new OnSvgaAnimationLoadListener() {
            @Override
            public void onLoadSuccess(SVGAImageView v, SVGAVideoEntity entity) {
                v.startAnimation();
                // Same as above, except the caller chooses whether the view is cleared after the
                // animation stops.
                v.setClearsAfterStop(isClearAfterAnimEnd);
            }

            @Override
            public void onLoadFailed(SVGAImageView v) {
            }
        } : null);
    }

    public static void loadSvgaAnimation(
            SVGAImageView imageView,
            String urlOrName,
            OnSvgaAnimationLoadListener onSvgaAnimationLoadListener
    ) {
        loadSvgaAnimation(imageView.getContext(), urlOrName, new OnSvgaDrawableLoadListener() {
            @Override
            public void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoItem) {
                // The drawable is set before the listener runs, so an animation listener can start
                // it right away.
                imageView.setImageDrawable(drawable);
                if (onSvgaAnimationLoadListener != null) {
                    onSvgaAnimationLoadListener.onLoadSuccess(imageView, videoItem);
                }
            }

            @Override
            public void onLoadFailed() {
                if (onSvgaAnimationLoadListener != null) {
                    onSvgaAnimationLoadListener.onLoadFailed(imageView);
                }
            }
        });
    }

    public static void loadSvgaAnimation(
            Context context,
            String urlOrName,
            OnSvgaDrawableLoadListener onSvgaDrawableLoadListener
    ) {
        // A new parser is made on each call; the completion below turns the entity into a drawable
        // and forwards success or failure, logging both.
        SVGAParser svgaParser = new SVGAParser(context);
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                Ln.i("SVGAUtil loadSvgaAnimation onComplete....");
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (onSvgaDrawableLoadListener != null) {
                    onSvgaDrawableLoadListener.onLoadSuccess(drawable, svgaVideoEntity);
                }
            }

            @Override
            public void onError() {
                Ln.e("SVGAUtil loadSvgaAnimation onError....");
                if (onSvgaDrawableLoadListener != null) {
                    onSvgaDrawableLoadListener.onLoadFailed();
                }
            }
        };
        // A null urlOrName returns without parsing and without calling either listener method, so
        // callers get no failure callback.
        if (urlOrName != null) {
            // Anything starting with "http" is parsed as a URL; other strings go to the parser's
            // name-based overload.
            if (urlOrName.startsWith("http") || urlOrName.startsWith("https")) {
                try {
                    svgaParser.parse(new URL(urlOrName), parseCompletion);
                } catch (MalformedURLException e) {
                    // A malformed URL is logged and reported to the listener as a load failure.
                    Ln.e(e);
                    parseCompletion.onError();
                }
            } else {
                svgaParser.parse(urlOrName, parseCompletion);
            }
        }
    }

    /**
     * onLoadSuccess gets the view the drawable was set on; onLoadFailed gets the same view with
     * nothing set.
     */
    public interface OnSvgaAnimationLoadListener {
        void onLoadSuccess(SVGAImageView imageView, SVGAVideoEntity videoEntity);

        void onLoadFailed(SVGAImageView imageView);
    }

    public interface OnSvgaDrawableLoadListener {
        void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoEntity);

        void onLoadFailed();
    }

}
