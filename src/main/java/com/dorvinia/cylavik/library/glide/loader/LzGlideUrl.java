package com.dorvinia.cylavik.library.glide.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * A Glide URL (the sized URL actually fetched) that also keeps the URL the app asked for and
 * the transaction id the download stats are filed under.
 */
public class LzGlideUrl extends GlideUrl {
    private final String originalUrl;
    private final String transactionId;

    public LzGlideUrl(String url, String originalUrl, String transactionId, Headers headers) {
        super(url, headers);
        this.originalUrl = originalUrl;
        this.transactionId = transactionId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
