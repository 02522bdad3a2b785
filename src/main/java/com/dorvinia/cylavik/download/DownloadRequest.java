/*
 * Describes one download: source URI, target folder, display name and description, a scannable
 * flag, whether and where to unzip, and an expected MD5. Instances come from the public
 * constructor or from Builder, whose build() supplies a name derived from the URI when none is
 * given. Fields are set only at construction and have no setters.
 */
package com.dorvinia.cylavik.download;

import android.text.TextUtils;

import com.dorvinia.cylavik.download.utils.DownloadUtil;

import java.io.File;

/**
 * @Description: 下载请求
 */
public class DownloadRequest {

    private String mUri;
    private File mFolder;
    private CharSequence mName;
    private CharSequence mDescription;
    private boolean mScannable;
    private boolean needUnzip;
    private String unzipDir;
    private String md5;

    private DownloadRequest() {
    }

    /**
     * Stores every value as given with no checks, so a null URI or folder is accepted here.
     */
    public DownloadRequest(String uri, File folder, CharSequence name, CharSequence description, boolean scannable, boolean needUnzip, String unzipDir, String md5) {
        mUri = uri;
        mFolder = folder;
        mName = name;
        mDescription = description;
        mScannable = scannable;
        this.needUnzip = needUnzip;
        this.unzipDir = unzipDir;
        this.md5 = md5;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    public CharSequence getName() {
        return mName;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public boolean isScannable() {
        return mScannable;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Collects the same eight values as the request; unset booleans stay false and unset
     * references stay null.
     */
    public static class Builder {
        private String mUri;
        private File mFolder;
        private CharSequence mName;
        private CharSequence mDescription;
        private boolean mScannable;
        private boolean needUnzip;
        private String unzipDir;
        private String md5;

        public Builder setUri(String url) {
            mUri = url;
            return this;
        }

        public Builder setFolder(File folder) {
            mFolder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            mName = name;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setScannable(boolean scannable) {
            mScannable = scannable;
            return this;
        }

        public Builder setNeedUnzip(boolean needUnzip) {
            this.needUnzip = needUnzip;
            return this;
        }

        public Builder setUnzipDir(String unzipDir) {
            this.unzipDir = unzipDir;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public DownloadRequest build() {
            // A null name and an empty name both fall back to a name that DownloadUtil derives
            // from the URI; an explicit non-empty name is kept as is.
            if (TextUtils.isEmpty(mName)) {
                mName = DownloadUtil.getNameByUrl(mUri);
            }

            return new DownloadRequest(mUri, mFolder, mName, mDescription, mScannable, needUnzip, unzipDir, md5);
        }
    }

}
