/*
 * Immutable bundle of per-request display options: caching, decode format, placeholder and error
 * images, animation, scaling, rounded corners or circle cropping, and extra bitmap
 * transformations. The only way to create one is the private constructor called from
 * Builder.build(), which copies each builder field, so the field initializers in the outer class
 * are always overwritten by the builder's. Builder setters return the builder for chaining and
 * settle conflicts between options when they are called, so call order matters. The getters expose
 * the values unchanged; -1 ids and radius and a null size or array mean the option was not set.
 */
package com.dorvinia.cylavik.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.load.Transformation;
import com.dorvinia.cylavik.library.glide.transformation.RoundedCornersTransformation;

/**
 * 加载配置参数
 *
 */

public class ImageLoaderOptions {
    /**
     * DEFAULT is the value a builder uses until diskCacheStrategy() is called.
     */
    public enum DiskCacheStrategy {
        All,
        NONE,
        SOURCE,
        RESULT,
        DEFAULT
    }

    /**
     * 图像解码码, 默认RGB_565
     */
    public enum DecodeFormat {
        /**
         * RGB_565 is the builder default; choosing a format through decodeFormat() also forces
         * bitmap output.
         */
        ARGB_8888,
        RGB_565
    }

    /**
     * Although this initializer says true, a built object takes the builder's value, which starts
     * false.
     */
    private boolean asBitmap = true;
    private boolean asGif = false;
    /**
     * -1 means no animation resource was given; the same -1 convention applies to errorId,
     * placeholderId and roundCornerRadius.
     */
    private int animationId = -1;
    @Deprecated
    private Animation animation = null;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
    private boolean dontAnimate = false;
    private int errorId = -1;
    private Drawable errorDrawable = null;
    /**
     * Null unless override() was called; when set it carries the requested width and height.
     */
    private ImageSize overrideSize = null;
    private int placeholderId = -1;
    private Drawable placeholderDrawable = null;
    private boolean isSkipMemoryCache = false;
    private DecodeFormat decodeFormat = DecodeFormat.RGB_565;
    private boolean fitCenter = false;
    private boolean centerCrop = false;
    private boolean roundCorner = false;
    private boolean circle = false;
    private int roundCornerRadius = -1;
    private boolean defaultTransition = false;
    /**
     * Null unless transform() was called; holds the exact array the builder received.
     */
    private Transformation<Bitmap>[] transformations;

    /**
     * ALL unless the two-argument roundCorner() picked another corner type.
     */
    private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

    /**
     * Private, so options only come from a Builder; the builder reference is not kept after
     * copying.
     */
    private ImageLoaderOptions(Builder builder) {
        asBitmap = builder.asBitmap;
        asGif = builder.asGif;
        animationId = builder.animationId;
        animation = builder.animation;
        diskCacheStrategy = builder.diskCacheStrategy;
        dontAnimate = builder.dontAnimate;
        errorId = builder.errorId;
        errorDrawable = builder.errorDrawable;
        overrideSize = builder.overrideSize;
        placeholderId = builder.placeholderId;
        placeholderDrawable = builder.placeholderDrawable;
        isSkipMemoryCache = builder.isSkipMemoryCache;
        decodeFormat = builder.decodeFormat;
        fitCenter = builder.fitCenter;
        centerCrop = builder.centerCrop;
        transformations = builder.transformations;
        roundCorner = builder.roundCorner;
        circle = builder.circle;
        roundCornerRadius = builder.roundCornerRadius;
        cornerType = builder.cornerType;
        defaultTransition = builder.defaultTransition;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public int getAnimationId() {
        return animationId;
    }

    @Deprecated
    public Animation getAnimation() {
        return animation;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public int getErrorId() {
        return errorId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public ImageSize getOverrideSize() {
        return overrideSize;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isRoundCorner() {
        return roundCorner;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getRoundCornerRadius() {
        return roundCornerRadius;
    }

    public boolean hasDefaultTransition() { return defaultTransition; }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    public static final class Builder {
        /**
         * False by default, unlike the outer field; asBitmap(), decodeFormat(), roundCorner() and
         * circle() all set it true.
         */
        private boolean asBitmap = false;
        private boolean asGif = false;
        private int animationId = -1;
        @Deprecated
        private Animation animation = null;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
        private boolean dontAnimate = false;
        private int errorId = -1;
        private Drawable errorDrawable = null;
        private ImageSize overrideSize = null;
        private int placeholderId = -1;
        private Drawable placeholderDrawable = null;
        private boolean isSkipMemoryCache = false;
        private DecodeFormat decodeFormat = DecodeFormat.RGB_565;
        private boolean fitCenter = false;
        private boolean centerCrop = false;
        private Transformation<Bitmap>[] transformations;
        private boolean roundCorner = false;
        private boolean circle = false;
        private int roundCornerRadius = -1;
        private boolean defaultTransition = false;
        private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

        public Builder() {
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }

        /**
         * 只显示图片
         * 和 asGif() 互斥
         */
        public Builder asBitmap() {
            // Last call wins between this and asGif(): asGif().asBitmap() leaves asBitmap true and
            // asGif false.
            asBitmap = true;
            if (asGif) {
                asGif = false;
            }
            return this;
        }

        /**
         * 是否需要有默认的过渡动画
         */
        public Builder setDefaultTransition(boolean defaultTransition) {
            this.defaultTransition = defaultTransition;
            return this;
        }

        /**
         * GIF
         * 和 asBitmap() 互斥
         */
        public Builder asGif() {
            // Clears asBitmap, including when decodeFormat(), roundCorner() or circle() set it
            // earlier; for example roundCorner(8).asGif() yields asGif true, asBitmap false, and
            // roundCorner still true.
            asGif = true;
            if (asBitmap) {
                asBitmap = false;
            }
            return this;
        }

        /**
         * 自定义加载图片动画
         */
        public Builder animate(int animationId) {
            this.animationId = animationId;
            return this;
        }

        /**
         * 自定义加载图片动画
         *
         * @deprecated 该属性设置不合理的话，会导致 Glide 缓存的 Bitmap 是纯黑色
         */
        @Deprecated
        public Builder animate(Animation animation) {
            this.animation = animation;
            return this;
        }

        /**
         * 硬盘缓存
         */
        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * 禁止动画
         */
        public Builder dontAnimate() {
            dontAnimate = true;
            return this;
        }

        /**
         * 自定义请求异常时的显示图
         */
        public Builder error(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * 自定义请求异常时的显示图
         */
        public Builder error(int errorId) {
            this.errorId = errorId;
            return this;
        }

        /**
         * @param width  缩放的宽
         * @param height 缩放的高
         */
        public Builder override(int width, int height) {
            // Width and height are stored as given, with no check for zero or negative values.
            overrideSize = new ImageSize(width, height);
            return this;
        }

        /**
         * 自定义占位图片
         */
        public Builder placeholder(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        /**
         * 自定义占位图片
         */
        public Builder placeholder(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * 跳过内存缓存
         */
        public Builder skipMemoryCache(boolean isSkipMemoryCache) {
            this.isSkipMemoryCache = isSkipMemoryCache;
            return this;
        }

        /**
         * 图像解码码
         */
        public Builder decodeFormat(DecodeFormat decodeFormat) {
            this.decodeFormat = decodeFormat;
            // A decode format only applies to bitmaps, so bitmap output is switched on here; asGif
            // is left untouched.
            asBitmap = true;
            return this;
        }

        /**
         * 适应中心
         * 和 centerCrop() 互斥
         */
        public Builder fitCenter() {
            fitCenter = true;
            // Last call wins between fitCenter() and centerCrop(); both can be false but never
            // both true.
            centerCrop = false;
            return this;
        }

        /**
         * 居中裁剪
         * 和 fitCenter() 互斥
         */
        public Builder centerCrop() {
            centerCrop = true;
            fitCenter = false;
            return this;
        }

        /**
         * 圆角
         */
        public Builder roundCorner(RoundedCornersTransformation.CornerType cornerType, int roundCornerRadius) {
            // Forces bitmap output and records both the corners and the radius; a later
            // roundCorner(int) changes only the radius and keeps these corners.
            asBitmap = true;
            roundCorner = true;
            this.roundCornerRadius = roundCornerRadius;
            this.cornerType = cornerType;
            return this;
        }

        /**
         * 圆角
         */
        public Builder roundCorner(int roundCornerRadius) {
            // Keeps the current corner type, which is ALL unless the two-argument overload was
            // called before.
            asBitmap = true;
            roundCorner = true;
            this.roundCornerRadius = roundCornerRadius;
            return this;
        }

        /**
         * 圆形
         */
        public Builder circle() {
            // Sets only the circle flag; roundCorner may still be true as well, and both flags are
            // passed on as is.
            asBitmap = true;
            circle = true;
            return this;
        }

        /**
         * 变换
         */
        public Builder transform(Transformation<Bitmap>... transformations) {
            // Stores the varargs array without copying it, so an array passed in directly stays
            // shared with the caller; a call with no arguments stores an empty array, not null.
            this.transformations = transformations;
            return this;
        }
    }

    /**
     * 缩小下采样尺寸
     */
    public static final class ImageSize {

        /**
         * A plain width and height pair with no validation; 0 is only the initial value before the
         * constructor assigns.
         */
        private int width = 0;
        private int height = 0;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

}
