/*
 * Builds Glide RequestOptions presets. Each method returns a new RequestOptions with an error
 * image, a placeholder shown while loading and, in most cases, a shape transformation. The result
 * is meant to be passed to GlideUtil.loadImage or another Glide request.
 */
package com.cyrivan.commonlib.util;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.cyrivan.commonlib.R;

/**
 * glide 处理
 */

public class GlideOptions  {

    /**
     * Plain preset: the default mipmap is both placeholder and error image, and no transformation
     * is applied, so the bitmap keeps its own shape.
     */
    public static RequestOptions optionsFor173() {
        return new RequestOptions()
                .error(R.mipmap.ic_default)//加载错误展示图片
                .placeholder(R.mipmap.ic_default);//加载前展示图片
    }

    // 圆角封面样式
    public static RequestOptions campaignsCoverOptions(Context context) {
        return new RequestOptions()
                .error(R.mipmap.ic_default)//加载错误展示图片
                .placeholder(R.drawable.shape_img_placeholder)//加载前展示图片
                .transform(new RoundedCorners(SmartUtil.dp2px(5)));//这里设置圆角属性
    }

    // 圆角封面样式
    public static RequestOptions campaignsCoverOptions() {
        return new RequestOptions()
                .error(R.mipmap.ic_default) //加载错误展示图片
                .placeholder(R.drawable.shape_img_placeholder)//加载前展示图片
                .transform(new RoundedCorners(SmartUtil.dp2px(5)));//这里设置圆角属性
    }

    // 居中裁剪的圆角封面样式
    public static RequestOptions campaignsCoverOptionsCenter() {
        // transforms runs CenterCrop before RoundedCorners, so the corners are cut on the already
        // cropped picture and stay visible at the view's edges. questCenter uses the same order
        // with dp2px(8) in place of dp2px(5).
        return new RequestOptions()
                .error(R.mipmap.ic_default) //加载错误展示图片
                .placeholder(R.drawable.shape_img_placeholder)//加载前展示图片
                .transforms(new CenterCrop(), new RoundedCorners(SmartUtil.dp2px(5)));//这里设置圆角属性
    }

    // 居中裁剪的大圆角封面
    public static RequestOptions questCenter() {
        return new RequestOptions()
                .error(R.mipmap.ic_default) //加载错误展示图片
                .placeholder(R.drawable.shape_img_placeholder)//加载前展示图片
                .transforms(new CenterCrop(), new RoundedCorners(SmartUtil.dp2px(8)));//这里设置圆角属性
    }

    /**
     * Center-crops first, then passes the four corner values to RoundBitmapTransformation in the
     * order given: top-left, top-right, bottom-right, bottom-left.
     */
    public static RequestOptions displayImageRound(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return new RequestOptions()
                .error(R.mipmap.ic_default) //加载错误展示图片
                .placeholder(R.drawable.shape_img_placeholder)//加载前展示图片
                .transforms(new CenterCrop(), new RoundBitmapTransformation(topLeft, topRight, bottomRight, bottomLeft));
    }

    //头像
    public static RequestOptions userHeadImgOptions() {
        // Avatar preset: CircleCrop cuts the image to a circle, and the head mipmap covers both
        // loading and failure.
        return new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)//加载前展示图片
                .error(R.mipmap.ic_default_head)//加载错误展示图片
                .transform(new CircleCrop());//这里设置圆形属性
    }

}
