/*
 * Builds Glide disk-cache keys from an id string followed by a signature key. Equality and hash
 * use the same two parts, so keys that compare equal also produce the same digest.
 */
package com.dorvinia.cylavik.library.glide.diskCache;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The disk-cache key of an image's source data, keyed as Glide keys it: the URL, then the
 * signature.
 */
public class OriginalKey implements Key {
    private final String id;
    private final Key signature;

    public OriginalKey(String id, Key signature) {
        this.id = id;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is the constant Glide's Key interface declares. Id bytes go first, then the
        // signature's, and changing this order changes every digest, so existing cache entries
        // would no longer be found.
        messageDigest.update(id.getBytes(CHARSET));
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OriginalKey)) {
            return false;
        }
        OriginalKey other = (OriginalKey) o;
        return id.equals(other.id) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // Combines both parts in the usual 31-multiplier way, matching the fields equals compares.
        return 31 * id.hashCode() + signature.hashCode();
    }
}
