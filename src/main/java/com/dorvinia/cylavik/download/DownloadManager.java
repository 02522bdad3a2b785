/*
 * Process-wide singleton that starts, queues, pauses and cancels downloads, each identified by a
 * string tag. After init sets the configuration, database, status delivery and segment policy,
 * download either starts a new downloader while fewer than the configured maximum are active, or
 * puts the request in a wait queue. When a downloader reports that it is destroyed, the manager
 * removes it on the main thread, starts the next queued request and notifies the finish listeners.
 * All downloaders share one thread pool and one database manager.
 */
package com.dorvinia.cylavik.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dorvinia.cylavik.download.architecture.DownloadStatusDelivery;
import com.dorvinia.cylavik.download.architecture.Downloader;
import com.dorvinia.cylavik.download.architecture.SegmentPolicy;
import com.dorvinia.cylavik.download.core.DownloadResponseImpl;
import com.dorvinia.cylavik.download.core.DownloadStatusDeliveryImpl;
import com.dorvinia.cylavik.download.core.DownloaderImpl;
import com.dorvinia.cylavik.download.core.SegmentPolicyImpl;
import com.dorvinia.cylavik.download.db.DataBaseManager;
import com.dorvinia.cylavik.download.db.ThreadInfo;
import com.dorvinia.cylavik.download.utils.DownloadWaitQueue;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支持多任务下载｜断点续传｜完整性MD5校验
 */
public class DownloadManager implements Downloader.OnDownloaderDestroyedListener {

    /**
     * Tag
     */
    public static final String TAG = "DownloadManager";

    private static DownloadManager sDownloadManager;

    private DownloadStatusDelivery mDelivery;
    private DownloadConfiguration mConfig;
    private DataBaseManager mDBManager;
    private SegmentPolicy segmentPolicy;

    /**
     * Bound to the main looper; queue additions, completion handling and finish callbacks are
     * posted here so they run on the main thread.
     */
    private Handler mHandler;
    private Map<String, Downloader> mDownloaderMap;
    private Queue<Request> requestWaitQueue;
    private ExecutorService mExecutorService;

    private List<DownloadTaskFinishListener> finishListeners;

    private DownloadManager() {
        mHandler = new Handler(Looper.getMainLooper());
        mDownloaderMap = new LinkedHashMap<>();
        requestWaitQueue = new DownloadWaitQueue<>();
        finishListeners = Collections.synchronizedList(new ArrayList<DownloadTaskFinishListener>());
        // One pool shared by every downloader, sized at twice the processor count, e.g. 8 threads
        // on a 4-core device.
        mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    }

    public static DownloadManager getInstance() {
        if (sDownloadManager == null) {
            synchronized (DownloadManager.class) {
                if (sDownloadManager == null) {
                    sDownloadManager = new DownloadManager();
                }
            }
        }

        return sDownloadManager;
    }

    public void init(Context context) {
        init(context, new DownloadConfiguration.Builder().build());
    }

    /**
     * Must run before download, which reads mConfig and passes mDBManager, mDelivery and
     * segmentPolicy to each new downloader; calling it again replaces them only for downloaders
     * created afterwards.
     */
    public void init(Context context, @NonNull DownloadConfiguration config) {
        this.mConfig = config;
        mDBManager = DataBaseManager.getInstance(context);
        mDelivery = new DownloadStatusDeliveryImpl(mHandler, mConfig);
        segmentPolicy = new SegmentPolicyImpl(mConfig);
        Ln.d("lzdownload manger init config:" + mConfig.toString());
    }

    @Override
    public void onDestroyed(final String tag, final Downloader downloader) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If pause or cancel already removed the tag, no queued request is started here,
                // but the listeners below are still told.
                if (mDownloaderMap.containsKey(tag)) {
                    mDownloaderMap.remove(tag);
                    Request request = requestWaitQueue.poll();
                    if (request != null) {
                        // Starts the request at the head of the wait queue; download re-runs every
                        // check, so if another download already took the slot, the request is
                        // queued again.
                        download(request.request, request.tag, request.callBack);
                    }
                }

                for (DownloadTaskFinishListener listener : finishListeners) {
                    listener.onDownloadTaskFinish(tag);
                }
            }
        });
    }

    /**
     * Returns false for a null request, an empty tag, or a tag that is already running or waiting;
     * otherwise returns true whether the download started now or was queued. With a maximum of 3,
     * the first three distinct tags start at once and the fourth is queued.
     */
    public boolean download(final DownloadRequest request, final String tag, final DownloadListener callBack) {
        if (request != null && !TextUtils.isEmpty(tag)) {
            if (mDownloaderMap.containsKey(tag)) {
                Ln.w("lzdownload manger has been started! tag=" + tag);
                return false;
            } else if (requestWaitQueue.contains(tag)) {
                Ln.w("lzdownload manger has been add! tag=" + tag);
                return false;
            } else if (mDownloaderMap.size() < mConfig.getMaxConcurrentNum()) {
                DownloadResponseImpl response = new DownloadResponseImpl(mDelivery, callBack, tag);
                Downloader downloader = new DownloaderImpl(request, response, mExecutorService, mDBManager, tag, mConfig, segmentPolicy, DownloadManager.this);
                mDownloaderMap.put(tag, downloader);
                downloader.start();
                Ln.d("lzdownload manger start! tag=" + tag);
            } else {
                // The addition is posted, so it happens on the main thread after this call
                // returns; a repeat call with the same tag before then does not yet find it in the
                // queue.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestWaitQueue.add(new Request(tag, request, callBack));
                        Ln.d("lzdownload manger add queue! tag=" + tag);
                    }
                });
            }
            return true;
        } else {
            Ln.w("lzdownload manger request or tag is null!");
            return false;
        }
    }

    public boolean download(DownloadRequest request, DownloadListener callBack) {
        return download(request, request.getUri(), callBack);
    }

    /**
     * Builds a request from the URI alone, so the name comes from the Builder's URI-based fallback
     * and the URI is also the tag.
     */
    public boolean download(String uri, DownloadListener callBack) {
        return download(new DownloadRequest.Builder().setUri(uri).build(), uri, callBack);
    }

    /**
     * Pauses only a running downloader, but removes the tag from the active map either way, which
     * frees a concurrency slot without starting a queued request.
     */
    public void pause(String tag) {
        if (mDownloaderMap.containsKey(tag)) {
            Downloader downloader = mDownloaderMap.get(tag);
            if (downloader != null && downloader.isRunning()) {
                downloader.pause();
            }

            mDownloaderMap.remove(tag);
        }
    }

    public void cancel(String tag) {
        if (mDownloaderMap.containsKey(tag)) {
            Downloader downloader = mDownloaderMap.get(tag);
            if (downloader != null) {
                downloader.cancel();
            }
            mDownloaderMap.remove(tag);
        }
    }

    /**
     * Deletes only the stored records for the tag; an active downloader for it stays in the map.
     */
    public void delete(String tag){
        mDBManager.delete(tag);
    }

    public boolean isRunning(String tag) {
        if (mDownloaderMap.containsKey(tag)) {
            Downloader downloader = mDownloaderMap.get(tag);
            if (downloader != null) {
                return downloader.isRunning();
            }
        }

        return false;
    }

    /**
     * Returns null when the database has no per-thread records for the tag. Each record adds its
     * finished bytes and its end minus start; records 0–100 with 30 finished and 100–300 with 20
     * finished give 50 of 300, so progress = 50 * 100 / 300 = 16 after integer division.
     */
    public DownloadInfo getDownloadInfo(String tag) {
        List<ThreadInfo> threadInfos = mDBManager.getThreadInfos(tag);
        DownloadInfo downloadInfo = null;
        if (!threadInfos.isEmpty()) {
            long finishedSum = 0;
            long lengthSum = 0;
            for (ThreadInfo threadInfo : threadInfos) {
                finishedSum += threadInfo.getFinished();
                lengthSum += threadInfo.getEnd() - threadInfo.getStart();
            }

            int progress = (int) (finishedSum * 100 / lengthSum);
            downloadInfo = new DownloadInfo();
            downloadInfo.setFinished(finishedSum);
            downloadInfo.setLength(lengthSum);
            downloadInfo.setProgress(progress);
        }
        return downloadInfo;
    }

    public void registerDownloadFinishListener(DownloadTaskFinishListener listener) {
        finishListeners.add(listener);
    }

    public void unregisterDownloadTaskFinishListener(DownloadTaskFinishListener listener) {
        finishListeners.remove(listener);
    }

    /**
     * Holds a queued download until a slot frees. hashCode and toString come from the tag, and
     * equals compares the tag to the given object itself, so a Request matches a String equal to
     * its tag.
     */
    private static class Request {
        final String tag;
        final DownloadRequest request;
        final DownloadListener callBack;

        Request(String tag, DownloadRequest request, DownloadListener callBack) {
            this.tag = tag;
            this.request = request;
            this.callBack = callBack;
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            return tag.equals(o);
        }

        @Override
        public String toString() {
            return tag;
        }
    }

}
