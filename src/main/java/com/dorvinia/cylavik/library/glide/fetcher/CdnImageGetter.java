/*
 * Downloads an image with OkHttp, rewriting the request URL with one CDN host at a time from a
 * CdnIterator and moving on to the next host after a network failure or a non-4xx error response.
 * load picks the next CDN and enqueues the call, and onFailure or onResponse then either report to
 * the Callback or call load again, so retries run on OkHttp's callback thread. After a success,
 * any CDNs the iterator lists as unavailable are resorted and a CDN recheck is asked for, at most
 * once a minute across all instances. cleanup closes the stream and body, and cancel stops the
 * current call and any later one.
 */
package com.dorvinia.cylavik.library.glide.fetcher;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.google.common.annotations.VisibleForTesting;
import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.library.glide.cdn.CdnIterator;
import com.dorvinia.cylavik.library.glide.cdn.CdnKeeper;
import com.dorvinia.cylavik.library.glide.cdn.CdnUtil;
import com.dorvinia.cylavik.library.glide.loader.LzGlideUrl;
import com.dorvinia.cylavik.library.glide.netstate.NetWorkStatePoster;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CdnImageGetter implements okhttp3.Callback {
    /**
     * Shared by all instances, in milliseconds; it starts at zero, so the first recheck is never
     * throttled.
     */
    private static AtomicLong lastRecheckTime = new AtomicLong();

    private final Call.Factory client;
    private LzGlideUrl url;
    /**
     * Volatile because cancel may run on another thread while sendRequest assigns or reads these.
     */
    private volatile Call call;
    private volatile boolean canceled;
    Callback callback;

    @VisibleForTesting
    InputStream stream;
    @VisibleForTesting
    ResponseBody responseBody;
    private CdnIterator cdnIterator;
    private String loadUrl;
    private String cdn;

    CdnImageGetter(Call.Factory client, LzGlideUrl url, CdnIterator cdnIterator) {
        this.client = client;
        this.url = url;
        this.cdnIterator = cdnIterator;
    }

    public void load(Callback callback) {
        this.callback = callback;
        // Rebuilt from the original URL on every attempt, so replaceByCdn always works on the
        // original host and not on the previous CDN's URL; with no CDN left, the original URL is
        // requested.
        loadUrl = url.toStringUrl();
        if (cdnIterator.hasNext()) {
            cdn = cdnIterator.next();
            loadUrl = CdnUtil.replaceByCdn(loadUrl, cdn);
            XLog.d("LzOkHttpStreamFetcher load url = %s, cdn = %s", loadUrl, cdn);
        }
        sendRequest(loadUrl);
    }

    private void sendRequest(String url) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        for (Map.Entry<String, String> headerEntry : this.url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        call = this.client.newCall(request);
        // Covers a cancel that arrived before this call existed, when cancel had nothing to cancel
        // yet.
        if (canceled) {
            call.cancel();
        }
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call or a lost connection is reported with code 0 and not retried, because
        // another CDN would fail the same way.
        if (call.isCanceled()) {
            callback.onLoadFailed(loadUrl, cdn, 0, e);
            return;
        }
        if (!NetWorkStatePoster.getConnectionState()) {
            callback.onLoadFailed(loadUrl, cdn, 0, e);
            return;
        }

        if (cdnIterator.hasNext()) {
            Logz.tag("Glide").d(loadUrl + "加载失败，使用下一个CDN重试");
            load(callback);
        } else {
            callback.onLoadFailed(loadUrl, cdn, 0, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        responseBody = response.body();
        int code = response.code();
        if (response.isSuccessful()) {
            // The body stream is wrapped with its declared length; bodySize below is the same
            // length cast to int.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onGetResource(stream, loadUrl, cdn, code, (int) response.body().contentLength());

            List<String> cdnList = cdnIterator.getUnavailableCdnList(true);
            // Only after a success are unavailable CDNs resorted and a speed recheck asked for.
            if (cdnList.size() > 0) {
                CdnKeeper.resortUnavailableCdnList(cdnList);
                recheckCdn();
            }
        } else if (code >= 400 && code < 500) {
            callback.onLoadFailed(loadUrl, cdn, code, new HttpException(code));
        } else {
            if (cdnIterator.hasNext()) {
                Logz.d("Glide", loadUrl + "加载失败，code:" + code + "使用下一个CDN重试");
                // The failed response is closed before the retry so its connection is released.
                response.close();
                load(callback);
            } else {
                callback.onLoadFailed(loadUrl, cdn, code, new HttpException(code));
            }
        }
    }

    /**
     * Closes what onResponse opened and drops the callback, so a late response cannot reach a
     * fetcher that is finished.
     */
    void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }

        callback = null;
    }

    void cancel() {
        canceled = true;
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @VisibleForTesting
    void recheckCdn() {
        // Throttles rechecks to one per minute: with the last recheck at 100000 ms and now at
        // 130000 ms, the gap of 30000 is under 60000 and nothing happens. The time is only stored
        // when a listener exists, so without one no wait starts.
        if (System.currentTimeMillis() - lastRecheckTime.get() < 60 * 1000) {
            Logz.tag("Glide").d("重测速间隔过短");
            return;
        }
        Logz.tag("Glide").d("CDN重新测速");
        ImageLoaderConfig.ValidCdnHostListener validCdnHostListener = ImageLoaderConfig.getInstance().getValidCdnHostListener();
        if (validCdnHostListener != null) {
            validCdnHostListener.recheckCdns();
            lastRecheckTime.set(System.currentTimeMillis());
        }
    }

    public interface Callback {
        void onGetResource(InputStream inputStream, String url, String cdn, int code, int bodySize);

        void onLoadFailed(String url, String cdn, int code, Exception e);
    }
}
