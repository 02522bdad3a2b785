/*
 * A database row for a prop group, mapped by liteorm annotations to the prop_group table, with
 * @Keep on the class. It is the stored twin of LivePropGroup. The constructor and from(list) copy
 * groups in, and LivePropGroup.from(OrmPropGroupData) reads them back through the getters.
 * Products are not part of this row.
 */
package com.zentezo.liveprop.models.beans;

import android.support.annotation.Keep;

import com.dorvinia.cylavik.db.liteorm.annotation.Check;
import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.NotNull;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

@Table("prop_group")
@Keep
public class OrmPropGroupData {

    /**
     * Local auto-increment key assigned by the database; groupId is the server's id and lives in a
     * separate column.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(COL_ID)
    public int id;

    public final static String COL_ID = "_id";
    /**
     * The check constraint rejects rows whose group id is 0 or negative, so a group without a
     * positive server id cannot be stored.
     */
    @Check("group_id > 0")
    @Column(COL_GROUP_ID)
    public long groupId;

    public final static String COL_GROUP_ID = "group_id";
    /**
     * Title must be non-null for the row to be accepted; a group converted with a null title is
     * refused on insert.
     */
    @NotNull
    @Column(COL_TITLE)
    public String title;

    public final static String COL_TITLE = "title";

    @Column(COL_SOURCE)
    public int source;

    public final static String COL_SOURCE = "source";
    @Column(COL_RED)
    public boolean red;

    public final static String COL_RED = "red";

    @Column(COL_GUIDE_ICON)
    public String guideIconUrl;

    public final static String COL_GUIDE_ICON = "guide_icon_url";

    @Column(COL_GUIDE_ACTION)
    public String guideAction;

    public final static String COL_GUIDE_ACTION = "guide_action";

    @Column(COL_LIVE_TYPE)
    public int liveType;

    public final static String COL_LIVE_TYPE = "live_type";

    /**
     * Returns null rather than an empty list for null or empty input; each group becomes one new
     * row, in the same order.
     */
    public static List<OrmPropGroupData> from(List<LivePropGroup> groups) {
        if (groups != null && groups.size() > 0) {
            List<OrmPropGroupData> ormGroups = new ArrayList<>();
            for (LivePropGroup group : groups) {
                ormGroups.add(new OrmPropGroupData(group));
            }
            return ormGroups;
        }
        return null;
    }

    /**
     * A null row leaves every field at its default (0, false or null), which gives a row the
     * groupId check would reject. The id is never copied and stays 0 for the database to assign.
     */
    public OrmPropGroupData(LivePropGroup row) {
        if (row != null) {
            groupId = row.groupId;
            title = row.title;
            source = row.source;
            red = row.red;
            guideAction = row.guideAction;
            guideIconUrl = row.guideIconUrl;
            liveType = row.liveType;
        }
    }

    // id
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // live group id
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    // title
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // source
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    // red
    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }


    public String getGuideIconUrl() {
        return guideIconUrl;
    }

    public void setGuideIconUrl(String guideIconUrl) {
        this.guideIconUrl = guideIconUrl;
    }

    public String getGuideAction() {
        return guideAction;
    }

    public void setGuideAction(String guideAction) {
        this.guideAction = guideAction;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    @Override
    public String toString() {
        // Appends Object's toString, the class name and hash code, after the field list.
        return "Wife{" +
                "groupId='" + groupId +
                ", title=" + title +
                ", source=" + source +
                ", red=" + red +
                ", guideIconUrl=" + guideIconUrl +
                ", guideAction=" + guideAction +
                ", liveType=" + liveType +
                "} " + super.toString();
    }
}
