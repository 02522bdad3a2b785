/*
 * A table row for a downloadable animation zip package, mapped through the liteorm annotations.
 * The string constants name the columns and are reused in the @Column annotations. The int
 * constants give the download states and the rFlag value. from() fills a row from the resource
 * message.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

@Table("live_zip_package")
public class LiveZipPackage {

    public static final String ID = "_id";

    public static final String PACKAGE_ID = "packageId";

    public static final String URL = "url";

    public static final String MD5 = "md5";

    public static final String RFLAG = "rFlag";

    public static final String TYPE = "type";

    public static final String STATE = "state";

    //未开始下载
    public static final int UN_DOWN_LOAD = 0;
    //正在下载
    public static final int ING_DOWN_LOAD = 1;
    //停止下载
    public static final int STOP_DOWN_LOAD = 2;
    //下载失败
    public static final int UN_DOWN_FAIL = 3;
    //解压成功
    public static final int UN_ZIP_SUCCESS = 4;

    /**
     * The only named rFlag value; from() copies rFlag unchecked, so other values pass through.
     */
    public static final int RFLAG_LOAD = 1;

    /**
     * Auto-increment key that from() leaves at 0; the database assigns it on insert, and it is
     * separate from packageId.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;

    @Column(PACKAGE_ID)
    public long packageId;

    @Column(URL)
    public String url;

    @Column(MD5)
    public String md5;

    @Column(RFLAG)
    public int rFlag;

    @Column(TYPE)
    public int type;

    @Column(STATE)
    public int state;

    public static LiveZipPackage from(LiZhiLivereSource.liveZipPackage zipPackage) {
        if (zipPackage != null) {
            LiveZipPackage package1 = new LiveZipPackage();
            if (zipPackage.hasPackageId()) {
                package1.packageId = zipPackage.getPackageId();
            }
            if (zipPackage.hasUrl()) {
                package1.url = zipPackage.getUrl();
            }
            if (zipPackage.hasMd5()) {
                package1.md5 = zipPackage.getMd5();
            }
            if (zipPackage.hasRFlag()) {
                package1.rFlag = zipPackage.getRFlag();
            }
            if (zipPackage.hasType()) {
                package1.type = zipPackage.getType();
            }
            // state is not set here, so a new package starts at 0, which equals UN_DOWN_LOAD.
            return package1;
        }
        return null;
    }
}
