/*
 * Tracks each Glide image load as an RdsPipeline record in a shared static map and reports it once
 * as an "EVENT_SUPPORT_IMAGE_PIPELINE" event. createImagePipelineTransaction or
 * startImageDownloadPipeline registers a record first. The download, cache, decode and exception
 * updates then find it by key and ignore unknown or empty keys. One record sits under several keys
 * (transaction id, original URL, download URL), so a callback holding any of them reaches the same
 * object, and reporting drops those keys. Private helpers sort Glide failures into download,
 * decode or cache.
 */
package com.dorvinia.cylavik.library.glide.rds;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.dorvinia.cylavik.rds.RdsAgent;
import com.dorvinia.cylavik.rds.RdsAgentFactory;
import com.dorvinia.cylavik.rds.RdsParam;
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GlideRdsUtil {
    /**
     * Several keys may point to one pipeline. Entries are removed only on reporting paths, so a
     * load that never reaches one stays in the map.
     */
    private static ConcurrentHashMap<String, RdsPipeline> rdsMap = new ConcurrentHashMap<>();
    /**
     * Sent as the "network" value. It stays "N/A" until the first report looks it up, and since
     * setNetWork never writes "N/A", it is not refreshed afterwards.
     */
    private static String networkType = "N/A";

    public static String generateTransactionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The record is keyed by url, which also becomes its transaction id. An original URL beginning
     * with plain "http" sets the retry flag, and one beginning with "https" does not, by simple
     * prefix match.
     */
    public static void createImagePipelineTransaction(String url, String oUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(oUrl)) {
            return;
        }
        RdsPipeline pipeline = new RdsPipeline();
        pipeline.setOUrl(oUrl);
        pipeline.setTransactionId(url);
        if (!oUrl.startsWith("https")) {
            pipeline.setMaybeRetryNext(true);
        }
        rdsMap.put(url, pipeline);
    }

    /**
     * 开始下载图片
     */
    public static void startImageDownloadPipeline(String url, String oUrl, String transactionId) {
        // Reuses the record found under transactionId or creates a fresh one. A record that
        // already has a download URL is on a second attempt, so its retry flag is cleared and
        // later reports are no longer held back. Without a transactionId the record is also keyed
        // by oUrl, and the download url is always added as a key.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(oUrl)) {
            return;
        }
        RdsPipeline pipeline = null;
        if (transactionId != null) {
            pipeline = rdsMap.get(transactionId);
        }
        if (pipeline == null) {
            pipeline = new RdsPipeline();
        }
        if (pipeline.getUrl() != null) {
            pipeline.setMaybeRetryNext(false);
        }
        pipeline.setStep(RdsPipeline.STEP_DOWNLOAD);
        pipeline.setUrl(url);
        pipeline.setOUrl(oUrl);
        if (transactionId == null) {
            rdsMap.put(oUrl, pipeline);
        }
        rdsMap.put(url, pipeline);
    }

    /**
     * 更新下载状态
     */
    public static void updateImageDownloadStatus(String transactionId, String url, String cdn, int code,
                                                 int size, long downloadCost, int appBytes,
                                                 String errMsg, boolean success) {
        // A failed download only copies fields and keeps every key, leaving reporting to a later
        // stage. A successful one reports at once.
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        RdsPipeline pipeline = rdsMap.get(transactionId);
        if (pipeline == null) {
            return;
        }
        // The URL from before this call is kept so its key can be dropped. remove(key, value)
        // deletes it only while it still maps to this record, so a key reused by another pipeline
        // survives.
        String downloadUrl = pipeline.getUrl();
        pipeline.setUrl(url);
        pipeline.setCdn(cdn);
        pipeline.setHttpCode(code);
        pipeline.setErrMsg(errMsg);
        pipeline.setAppBytes(appBytes);
        pipeline.setContentLength(size);
        pipeline.setDownloadCost((int) downloadCost);
        if (success) {
            postImagePipeline(pipeline);
            rdsMap.remove(transactionId);
            rdsMap.remove(pipeline.getOUrl());
            if (downloadUrl != null) {
                rdsMap.remove(downloadUrl, pipeline);
            }
        }
    }

    /**
     * 更新缓存状态
     */
    public static void updateImageCacheStatus(String transactionId, int cost, String errMsg, boolean success) {
        // Records the cache stage only: success is not read, and nothing is reported or removed
        // here.
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        RdsPipeline pipeline = rdsMap.get(transactionId);
        if (pipeline == null) {
            return;
        }
        pipeline.setStep(RdsPipeline.STEP_CACHE);
        pipeline.setErrMsg(errMsg);
        pipeline.setCacheCost(cost);
    }

    /**
     * 更新解码状态
     */
    public static void updateImageDecodeStatus(String transactionId, boolean start, String errMsg, boolean success) {
        // Expected twice per decode: with start true to stamp the time, then with start false to
        // store the elapsed milliseconds since that stamp.
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        RdsPipeline pipeline = rdsMap.get(transactionId);
        if (pipeline == null) {
            return;
        }
        if (start) {
            pipeline.setDecodeStartTime(System.currentTimeMillis());
        } else {
            pipeline.setDecodeCost((int) (System.currentTimeMillis() - pipeline.getDecodeStartTime()));
        }
        // When either start or success is true, the step stays DECODE. When both are false, the
        // finish path sums the stage costs into totalCost, e.g. download 120 + cache 5 + decode 30
        // = 155.
        if (success || start) {
            pipeline.setStep(RdsPipeline.STEP_DECODE);
        } else {
            pipeline.setStep(RdsPipeline.STEP_FINISH);
            pipeline.setErrMsg(null);
            pipeline.setTotalCost(pipeline.getDownloadCost() + pipeline.getCacheCost() + pipeline.getDecodeCost());
        }
        // This overwrites the null set on the finish path, so errMsg always ends as the passed
        // value.
        pipeline.setErrMsg(errMsg);
        // Reports when success is true and no retry is pending, or on the finish path whatever the
        // retry flag. Otherwise the record stays mapped for the next attempt.
        if ((success && !pipeline.isHasNextRetry())|| (!start && !success)) {
            postImagePipeline(pipeline);
            rdsMap.remove(transactionId);
            rdsMap.remove(pipeline.getOUrl());
        }
    }

    /**
     * Stores errMsg and reports unless a retry is pending, in which case the record stays mapped
     * for the next download attempt.
     */
    public static void postOtherException(String transactionId, String errMsg) {
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        RdsPipeline pipeline = rdsMap.get(transactionId);
        if (pipeline == null) {
            return;
        }
        pipeline.setErrMsg(errMsg);
        if (!pipeline.isHasNextRetry()) {
            postImagePipeline(pipeline);
            rdsMap.remove(transactionId);
            rdsMap.remove(pipeline.getOUrl());
        }
    }

    /**
     * 上报
     */
    private static void postImagePipeline(RdsPipeline pipeline) {
        if (networkType.equals("N/A")) {
            setNetWork(ConnectivityUtils.getNetworkClass());
        }
        // A record made only by startImageDownloadPipeline has no transaction id, so the report
        // gets a random UUID. Otherwise the entry under that id is removed here, on top of the
        // callers' removals.
        if (pipeline.getTransactionId() == null) {
            pipeline.setTransactionId(generateTransactionId());
        } else {
            rdsMap.remove(pipeline.getTransactionId());
        }
        // The callback reads the record's fields when get() runs, not when postEvent is called, so
        // it sees whatever the pipeline object holds at that moment.
        RdsAgentFactory.getRdsAgent().postEvent("EVENT_SUPPORT_IMAGE_PIPELINE", new RdsAgent.RdsParamCallback() {
            @Override
            public RdsParam get() {
                return RdsParam.create("url", pipeline.getUrl())
                        .put("transactionId",pipeline.getTransactionId())
                        .put("network", networkType)
                        .put("step", pipeline.getStep())
                        .put("cdn", pipeline.getCdn())
                        .put("totalCost", pipeline.getTotalCost())
                        .put("downloadCost", pipeline.getDownloadCost())
                        .put("decodeCost", pipeline.getDecodeCost())
                        .put("cacheCost", pipeline.getCacheCost())
                        .put("contentLength", pipeline.getContentLength())
                        .put("appBytes", pipeline.getAppBytes())
                        .put("errMsg", pipeline.getErrMsg())
                        .put("httpCode", pipeline.getHttpCode())
                        ;
            }
        });
    }

    /**
     * Maps the int from ConnectivityUtils.getNetworkClass to a label: -1 and 0 give "No
     * Connection", 1 to 3 give "2G" to "4G", -101 gives "WIFI", and any other value gives an empty
     * string.
     */
    public static void setNetWork(int networkClass) {
        switch (networkClass) {
            case -1:
            case 0:
                networkType = "No Connection";
                break;
            case 1:
                networkType = "2G";
                break;
            case 2:
                networkType = "3G";
                break;
            case 3:
                networkType = "4G";
                break;
            case -101:
                networkType = "WIFI";
                break;
            default:
                networkType = "";
        }

    }

    /**
     * 返回失败原因（download/decode/cache），错误详情追加到 errorMessage
     */
    private static   String findReason(@NonNull Exception e, @NonNull StringBuilder errorMessage){
        // Returns a category and appends details to errorMessage. A non-Glide exception appends
        // its cause's message and returns its own message rather than a category.
        String type = "";
        if (!(e instanceof GlideException)) {
            if (e.getCause() != null) {
                errorMessage.append(e.getCause().getMessage());
            }
            return e.getMessage();
        }
        GlideException exception = (GlideException) e;
        // A GlideException without causes counts as a download failure.
        if (exception.getCauses() == null || exception.getCauses().isEmpty()) {
            errorMessage.append(exception.getMessage());
            return "download";
        }
        // A message naming a failed load or decode path is classed as decode without consulting
        // the data source.
        if(exception.getMessage().contains("Failed LoadPath") || exception.getMessage().contains("Failed DecodePath")){
            //解码异常
            setExceptionMessage(exception, errorMessage);
            return "decode";
        }
        // Otherwise the data source, when it can be read, decides the category.
        DataSource dataSource = getDataSource(exception);
        if (dataSource != null) {
            setExceptionMessage(exception, errorMessage);
            return getReasonFromDataSource(dataSource);
        }
        // Depth-first over causes: the first nested GlideException giving a non-empty category
        // wins. HTTP causes append their status code with no separator, and other causes append
        // their message and ";". Returns "" when no cause gives a category, leaving the appended
        // text in place.
        for (Throwable t : exception.getCauses()) {
            if (t instanceof GlideException) {
                type = findReason((GlideException) t, errorMessage);
                if (!TextUtils.isEmpty(type)) {
                    return type;
                }
            } else if (t instanceof HttpException) {
                errorMessage.append(((HttpException) t).getStatusCode());
            } else {
                errorMessage.append(t.getMessage());
                errorMessage.append(";");
            }
        }
        return "";
    }

    /**
     * Flattens a GlideException tree into errorMessage depth-first. A leaf appends its cause's
     * message plus ";", or its own message if it has no cause. Example: causes [HttpException 503,
     * IOException "reset"] give "503reset;".
     */
    private static void setExceptionMessage(@NonNull GlideException e, StringBuilder errorMessage){
        if (e.getCauses() == null || e.getCauses().isEmpty()) {
            if(e.getCause()!=null){
                errorMessage.append(e.getCause().getMessage());
                errorMessage.append(";");
            }else{
                errorMessage.append(e.getMessage());
            }
            return;
        }
        for (Throwable t : e.getCauses()) {
            if (t instanceof GlideException) {
                setExceptionMessage((GlideException) t, errorMessage);
            } else if (t instanceof HttpException) {
                errorMessage.append(((HttpException) t).getStatusCode());
            } else {
                errorMessage.append(t.getMessage());
                errorMessage.append(";");
            }
        }
    }

    /**
     * Any source outside the five listed gives "", which findReason returns as is.
     */
    @NonNull
    private static String getReasonFromDataSource(@NonNull DataSource dataSource) {
        switch (dataSource) {
            case LOCAL:
                return "decode";
            case REMOTE:
                return "download";
            case DATA_DISK_CACHE:
            case RESOURCE_DISK_CACHE:
            case MEMORY_CACHE:
                return "cache";
            default:
                return "";
        }
    }

    /**
     * Reads GlideException's private dataSource field by reflection. Any failure, such as the
     * field being absent or inaccessible, yields null, and findReason then walks the causes.
     */
    @Nullable
    private static DataSource getDataSource(GlideException exception) {
        try {
            Field dataSourceField = GlideException.class.getDeclaredField("dataSource");
            dataSourceField.setAccessible(true);
            return (DataSource) dataSourceField.get(exception);
        } catch (Exception e) {
            return null;
        }
    }

}
