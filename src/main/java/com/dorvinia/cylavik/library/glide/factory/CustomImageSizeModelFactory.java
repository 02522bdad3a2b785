/*
 * Registers a Glide loader that turns a CustomImageSizeModel into an InputStream by handing the
 * built LzGlideUrl to whatever loader Glide has registered for LzGlideUrl.
 */
package com.dorvinia.cylavik.library.glide.factory;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorvinia.cylavik.library.glide.loader.CustomImageSizeUrlLoader;
import com.dorvinia.cylavik.library.glide.loader.LzGlideUrl;
import com.dorvinia.cylavik.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;

public class CustomImageSizeModelFactory implements ModelLoaderFactory<CustomImageSizeModel, InputStream> {
    @NonNull
    @Override
    public ModelLoader<CustomImageSizeModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        ModelLoader<LzGlideUrl, InputStream> modelLoader = multiFactory.build(LzGlideUrl.class, InputStream.class);
        // Passing null as the model cache makes CustomImageSizeUrlLoader rebuild the sized URL on
        // every buildLoadData call instead of reusing an earlier one.
        return new CustomImageSizeUrlLoader(modelLoader, null);
    }

    @Override
    public void teardown() {

    }
}
