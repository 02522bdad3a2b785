/*
 * LiteOrm entity mapped to table svgadata, one SVGA record per row: a generated id, a package id,
 * a required URL and optional JSON text. The COL_ constants hold the column names used in the
 * annotations below, so queries can reuse them and stay in step with the schema.
 */
package com.zentezo.livebase.models.beans;

import com.dorvinia.cylavik.db.liteorm.annotation.Check;
import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.NotNull;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

@Table("svgadata")
public class SvgaDataBase {

    public static final String COL_ID = "_id";
    public static final String COL_SVGA_ID = "svga_id";
    public static final String COL_URL = "svga_url";
    public static final String COL_JSON = "svga_json";

    /**
     * Auto-increment primary key assigned by the database rather than by callers.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(COL_ID)
    private int id;

    /**
     * The check constraint rejects rows whose package id is zero or negative, so set it before
     * saving.
     */
    @Check("svga_id > 0")
    @Column(COL_SVGA_ID)
    private long svgaPackageId;

    /**
     * NotNull makes the database reject a row whose URL is null.
     */
    @NotNull
    @Column(COL_URL)
    private String svgaUrl;

    @Column(COL_JSON)
    private String svgaJson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSvgaPackageId() {
        return svgaPackageId;
    }

    public void setSvgaPackageId(long svgaPackageId) {
        this.svgaPackageId = svgaPackageId;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getSvgaJson() {
        return svgaJson;
    }

    public void setSvgaJson(String svgaJson) {
        this.svgaJson = svgaJson;
    }

    @Override
    public String toString() {
        return "SvgaDataBase {" +
                "svgaPackageId='" + svgaPackageId + ", svgaUrl=" + svgaUrl
                + ", svgaJson=" + svgaJson +
                "} " + super.toString();
    }
}
