/*
 * Turns prop package ids into local file paths, and downloads and unpacks any package that is
 * missing into a directory named after its id. Lookups read the package record from
 * LiveZipPackageDao. When its state is 4 and the unpacked files exist, a lookup returns an
 * index.html file URL or an index.svga path; otherwise it starts a download. Each download gets a
 * DownloadCallBack that writes state 1, 4 or 0 back to the DAO, starts the next queued package
 * after a success, and fires the listeners that trigeDownload registered for that package id.
 * Listeners are removed as they are fired.
 */
package com.zentezo.liveprop.manager;

import com.zentezo.livebase.common.utils.UrlUtils;
import com.zentezo.liveprop.component.ILiveZipPackage;
import com.zentezo.liveprop.events.DownPropsEvent;
import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.zentezo.liveprop.models.database.LiveZipPackageDao;
import com.zentezo.liveprop.presenters.LiveZipPackagePresenter;
import com.zentezo.liveprop.utils.FileUtil;
import com.dorvinia.cylavik.download.DownloadConfiguration;
import com.dorvinia.cylavik.download.DownloadException;
import com.dorvinia.cylavik.download.DownloadListener;
import com.dorvinia.cylavik.download.DownloadManager;
import com.dorvinia.cylavik.download.DownloadRequest;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.FileUtils;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物zip下载 管理一个队列 依次更新数据库维护状态
 */
public class LiveZipPackageDownloadManager implements NextDownloadListener {

    private static final String TAG = "LiveZipPackageDownloadManager";

    /**
     * The callback receives a path, an empty string when state is 4 but neither entry file exists,
     * or null when the id is 0, the package is unknown, or the download was paused, cancelled or
     * failed.
     */
    public interface PropLocalUrlListner {
        void onLocalUrlCallBack(String localUrl);
    }

    /**
     * Maps a package id to the callers waiting for it; once fired, an entry stays in the map with
     * an empty list.
     */
    private Map<Long, List<PropLocalUrlListner>> mapDownloadCallBack;

    /**
     * Queue filled by downloadList and drained one package at a time through onStartNext.
     */
    private LinkedList<LiveZipPackage> mAnimEffects;

    /**
     * The constructor is private and only the holder class calls it, so DownloadManager is set up
     * once, on the first getInstance.
     */
    private LiveZipPackageDownloadManager() {
        mapDownloadCallBack = new ConcurrentHashMap<>();
        DownloadConfiguration configuration = new DownloadConfiguration.Builder()
                .setMaxSegmentNum(1)//设置最大分个数
                .setMaxConcurrentNum(3)// 设置最大线程同时下载线程数
                .build();
        DownloadManager.getInstance().init(ApplicationContext.getContext(), configuration);
        mAnimEffects = new LinkedList<>();
    }

    /**
     * 获取本地url地址 没有的话就触发下载
     */
    public String getPropLocalUrl(long packageId) {
        // Ids of zero or below count as no package and never start a download.
        if (packageId <= 0) {
            return "";
        }
        LiveZipPackage liveZipPackage = LiveZipPackageDao.getInstance().getLiveZipPackage(packageId);
        // A missing record posts DownPropsEvent and returns empty without downloading, since there
        // is no url to fetch.
        if (liveZipPackage == null) {
            EventBus.getDefault().post(new DownPropsEvent());
            return "";
        }
        // 状态4：下载完成
        if (liveZipPackage != null && liveZipPackage.state == 4) {
            File liveZIPRoot = new File(FileUtil.getLiveZipPackageUNZIPRoot() + String.valueOf(liveZipPackage.packageId));
            if (liveZIPRoot.exists() && liveZIPRoot.isDirectory()) {
                File indexHtml = new File(liveZIPRoot.getAbsolutePath(), "index.html");
                File indexSvga = new File(liveZIPRoot.getAbsolutePath(), "index.svga");
                if (indexHtml.isFile() && indexHtml.exists()) {
                    return "file://" + indexHtml.getAbsolutePath();
                } else if (indexSvga.isFile() && indexSvga.exists()) {
                    return indexSvga.getAbsolutePath();
                }
            }
        }
        // Reached when the state is not 4 or the unpacked files are missing; the download starts
        // and the caller gets empty for now.
        download(liveZipPackage);
        return "";

    }

    /**
     * 获取本地url地址 不触发下载
     */
    public String getPropLocalUrlNotTrigeDownload(long packageId) {
        if (packageId <= 0) {
            return "";
        }

        // Checks only the filesystem and ignores the DAO state, which is why triggerCallback can
        // use it right after a completion.
        File liveZIPRoot = new File(FileUtil.getLiveZipPackageUNZIPRoot() + String.valueOf(packageId));
        if (!liveZIPRoot.exists() || !liveZIPRoot.isDirectory()) {
            return "";
        } else {
            File indexHtml = new File(liveZIPRoot.getAbsolutePath(), "index.html");
            File indexSvga = new File(liveZIPRoot.getAbsolutePath(), "index.svga");
            if (indexHtml.isFile() && indexHtml.exists()) {
                return "file://" + indexHtml.getAbsolutePath();
            } else if (indexSvga.isFile() && indexSvga.exists()) {
                return indexSvga.getAbsolutePath();
            }
        }
        return "";

    }

    /**
     * 获取本地url地址 没有的话就触发下载
     */
    public void getPropLocalUrl(long liveId,
                                long propId,
                                PropLocalUrlListner propLocalUrlListner) {
        // Without a listener there is nowhere to report, so nothing is looked up or downloaded.
        if (propLocalUrlListner == null) {
            return;
        }
        /***
         * 传递过来的礼物包ID为零的时候不走下载流程，将直接返回本地路径为空
         */
        if (propId == 0) {
            propLocalUrlListner.onLocalUrlCallBack(null);
            return;
        }

        /**
         * 假如有本地包 直接返回本地包
         */
        String path = getPropLocalUrl(propId);
        // A non-empty path is reported right away; an empty one may already have started a
        // download inside getPropLocalUrl.
        if (!TextUtils.isEmpty(path)) {
            propLocalUrlListner.onLocalUrlCallBack(path);
            return;
        }
        /**
         * 不然就获取web或者线上的文件
         */
        LiveZipPackage liveZipPackage = LiveZipPackageDao.getInstance().getLiveZipPackage(propId);
        // With no record, the package list for the live room is fetched. The listener then gets
        // null if the list is empty or has no matching id; otherwise the matching package is
        // registered and downloaded.
        if (liveZipPackage == null) {
            LiveZipPackagePresenter liveZipPackagePresenter = new LiveZipPackagePresenter();
            liveZipPackagePresenter.requestLiveZipPackage(liveId, new ILiveZipPackage.OnLiveZipPackageListener() {
                @Override
                public void onLiveZipPackage(List<LiveZipPackage> liveZipPackages) {
                    if (liveZipPackages == null || liveZipPackages.size() == 0) {
                        propLocalUrlListner.onLocalUrlCallBack(null);
                    } else {
                        boolean find = false;
                        for (LiveZipPackage liveZipPackage : liveZipPackages) {
                            if (liveZipPackage.packageId == propId) {
                                find = true;
                                trigeDownload(propLocalUrlListner, liveZipPackage);
                                break;
                            }
                        }
                        if (!find) {
                            propLocalUrlListner.onLocalUrlCallBack(null);
                            return;
                        }
                    }

                }
            });
        } else {
            trigeDownload(propLocalUrlListner, liveZipPackage);
        }

    }

    /**
     * Callers waiting on the same package id share one list, so a single terminal callback answers
     * all of them.
     */
    private void trigeDownload(PropLocalUrlListner propLocalUrlListner, LiveZipPackage liveZipPackage) {
        if (mapDownloadCallBack.containsKey(liveZipPackage.packageId)) {
            mapDownloadCallBack.get(liveZipPackage.packageId).add(propLocalUrlListner);
        } else {
            List<PropLocalUrlListner> allListner = new ArrayList<>();
            allListner.add(propLocalUrlListner);
            mapDownloadCallBack.put(liveZipPackage.packageId, allListner);
        }
        download(liveZipPackage);
    }

    //通知对成功的下载进行回调
    public void triggerCallback(long packageId, int state) {
        // State 4 hands each listener the on-disk path, state 0 hands it null, and any other state
        // fires nothing but still removes the listener.
        if (mapDownloadCallBack.containsKey(packageId) &&
                mapDownloadCallBack.get(packageId) != null &&
                mapDownloadCallBack.get(packageId).size() > 0) {
            for (int i = 0; i < mapDownloadCallBack.get(packageId).size(); ++i) {
                PropLocalUrlListner listner = mapDownloadCallBack.get(packageId).get(i);
                if (state == 4) {// 下载完成
                    String path = getPropLocalUrlNotTrigeDownload(packageId);
                    listner.onLocalUrlCallBack(path);
                } else if (state == 0) {// 未下载
                    listner.onLocalUrlCallBack(null);
                }
                //回调后移除监听
                if (mapDownloadCallBack.get(packageId).contains(listner)) {
                    // Stepping i back keeps the next listener, which shifts into slot i, from
                    // being skipped. For listeners [A, B]: i=0 fires A and removes it, i goes to
                    // -1 then 0, B fires and is removed, and the loop ends at size 0.
                    mapDownloadCallBack.get(packageId).remove(listner);
                    --i;
                }
            }
        }
    }

    /**
     * 判断是否已经下载包了
     */
    public String isDownloaded(long packageId) {
        // Returns a path string rather than a flag, empty when the package is not ready, and can
        // post DownPropsEvent or start a download just like getPropLocalUrl.
        return getPropLocalUrl(packageId);
    }

    /**
     * Holder idiom: the JVM builds the instance on first access to DownloadManagerClass, and class
     * initialisation runs once.
     */
    public static LiveZipPackageDownloadManager getInstance() {
        return DownloadManagerClass.instance;
    }

    private static class DownloadManagerClass {
        private static LiveZipPackageDownloadManager instance = new LiveZipPackageDownloadManager();
    }

    //=================================下载操作==============================================================

    /**
     * 删除下载的文件
     */
    public static void deleteDownLoadFile(long packageId) {
        // Uses the same folder and name that download writes to, for example the zip root followed
        // by "42.zip" for package 42.
        if (packageId > 0) {
            FileUtils.delFile(new File(FileUtil.getLiveZipPackageZIPRoot() + getDownloadFileName(packageId)));
        }
    }

    /**
     * 删除解压目录
     */
    public static void deleteUnZipDir(long packageId) {
        // After this, the DAO state can still be 4, but the directory is gone, so getPropLocalUrl
        // starts a new download.
        if (packageId > 0) {
            FileUtils.deleteDir(new File(FileUtil.getLiveZipPackageUNZIPRoot() + String.valueOf(packageId)));
        }
    }

    /**
     * 以包ID作为下载文件名
     */
    public static String getDownloadFileName(long packageId) {
        return String.valueOf(packageId) + ".zip";
    }

    /**
     * 依次下载列表中的礼物包
     *
     * @param list
     */
    public void downloadList(List<LiveZipPackage> list) {
        // A null or empty list leaves the current queue untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            LiveZipPackage liveZipPackage = list.get(i);
        }
        // Clearing first drops any packages still queued from an earlier call.
        mAnimEffects.clear();
        mAnimEffects.addAll(list);

        // Starts only the head of the queue; the rest follow one by one as downloads complete.
        onStartNext(null);
    }

    public void download(LiveZipPackage liveZipPackage) {
        //下载组装
        if (liveZipPackage == null || TextUtils.isNullOrEmpty(liveZipPackage.url)) {
            // With no url, no callback is created, so listeners registered by trigeDownload are
            // not called for this attempt.
            return;
        }
        // The package id string serves both as the download task tag and as the unzip subdirectory
        // name.
        String tag = String.valueOf(liveZipPackage.packageId);


        String url = UrlUtils.checkUrl(liveZipPackage.url);
        //参数组装
        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .setName(getDownloadFileName(liveZipPackage.packageId))// optional
                .setUri(url)// must
                .setMd5(liveZipPackage.md5)//可选
                .setNeedUnzip(true)//可选
                .setUnzipDir(FileUtil.getLiveZipPackageUNZIPRoot() + tag)// if setNeedUnzip is true, then you must
                .setFolder(new File(FileUtil.getLiveZipPackageZIPRoot()))// must
                .build();
        // Binds the callback to this package and to this manager, which it will ask for the next
        // queued download.
        DownloadCallBack downloadCallBack = new DownloadCallBack(liveZipPackage, this);
        DownloadManager.getInstance().download(downloadRequest, tag, downloadCallBack);
    }

    @Override
    public void onStartNext(String tag) {
        // The queue advances only here: once from downloadList and then on each completed
        // download, queued or not. A pause, cancel or failure leaves the remaining packages
        // waiting.
        if (mAnimEffects.size() > 0) {
            download(mAnimEffects.removeFirst());
        }
    }

    /**
     * 获取svga配置文件路径
     */
    public String getSvgaConfigPath(long packageId) {
        // Requires state 4 and a config.txt file in the unpacked directory, and never starts a
        // download.
        if (packageId <= 0) {
            return "";
        }
        LiveZipPackage liveZipPackage = LiveZipPackageDao.getInstance().getLiveZipPackage(packageId);
        if (liveZipPackage == null) {
            return "";
        }
        if (liveZipPackage.state == 4) {
            File liveZIPRoot = new File(FileUtil.getLiveZipPackageUNZIPRoot() + String.valueOf(liveZipPackage.packageId));
            if (liveZIPRoot.exists() && liveZIPRoot.isDirectory()) {
                File configtxt = new File(liveZIPRoot.getAbsolutePath(), "config.txt");
                if (configtxt.isFile() && configtxt.exists()) {
                    return configtxt.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * Inner, non-static class, so that it can call the enclosing manager's triggerCallback.
     */
    public class DownloadCallBack implements DownloadListener {
        private LiveZipPackage mLiveZipPackage;
        private NextDownloadListener mDownLoadListener;

        public DownloadCallBack(LiveZipPackage liveZipPackage, NextDownloadListener downLoadListener) {
            this.mLiveZipPackage = liveZipPackage;
            this.mDownLoadListener = downLoadListener;
        }

        @Override
        public void onStarted(String taskId) {
            Logz.d("onStarted==" + taskId);
            Logz.d("Thread.currentThread()" + Thread.currentThread().getName());
            updateState(1);
        }

        @Override
        public void onConnecting(String taskId) {
            Logz.d("onConnecting==" + taskId);
        }

        @Override
        public void onConnected(String taskId, long totalLength, boolean isRangeSupport) {
            Logz.d("onConnected==" + taskId);
        }

        @Override
        public void onProgress(String taskId, long curr, long total, int progress) {

            //下载过程进度

            Logz.d("onProgress==" + taskId);
        }

        @Override
        public void onCompleted(String taskId) {
            Logz.d("onCompleted==" + taskId);

            // The DAO is set to 4 before listeners run, so a listener that calls getPropLocalUrl
            // sees the finished state.
            updateState(4);

            /**
             * 下载下一个
             */
            mDownLoadListener.onStartNext(taskId);

            // Listeners are notified after the next queued download has been started.
            notiryListner(4);
        }

        @Override
        public void onDownloadPaused(String taskId) {
            Logz.d("onDownloadPaused==" + taskId);

            // Pause, cancel and failure all reset the state to 0 and answer listeners with null,
            // without advancing the queue.
            updateState(0);
            notiryListner(0);
        }

        @Override
        public void onDownloadCanceled(String taskId) {
            Logz.d("onDownloadCanceled==" + taskId);

            updateState(0);
            notiryListner(0);
        }

        @Override
        public void onFailed(String taskId, DownloadException e) {
            Logz.e(e);
            Logz.d("onDownloadCanceled==" + taskId);
            updateState(0);
            notiryListner(0);
        }

        /**
         * 更新下载状态
         *
         * @param state
         */
        private void updateState(int state) {
            LiveZipPackageDao liveZipPackageDao = LiveZipPackageDao.getInstance();
            // The update is skipped if the DAO instance is null.
            if (liveZipPackageDao != null) {
                liveZipPackageDao.updateLiveZipPackageState(mLiveZipPackage.packageId, state);
            }
        }

        /**
         * 通知监听者
         */
        private void notiryListner(int state) {
            // Without a package there is no id to notify.
            if (mLiveZipPackage != null) {
                LiveZipPackageDownloadManager.this.triggerCallback(mLiveZipPackage.packageId, state);
            }
        }
    }
}
