/*
 * Glide disk-cache factory that makes sure the configured directory exists and then builds a
 * size-limited cache in it.
 */
package com.dorvinia.cylavik.library.glide.diskCache;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class CustomDiskLruCacheFactory implements DiskCache.Factory {
    private final int diskCacheSize;
    private final String cachePath;

    public CustomDiskLruCacheFactory(String cachePath, int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        this.cachePath = cachePath;
    }

    @Override
    public DiskCache build() {
        File cacheDir = new File(cachePath);
        // mkdirs returns false when the directory already exists, so this only bails out when the
        // path is missing or is not a directory. Glide then gets null and no disk cache is built.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        return CustomDiskLruCacheWrapper.create(cacheDir, this.diskCacheSize);
    }
}
