/*
 * Glide ModelLoader that asks a CustomImageSizeModel for a URL sized to the requested width and
 * height, wraps it in an LzGlideUrl with the model's original URL and transaction id, and hands it
 * to the LzGlideUrl loader for the actual fetch. An optional ModelCache keeps the built LzGlideUrl
 * per model and size so it is not rebuilt; buildLoadData then may add alternate cache keys to the
 * delegate's LoadData.
 */
package com.dorvinia.cylavik.library.glide.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.dorvinia.cylavik.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CustomImageSizeUrlLoader implements ModelLoader<CustomImageSizeModel, InputStream> {
    private final ModelLoader<LzGlideUrl, InputStream> concreteLoader;
    @Nullable
    private final ModelCache<CustomImageSizeModel, LzGlideUrl> modelCache;

    public CustomImageSizeUrlLoader(ModelLoader<LzGlideUrl, InputStream> concreteLoader,
                                    @Nullable ModelCache<CustomImageSizeModel, LzGlideUrl> modelCache) {
        this.concreteLoader = concreteLoader;
        this.modelCache = modelCache;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CustomImageSizeModel model, int width, int height,
                                               @NonNull Options options) {
        LzGlideUrl result = null;
        if (modelCache != null) {
            // The cache is keyed by model, width and height together, so the same model at another
            // size is built anew.
            result = modelCache.get(model, width, height);
        }

        if (result == null) {
            String stringUrl = getUrl(model, width, height, options);

            // With no sized URL the loader returns null, so Glide gets no load data from it for
            // this request.
            if (TextUtils.isEmpty(stringUrl)) {
                return null;
            }

            result = new LzGlideUrl(stringUrl, model.getUrl(), model.getTransactionId(),
                    getHeaders(model, width, height, options));

            if (modelCache != null) {
                modelCache.put(model, width, height, result);
            }
        }

        // getAlternateUrls returns an empty list, so as written the delegate's LoadData is
        // returned unchanged.
        List<String> alternateUrls = getAlternateUrls(model, width, height, options);
        LoadData<InputStream> originalLoad = concreteLoader.buildLoadData(result, width, height, options);
        if (originalLoad != null && !alternateUrls.isEmpty()) {
            // Keeps the delegate's source key and fetcher and adds each alternate URL as an extra
            // cache key.
            return new LoadData<>(originalLoad.sourceKey, getAlternateKeys(alternateUrls), originalLoad.fetcher);
        }

        return originalLoad;
    }

    private static List<Key> getAlternateKeys(Collection<String> urls) {
        List<Key> keys = new ArrayList<>(urls.size());
        for (String url: urls){
            keys.add(new GlideUrl(url));
        }
        return keys;
    }

    private List<String> getAlternateUrls(CustomImageSizeModel model, int width, int height, Options options) {
        return Collections.emptyList();
    }

    @Override
    public boolean handles(@NonNull CustomImageSizeModel model) {
        // Accepts every model; a model with no sized URL is rejected later in buildLoadData by
        // returning null.
        return true;
    }

    @Nullable
    protected Headers getHeaders(CustomImageSizeModel model, int width, int height, Options options) {
        return Headers.DEFAULT;
    }

    private String getUrl(CustomImageSizeModel model, int width, int height, Options options) {
        return model.requestCustomSizeUrl(width, height);
    }
}
