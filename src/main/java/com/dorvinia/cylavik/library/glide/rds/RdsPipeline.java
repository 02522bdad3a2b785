/*
 * Mutable record of one image load for GlideRdsUtil: URLs, current step, per-stage costs, HTTP
 * result, sizes and error text. GlideRdsUtil fills it across the download, cache and decode
 * callbacks and reads it when building the report. The class itself only stores values.
 */
package com.dorvinia.cylavik.library.glide.rds;

public class RdsPipeline {
    /**
     * Values written to step. The report sends the int unchanged, so renumbering a constant
     * changes reported data.
     */
    public static final int STEP_FINISH = 0;//流程结束
    public static final int STEP_DOWNLOAD = 1;//下载
    public static final int STEP_DECODE = 2;//解码
    public static final int STEP_CACHE = 3;//缓存
    public static final int STEP_DECODE_START = 4;//解码开始

    private String transactionId;
    /**
     * Defaults to empty rather than null because GlideRdsUtil removes map entries by this key, and
     * ConcurrentHashMap throws NullPointerException on a null key.
     */
    private String oUrl = "";//原始url
    /**
     * Set only on the decode finish path as download plus cache plus decode cost, and reported as
     * 0 otherwise.
     */
    private int totalCost;//图片耗时总和
    private String cdn;
    private String url;//请求图片的url地址
    /**
     * -1 until GlideRdsUtil sets a stage. volatile makes a write on one thread visible to a read
     * on another.
     */
    private volatile int step = -1;//请求流程，取值见 STEP_* 常量
    private String network;//手机网络类型
    private int downloadCost;//下载耗时
    private int decodeCost;//解码耗时（ms）
    private int cacheCost;//缓存耗时
    private int httpCode;
    private int contentLength;
    private int appBytes;
    private long downloadStartTime;
    /**
     * Stamp from System.currentTimeMillis at decode start, against which the decode cost is
     * measured.
     */
    private long decodeStartTime;
    private String errMsg;
    /**
     * True when the original URL is not https. While set, some reporting paths keep the record for
     * a later download attempt. It is cleared when a second download starts on the same record.
     */
    private boolean hasNextRetry = false;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOUrl() {
        return oUrl;
    }

    public void setOUrl(String oUrl) {
        this.oUrl = oUrl;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getDownloadCost() {
        return downloadCost;
    }

    public void setDownloadCost(int downloadCost) {
        this.downloadCost = downloadCost;
    }

    public int getDecodeCost() {
        return decodeCost;
    }

    public void setDecodeCost(int decodeCost) {
        this.decodeCost = decodeCost;
    }

    public int getCacheCost() {
        return cacheCost;
    }

    public void setCacheCost(int cacheCost) {
        this.cacheCost = cacheCost;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getAppBytes() {
        return appBytes;
    }

    public void setAppBytes(int appBytes) {
        this.appBytes = appBytes;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public long getDecodeStartTime() {
        return decodeStartTime;
    }

    public void setDecodeStartTime(long decodeStartTime) {
        this.decodeStartTime = decodeStartTime;
    }

    /**
     * Writes hasNextRetry, the flag that isHasNextRetry reads.
     */
    public void setMaybeRetryNext(boolean hasNextRetry) {
        this.hasNextRetry = hasNextRetry;
    }

    public boolean isHasNextRetry() {
        return hasNextRetry;
    }
}
