/*
 * Immutable settings for the download manager: maximum segment size and count, download folder,
 * whether to verify file integrity, progress rate and how many downloads may run at once. The
 * constructor is private, so instances come only from Builder. Builder starts from the class
 * defaults (40 MB segments, 3 segments, 3 concurrent downloads, the public Downloads directory, no
 * verification, progress rate 0), and callers may override any of them before build().
 */
package com.dorvinia.cylavik.download;

import android.os.Environment;

import java.io.File;

public class DownloadConfiguration {

    //默认40M
    public static final int DEFAULT_SEGMENT_SIZE = 1024 * 1024 * 40;

    //默认3个
    public static final int DEFAULT_MAX_SEGMENT_NUMBER = 3;

    //默认3个
    public static final int DEFAULT_MAX_CONCURRENT_NUMBER = 3;

    private final int maxSegmentSize;

    private final int maxSegmentNum;

    private final File downloadFolder;

    private final boolean integrityVerification;

    private final int progressRate;

    /**
     * Read by DownloadManager.download: once this many downloaders are active, further requests
     * wait in the queue.
     */
    private final int maxConcurrentNum;

    private DownloadConfiguration(int maxConcurrentNum, int maxSegmentSize, int maxSegmentNum, File downloadFolder, boolean integrityVerification, int progressRate) {
        this.maxConcurrentNum = maxConcurrentNum;
        this.maxSegmentSize = maxSegmentSize;
        this.maxSegmentNum = maxSegmentNum;
        this.downloadFolder = downloadFolder;
        this.integrityVerification = integrityVerification;
        this.progressRate = progressRate;
    }

    public int getMaxSegmentSize() {
        return maxSegmentSize;
    }

    public int getMaxSegmentNum() {
        return maxSegmentNum;
    }

    public File getDownloadFolder() {
        return downloadFolder;
    }

    public boolean isIntegrityVerification() {
        return integrityVerification;
    }

    public int getProgressRate() {
        return progressRate;
    }

    public int getMaxConcurrentNum() {
        return maxConcurrentNum;
    }

    @Override
    public String toString() {
        return "DownloadConfiguration{" +
                "maxSegmentSize=" + maxSegmentSize +
                ", maxSegmentNum=" + maxSegmentNum +
                ", downloadFolder=" + downloadFolder +
                ", integrityVerification=" + integrityVerification +
                ", progressRate=" + progressRate +
                ", maxConcurrentNum=" + maxConcurrentNum +
                '}';
    }

    public static class Builder {
        private int maxSegmentSize = DEFAULT_SEGMENT_SIZE;
        private int maxSegmentNum = DEFAULT_MAX_SEGMENT_NUMBER;
        /**
         * Evaluated when each Builder is created, so the default is the public Downloads directory
         * that Environment reports at that moment.
         */
        private File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        private boolean integrityVerification = false;
        /**
         * No default is assigned, so the rate stays 0 unless setProgressRate is called.
         */
        private int progressRate;
        private int maxConcurrentNum = DEFAULT_MAX_CONCURRENT_NUMBER;

        /**
         * Setters store the value unchecked and return this so calls can be chained; zero or
         * negative values pass through to the built configuration.
         */
        public Builder setMaxSegmentSize(int segmentSize) {
            this.maxSegmentSize = segmentSize;
            return this;
        }

        public Builder setMaxSegmentNum(int maxSegmentNum) {
            this.maxSegmentNum = maxSegmentNum;
            return this;
        }

        public Builder setDownloadFolder(File downloadFolder) {
            this.downloadFolder = downloadFolder;
            return this;
        }

        public Builder setIntegrityVerification(boolean integrityVerification) {
            this.integrityVerification = integrityVerification;
            return this;
        }

        public Builder setProgressRate(int progressRate) {
            this.progressRate = progressRate;
            return this;
        }

        public Builder setMaxConcurrentNum(int maxConcurrentNum) {
            this.maxConcurrentNum = maxConcurrentNum;
            return this;
        }

        /**
         * Each call creates a new configuration from the current builder values, so one builder
         * can produce several configurations.
         */
        public DownloadConfiguration build() {
            return new DownloadConfiguration(maxConcurrentNum, maxSegmentSize, maxSegmentNum, downloadFolder, integrityVerification, progressRate);
        }
    }

}
