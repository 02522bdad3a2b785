/*
 * Loads SVGA animations from a network URL or a non-URL path and delivers them either as a
 * drawable to a callback or directly into an SVGAImageView. Every public overload funnels into the
 * Context-based one. That overload builds an SVGAParser, wraps the parsed entity in an
 * SVGADrawable and reports success or failure. The image-view overload sets the drawable on the
 * view before forwarding to its listener. The autoPlay overloads pass a listener that starts
 * playback only when autoPlay is true.
 */
package com.zentezo.liveprop.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * svga资源动画加载工具类
 *
 */
public class SVGAUtil {

    /**
     * Receives the drawable and parsed entity from the Context-based loader; onLoadFailed fires on
     * a parse error or a malformed http URL.
     */
    public interface OnSvgaDrawableLoadListener {
        void onLoadSuccess(@NonNull SVGADrawable drawable, @NonNull SVGAVideoEntity videoEntity);
        void onLoadFailed();
    }

    /**
     * View-level callback; both methods receive the same view that was passed in, so one listener
     * can serve several views.
     */
    public interface OnSvgaAnimationLoadListener {
        void onLoadSuccess(@NonNull SVGAImageView svgaImageView, @NonNull SVGAVideoEntity videoEntity);
        void onLoadFailed(@NonNull SVGAImageView svgaImageView);
    }

    /**
     * 加载svga动画
     *
     * @param imageView
     * @param url
     * @param autoPlay
     */
    public static void loadSvgaAnimation(SVGAImageView imageView, String url, boolean autoPlay) {

        // When autoPlay is false the listener is null, so the drawable is still set on the view
        // but playback never starts.
        loadSvgaAnimation(imageView, url, autoPlay ? new OnSvgaAnimationLoadListener() {

            @Override
            public void onLoadSuccess(@NonNull SVGAImageView svgaImageView, @NonNull SVGAVideoEntity videoEntity) {
                svgaImageView.startAnimation();
                // Playback is started first and clearsAfterStop set afterwards; this overload
                // always clears the frame when the animation stops.
                svgaImageView.setClearsAfterStop(true);
            }

            @Override
            public void onLoadFailed(@NonNull SVGAImageView svgaImageView) {

            }
        } : null);
    }

    /**
     * 加载svga动画
     *
     *
     * @param imageView
     * @param url
     * @param autoPlay
     * @param clearsAfterStop 播放完成后是否清除画面
     */
    public static void loadSvgaAnimation(SVGAImageView imageView, String url, boolean autoPlay, final boolean clearsAfterStop) {
        // Same as the three-argument form, but the caller chooses whether the last frame stays
        // visible after stopping.
        loadSvgaAnimation(imageView, url, autoPlay ? new OnSvgaAnimationLoadListener() {
            @Override
            public void onLoadSuccess(@NonNull SVGAImageView svgaImageView, @NonNull SVGAVideoEntity videoEntity) {
                svgaImageView.startAnimation();
                svgaImageView.setClearsAfterStop(clearsAfterStop);
            }

            @Override
            public void onLoadFailed(@NonNull SVGAImageView svgaImageView) {

            }
        } : null);
    }

    /**
     * 加载svga动画
     *
     * @param imageView
     * @param url
     * @param loadListener
     */
    public static void loadSvgaAnimation(final SVGAImageView imageView, String url, final OnSvgaAnimationLoadListener loadListener) {
        // The parser uses the view's own context, and the drawable is set on the view before
        // loadListener runs, so the listener sees a view already holding the animation.
        loadSvgaAnimation(imageView.getContext(), url, new OnSvgaDrawableLoadListener() {
            @Override
            public void onLoadSuccess(@NonNull SVGADrawable drawable, @NonNull SVGAVideoEntity videoEntity) {
                imageView.setImageDrawable(drawable);
                if (loadListener != null) {
                    loadListener.onLoadSuccess(imageView, videoEntity);
                }
            }

            @Override
            public void onLoadFailed() {
                if (loadListener != null) {
                    loadListener.onLoadFailed(imageView);
                }
            }
        });
    }

    /**
     * 加载svga动画
     *
     * @param context
     * @param url
     * @param loadListener
     */
    public static void loadSvgaAnimation(final Context context, String url, final OnSvgaDrawableLoadListener loadListener) {
        // A new parser is created per call, so no parser state is shared between loads.
        final SVGAParser parser = new SVGAParser(context);
        final SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                Ln.i("SVGAUtil loadSvgaAnimation onComplete....");
                SVGADrawable drawable = new SVGADrawable(videoItem);
                if (loadListener != null) {
                    loadListener.onLoadSuccess(drawable, videoItem);
                }
            }

            @Override
            public void onError() {
                Ln.e("SVGAUtil loadSvgaAnimation onError....");
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }
        };
        // A null url returns without parsing, and neither callback fires.
        if (url != null) {
            // Any string starting with "http", which includes "https", is treated as a network
            // URL; everything else goes to the parser's String overload.
            if (url.startsWith("http") || url.startsWith("https")) {
                try {
                    parser.parse(new URL(url), completion);
                } catch (MalformedURLException e) {
                    Ln.e(e);
                    completion.onError();
                }
                // Returning here keeps a network URL from also being passed to the String parse
                // below.
                return;
            }
            parser.parse(url, completion);
        }
    }
}
