/*
 * Plugs LzGlideUrl models into Glide's loading. A Factory holds one OkHttp Call.Factory and builds
 * loaders that share it. Each loader wraps every requested model in a LoadData whose fetcher is an
 * LzOkHttpStreamFetcher built from that same client and model. The no-argument Factory falls back
 * to a single lazily created OkHttpClient that every such factory in the process shares.
 */
package com.dorvinia.cylavik.library.glide.loader;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorvinia.cylavik.library.glide.fetcher.LzOkHttpStreamFetcher;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads an LzGlideUrl's stream with OkHttp (through LzOkHttpStreamFetcher, which files the
 * download stats).
 */
public class LzOkHttpUrlLoader implements ModelLoader<LzGlideUrl, InputStream> {
    private final Call.Factory client;

    public LzOkHttpUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull LzGlideUrl model, int width, int height, @NonNull Options options) {
        // The model itself doubles as the source key of the LoadData; width, height and options
        // play no part in the load.
        return new LoadData<>(model, new LzOkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull LzGlideUrl url) {
        // Every LzGlideUrl is accepted, with no check of its URL or scheme.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<LzGlideUrl, InputStream> {
        private static volatile Call.Factory internalClient;
        private final Call.Factory client;

        /**
         * Double-checked locking on the volatile field: the unlocked read keeps later calls cheap,
         * and the second check inside the lock stops two threads that both saw null from each
         * creating a client.
         */
        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<LzGlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new LzOkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
