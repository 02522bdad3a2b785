/*
 * Glide ModelLoader for string URLs starting with "http": it rewrites the URL with a resize rule
 * for the target width and height and passes the result as an LzGlideUrl to Glide's LzGlideUrl
 * loader. The nested factory builds it from the loader Glide has registered for LzGlideUrl.
 */
package com.dorvinia.cylavik.library.glide.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.glide.model.CommonResizeRule;

import java.io.InputStream;

public class LzStringLoader implements ModelLoader<String, InputStream> {
    private ModelLoader<LzGlideUrl, InputStream> concreteLoader;
    private ImageLoaderConfig.ResizeRule commonResizeRule;

    public LzStringLoader(ModelLoader<LzGlideUrl, InputStream> loader) {
        this.concreteLoader = loader;
        // The rule is read from ImageLoaderConfig once, in the constructor; a rule set later does
        // not reach an existing loader, and CommonResizeRule is used when none is set.
        commonResizeRule = ImageLoaderConfig.getInstance().getResizeRule() == null
                ? new CommonResizeRule() : ImageLoaderConfig.getInstance().getResizeRule();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        String transformedUrl = commonResizeRule.resize(model, width, height);
        // The untouched string is kept as the original URL; no transaction id is set.
        return concreteLoader.buildLoadData(new LzGlideUrl(transformedUrl, model, null, Headers.DEFAULT), width, height, options);
    }

    @Override
    public boolean handles(@NonNull String model) {
        // The "http" prefix matches both http and https; other schemes are left to other loaders.
        return model.startsWith("http");
    }

    public static class LzStringLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new LzStringLoader(factory.build(LzGlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
