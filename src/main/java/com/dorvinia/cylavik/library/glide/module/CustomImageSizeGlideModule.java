/*
 * Registers this library's loaders and encoder with Glide. CustomImageSizeModel and String models
 * are mapped to InputStream ahead of Glide's own loaders. InputStreams written to the disk cache
 * go through CustomStreamEncoder, and LzGlideUrl loading is handed to LzOkHttpUrlLoader.
 */
package com.dorvinia.cylavik.library.glide.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;
import com.dorvinia.cylavik.library.glide.diskCache.CustomStreamEncoder;
import com.dorvinia.cylavik.library.glide.factory.CustomImageSizeModelFactory;
import com.dorvinia.cylavik.library.glide.loader.LzGlideUrl;
import com.dorvinia.cylavik.library.glide.loader.LzOkHttpUrlLoader;
import com.dorvinia.cylavik.library.glide.loader.LzStringLoader;
import com.dorvinia.cylavik.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;

@GlideModule
public class CustomImageSizeGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        //为CustomImageSizeModle定义类型转换规则
        registry.prepend(CustomImageSizeModel.class, InputStream.class, new CustomImageSizeModelFactory());
        //为String定义类型转换规则
        registry.prepend(String.class, InputStream.class, new LzStringLoader.LzStringLoaderFactory());
        //只为交给Glide缓存服务所有InputStream,设置编码的方式
        registry.prepend(InputStream.class, new CustomStreamEncoder(glide.getArrayPool()));
        //为OKHttpClient 设置Factory 是我们的包装类
        registry.replace(LzGlideUrl.class, InputStream.class, new LzOkHttpUrlLoader.Factory());
    }
}
