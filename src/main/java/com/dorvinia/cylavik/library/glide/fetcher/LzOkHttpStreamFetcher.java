/*
 * Glide DataFetcher that downloads an LzGlideUrl through CdnImageGetter and reports timing, status
 * and traffic of each download to GlideRdsUtil. loadData first records the start time and the
 * bytes the app has received so far, opens a download record, then passes CdnImageGetter's results
 * on to Glide's DataCallback. cleanup and cancel go straight to the getter. The CDN list is read
 * from CdnKeeper once, when the fetcher is built, so its order is fixed for all retries of that
 * fetcher.
 */
package com.dorvinia.cylavik.library.glide.fetcher;

import android.net.TrafficStats;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.library.glide.cdn.CdnIterator;
import com.dorvinia.cylavik.library.glide.cdn.CdnKeeper;
import com.dorvinia.cylavik.library.glide.loader.LzGlideUrl;
import com.dorvinia.cylavik.library.glide.rds.GlideRdsUtil;

import java.io.InputStream;

import okhttp3.Call;

public class LzOkHttpStreamFetcher implements DataFetcher<InputStream>{
    private final LzGlideUrl url;
    private final CdnImageGetter cdnImageGetter;
    private long start;
    private long startRxBytes;

    public LzOkHttpStreamFetcher(Call.Factory client, LzGlideUrl url) {
        this.url = url;
        cdnImageGetter = new CdnImageGetter(client, url, new CdnIterator(CdnKeeper.getCdnList()));
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        // Baseline for calculateTrafficBytes, taken before any request is sent.
        startRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        start = System.currentTimeMillis();
        GlideRdsUtil.startImageDownloadPipeline(url.toStringUrl(), url.getOriginalUrl(), url.getTransactionId());
        cdnImageGetter.load(new CdnImageGetter.Callback() {
            @Override
            public void onGetResource(InputStream inputStream, String url, String cdn, int code, int bodySize) {
                logCost();
                GlideRdsUtil.updateImageDownloadStatus(LzOkHttpStreamFetcher.this.url.toStringUrl(),
                        url, cdn, code, bodySize, System.currentTimeMillis() - start, 0, null, false);
                callback.onDataReady(inputStream);
            }

            @Override
            public void onLoadFailed(String url, String cdn, int code, Exception e) {
                long costMs = System.currentTimeMillis() - start;
                // Traffic is cast to int and is -1 when it could not be measured; the last
                // argument marks 4xx failures.
                int trafficBytes = (int) calculateTrafficBytes();
                GlideRdsUtil.updateImageDownloadStatus(LzOkHttpStreamFetcher.this.url.toStringUrl(),
                        url, cdn, code, 0, costMs, trafficBytes, e.getMessage(), code >= 400 && code < 500);
                callback.onLoadFailed(e);
            }
        });
    }

    private long calculateTrafficBytes() {
        long trafficBytes = -1;
        try {
            long now = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            // The count covers every byte the app received since loadData, not only this image:
            // from a baseline of 1000000 to 1250000 gives 250000.
            if (now != TrafficStats.UNSUPPORTED) {
                trafficBytes = now - startRxBytes;
            }
        } catch (Exception e) {
        }
        return trafficBytes;
    }

    private void logCost() {
        long costMs = System.currentTimeMillis() - start;
        // Downloads slower than 5000 ms are logged at info level, the rest at debug level.
        if (costMs > 5000) {
            XLog.i("LzOkHttpStreamFetcher loadData url = %s,cost=%s", url.toStringUrl(), String.valueOf(costMs));
        } else {
            XLog.d("LzOkHttpStreamFetcher loadData url = %s,cost=%s", url.toStringUrl(), String.valueOf(costMs));
        }
    }

    @Override
    public void cleanup() {
        cdnImageGetter.cleanup();
    }

    @Override
    public void cancel() {
        cdnImageGetter.cancel();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
