/*
 * Maps the LivePropProduct values of one group to rows of the liteorm table prop_product, one
 * field per column named by the COL_ constants. The constructor copies the product's fields and
 * stamps the group id, and from turns a whole group's list into rows. The getters expose the
 * stored values when rows are read back.
 */
package com.zentezo.liveprop.models.beans;

import android.support.annotation.Keep;

import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached prop products of a group (table prop_product), kept with the prop_group rows so the
 * panel can show the last groups before the server answers.
 */
@Table("prop_product")
@Keep
public class OrmPropProductData {

    public final static String COL_ID = "_id";
    public final static String COL_PRODUCT_ID = "product_id";
    public final static String COL_GROUP_ID = "group_id";
    public final static String COL_TYPE = "type";
    public final static String COL_NAME = "name";
    public final static String COL_PRICE = "price";
    public final static String COL_COVER = "cover";
    public final static String COL_TAG = "tag";
    public final static String COL_MULTIPLE = "multiple";
    public final static String COL_VALUE = "value";
    public final static String COL_RAW_DATA = "raw_data";
    public final static String COL_REPEAT_TYPE = "repeat_type";

    /**
     * Assigned by the database on insert; it is 0 on a row built here.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(COL_ID)
    public int id;

    @Column(COL_PRODUCT_ID)
    public long productId;

    @Column(COL_GROUP_ID)
    public long groupId;

    @Column(COL_TYPE)
    public int type;

    @Column(COL_NAME)
    public String name;

    @Column(COL_PRICE)
    public long price;

    @Column(COL_COVER)
    public String cover;

    @Column(COL_TAG)
    public String tag;

    @Column(COL_MULTIPLE)
    public boolean multiple;

    @Column(COL_VALUE)
    public int value;

    /**
     * Copied unchanged from the product's rawData.
     */
    @Column(COL_RAW_DATA)
    public String rawData;

    /**
     * The field repeat is stored in column repeat_type.
     */
    @Column(COL_REPEAT_TYPE)
    public int repeat;

    public OrmPropProductData() {
    }

    public OrmPropProductData(long groupId, LivePropProduct product) {
        this.groupId = groupId;
        // A null product still yields a row that carries only the group id, with every other field
        // at its default (0, false or null).
        if (product != null) {
            productId = product.productId;
            type = product.type;
            name = product.name;
            price = product.price;
            cover = product.cover;
            tag = product.tag;
            multiple = product.multiple;
            value = product.value;
            rawData = product.rawData;
            repeat = product.repeat;
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty input.
     */
    public static List<OrmPropProductData> from(long groupId, List<LivePropProduct> products) {
        // Every element becomes one row with the given groupId, null elements included. For
        // example, three products of group 7 give three rows whose groupId is 7.
        if (products != null && products.size() > 0) {
            List<OrmPropProductData> rows = new ArrayList<>();
            for (LivePropProduct product : products) {
                rows.add(new OrmPropProductData(groupId, product));
            }
            return rows;
        }
        return null;
    }

    public long getProductId() {
        return productId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public int getValue() {
        return value;
    }

    public String getRawData() {
        return rawData;
    }

    public int getRepeat() {
        return repeat;
    }
}
