package com.dorvinia.cylavik.library.glide.diskCache;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * The image disk cache in the platform's cache folder (Glide's LRU disk cache of the given size).
 */
public class CustomDiskLruCacheWrapper {
    public static DiskCache create(File directory, long maxSize) {
        return DiskLruCacheWrapper.create(directory, maxSize);
    }
}
