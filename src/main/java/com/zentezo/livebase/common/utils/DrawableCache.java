/*
 * Caches resources by id in one shared instance. getDrawable keeps drawables behind soft
 * references, so the runtime can reclaim them under memory pressure. getEmojiBitmap keeps decoded,
 * square-scaled bitmaps in a plain table that nothing in this class empties. Each soft reference
 * is registered with a queue and remembers its id, so cleanCache, which runs before every
 * insertion, can drop table entries whose drawables were already reclaimed. clearCache empties the
 * drawable table and asks the runtime to collect.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class DrawableCache {
    private static DrawableCache mDrawableCache = null;

    /**
     * Maps resource id to soft reference; an entry may outlive its drawable, and then get() on the
     * reference returns null.
     */
    private Hashtable<Integer, MySoftRef> mHashRefs = new Hashtable<Integer, MySoftRef>();
    /**
     * Holds strong references keyed only by resource id, so the size requested first is what every
     * later caller gets.
     */
    private Hashtable<Integer, Bitmap> mEmojiBiemaps = new Hashtable<Integer, Bitmap>();
    private ReferenceQueue<Drawable> mQueue = new ReferenceQueue<Drawable>();

    private DrawableCache() {
    }

    public static DrawableCache getInstance() {
        if (mDrawableCache == null) {
            mDrawableCache = new DrawableCache();
        }
        return mDrawableCache;
    }

    private void addCacheDrawable(Integer pResid, Drawable pDrawable) {
        cleanCache();// 清除无用的对象引用
        MySoftRef ref = new MySoftRef(pDrawable, mQueue, pResid);
        mHashRefs.put(pResid, ref);
    }

    public Drawable getDrawable(int pResid, Context context) {
        Drawable drawable = null;
        // A missing key and a reclaimed drawable both leave drawable null and fall through to
        // reloading from resources.
        if (mHashRefs.containsKey(pResid)) {
            drawable = mHashRefs.get(pResid).get();
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(pResid);
            addCacheDrawable(pResid, drawable);
        }
        return drawable;
    }

    public static final int EMOJI_SIZE_DIP = 20;

    public Bitmap getEmojiBitmap(int pResid) {
        return getEmojiBitmap(pResid, 0);
    }

    public Bitmap getEmojiBitmap(int pResid, int size) {
        // For example, getEmojiBitmap(id, 40) after an earlier getEmojiBitmap(id, 0) returns the
        // bitmap scaled to the default 20 dip, not 40 px.
        Bitmap bitmap = mEmojiBiemaps.get(pResid);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            Bitmap emojiBitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), pResid);
            if (null == emojiBitmap)
                return null;
            // Zero or a negative size means the default edge length, EMOJI_SIZE_DIP converted to
            // pixels.
            if (size <= 0) {
                size = ViewUtils.dipToPx(ApplicationContext.getContext(), EMOJI_SIZE_DIP);
            }
            emojiBitmap = Bitmap.createScaledBitmap(emojiBitmap, size, size, true);
            mEmojiBiemaps.put(pResid, emojiBitmap);
            return emojiBitmap;
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    private void cleanCache() {
        MySoftRef ref = null;
        // References reach the queue only after the collector clears them, so polling until null
        // removes every reclaimed entry known so far.
        while ((ref = (MySoftRef) mQueue.poll()) != null) {
            mHashRefs.remove(ref.resId);
        }
    }

    public void clearCache() {
        cleanCache();
        mHashRefs.clear();
        System.gc();
        System.runFinalization();
    }

    /**
     * Carries the id so a cleared reference taken from the queue can be mapped back to its table
     * key.
     */
    private class MySoftRef extends SoftReference<Drawable> {
        private Integer resId;

        public MySoftRef(Drawable pDrawable, ReferenceQueue<Drawable> queue, Integer pResId) {
            super(pDrawable, queue);
            this.resId = pResId;
        }
    }
}
