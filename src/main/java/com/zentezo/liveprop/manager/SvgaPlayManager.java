/*
 * Plays SVGA animations into SVGAImageView instances. It first reuses what a view already holds,
 * then an LRU memory cache of SVGADrawable objects keyed by url, and only then loads from the
 * network or a file. Each view remembers the last url asked of it in a tag stored under its own
 * id, so loads that finish after the view was given another url are cached but not shown.
 * playSvgaAnimation plays once, clears the view when done and reports start and finish to an
 * optional listener; playSvgaAnimationLoop repeats forever without a callback.
 */
package com.zentezo.liveprop.manager;

import android.content.Context;
import android.util.LruCache;

import com.zentezo.liveprop.utils.SVGAUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class SvgaPlayManager {

    private LruCache<String, SVGADrawable> mMemoryCache;
    private Context mContext;
    private static SvgaPlayManager mInstance;
    /**
     * In KiB, e.g. a 256 MiB heap gives 262144, so cacheSize becomes 32768, the limit passed to
     * LruCache, which measures each drawable in KiB.
     */
    private int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    // 使用最大可用内存值的1/8作为缓存的大小。
    private int cacheSize = maxMemory / 8;

    public SvgaPlayManager(Context context) {

        // Only the application context is kept, so the long-lived singleton holds on to no
        // Activity.
        mContext = context.getApplicationContext();

        mMemoryCache = new LruCache<String, SVGADrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, SVGADrawable value) {
                // KiB of one ARGB_8888 frame of the animation's canvas, at least 1.
                return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4 / 1024);
            }
        };
    }

    /**
     * The Context from the first call is used; contexts passed later are ignored.
     */
    public final static synchronized SvgaPlayManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SvgaPlayManager(context);
        }
        return mInstance;
    }


    public interface OnSvgaPerformListener {
        void onStart();

        void onFinish();
    }

    /**
     * Same as the three-argument form with no listener.
     */
    public void playSvgaAnimation(final SVGAImageView svgaImageView, final String url) {

        playSvgaAnimation(svgaImageView, url, null);

    }

    /**
     * Unlike playSvgaAnimation, it installs no SVGACallback and does not change clearsAfterStop.
     * The view keeps its drawable, so a later call for the same url only restarts it.
     */
    public void playSvgaAnimationLoop(SVGAImageView svgaImageView, String url) {

        //0为无限循环
        svgaImageView.setLoops(0);

        // A view that already has a drawable is reused when its url tag is unset or equals url,
        // and it is only restarted if it has stopped. A drawable with no tag counts as a match,
        // whatever it shows.
        if (svgaImageView.getDrawable() != null
                && (svgaImageView.getTag(svgaImageView.getId()) == null || url.equals(svgaImageView.getTag(svgaImageView.getId())))) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer startAnimation");
            }

        } else {
            //先读取缓存
            SVGADrawable drawable;
            if ((drawable = getBitmapFromMemCache(url)) != null) {
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer play from cache");
            } else {
                //加载
                loadSvgaAnimation(mContext, url, new SVGAUtil.OnSvgaDrawableLoadListener() {
                    @Override
                    public void onLoadSuccess(SVGADrawable videoItem, SVGAVideoEntity svgaVideoEntity) {
                        if (videoItem != null) {
                            // The drawable is cached even if the view has since been given another
                            // url, so a later request for this url hits the cache.
                            addCache(url, videoItem);
                            if (!url.equals(svgaImageView.getTag(svgaImageView.getId()))) {
                                return;
                            }

                            svgaImageView.setImageDrawable(videoItem);

                            svgaImageView.startAnimation();
                            Ln.d("[cgp] svgaplayer play from load");
                        }
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
        }


        // The tag is written after the load starts. A load that completes later compares against
        // it, and any newer call overwrites it.
        svgaImageView.setTag(svgaImageView.getId(), url);
    }


    /**
     * Plays once. When the animation finishes, the listener's onFinish runs, and then the view is
     * stopped and its drawable and callback are cleared. Because the drawable is gone, a replay of
     * the same url takes the cache path instead of the reuse path.
     */
    public void playSvgaAnimation(final SVGAImageView svgaImageView, final String url, final OnSvgaPerformListener listener) {

        svgaImageView.setClearsAfterStop(true);

        if (svgaImageView.getDrawable() != null
                && (svgaImageView.getTag(svgaImageView.getId()) == null || url.equals(svgaImageView.getTag(svgaImageView.getId())))) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer startAnimation");
            }

        } else {
            //先读取缓存
            SVGADrawable drawable;
            if ((drawable = getBitmapFromMemCache(url)) != null) {
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer play from cache");
            } else {
                //加载
                loadSvgaAnimation(mContext, url, new SVGAUtil.OnSvgaDrawableLoadListener() {
                    @Override
                    public void onLoadSuccess(SVGADrawable videoItem, SVGAVideoEntity svgaVideoEntity) {
                        if (videoItem != null) {
                            addCache(url, videoItem);
                            if (!url.equals(svgaImageView.getTag(svgaImageView.getId()))) {
                                return;
                            }

                            svgaImageView.setImageDrawable(videoItem);

                            svgaImageView.startAnimation();
                            Ln.d("[cgp] svgaplayer play from load");
                        }
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
        }


        svgaImageView.setTag(svgaImageView.getId(), url);


        // The callback is replaced on every call, so only the listener from the latest call is
        // notified.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (listener != null) {
                    listener.onFinish();
                }

                svgaImageView.stopAnimation(true);
                svgaImageView.setImageDrawable(null);
                svgaImageView.setCallback(null);
                svgaImageView.clearAnimation();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                // Stepping frame index 0 is taken as the start of playback.
                if (i == 0 && listener != null) {
                    listener.onStart();
                }
            }
        });


    }


    /**
     * Keeps the first drawable stored for a key; a later load of the same url does not replace it.
     */
    private void addCache(String key, SVGADrawable svgaVideoEntity) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, svgaVideoEntity);
        }
    }

    /**
     * Drops one url from the memory cache; an absent key is left alone.
     */
    public void clearCache(String key) {
        if (getBitmapFromMemCache(key) != null) {
            mMemoryCache.remove(key);
        }
    }


    private SVGADrawable getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


    /**
     * A new parser is made per load. URLs starting with "http" (which covers "https") are fetched
     * over the network; anything else goes to parse(String). A malformed URL reports
     * onLoadFailed; a null url only returns, and loadListener gets no callback.
     */
    private void loadSvgaAnimation(Context context, String url, final SVGAUtil.OnSvgaDrawableLoadListener loadListener) {
        SVGAParser mSVGAParser = new SVGAParser(context);

        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

                Ln.i("SVGAUtil loadSvgaAnimation onComplete....");

                // Each successful load wraps the entity in a new SVGADrawable, which the play
                // methods then cache by url.
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                if (loadListener != null) {
                    loadListener.onLoadSuccess(svgaDrawable, svgaVideoEntity);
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

        if (url != null) {
            if (url.startsWith("http") || url.startsWith("https")) {
                try {
                    mSVGAParser.parse(new URL(url), parseCompletion);
                } catch (MalformedURLException e) {
                    Ln.e(e);
                    parseCompletion.onError();
                }
            } else {
                mSVGAParser.parse(url, parseCompletion);
            }
        }

    }
}
