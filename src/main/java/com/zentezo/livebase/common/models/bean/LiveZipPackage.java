/*
 * Client-side copy of a downloadable zip package: its id, download URL and md5 string.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;

public class LiveZipPackage {
    public long packageId;
    public String url;
    public String md5;

    /**
     * Returns null for a null message. Absent fields keep their defaults, so a package without a
     * URL has url null and callers must check it before downloading.
     */
    public static LiveZipPackage from(LiZhiLivereSource.liveZipPackage lzp) {
        if (lzp != null) {
            LiveZipPackage livePackage = new LiveZipPackage();
            if (lzp.hasPackageId())
                livePackage.packageId = lzp.getPackageId();
            if (lzp.hasUrl())
                livePackage.url = lzp.getUrl();
            if (lzp.hasMd5())
                livePackage.md5 = lzp.getMd5();

            return livePackage;
        }
        return null;
    }
}
