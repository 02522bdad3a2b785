/*
 * One star entry for an index list. It extends BaseIndexPinyinBean and can be serialized, and its
 * text for the base class is the star's name.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;
import com.cyrivan.commonlib.view.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarBean extends BaseIndexPinyinBean implements Serializable {
    public String uuid;
    public String name;
    public String photo;
    public String enter;
    public String fansCount;
    public String loveCount;
    public int ranking;
    public Integer score;
    public boolean isFollow;
    /**
     * Starts as an empty list, so callers can add to it or iterate it without a null check.
     */
    public List<StarActivity> starActivities = new ArrayList<>();

    /**
     * Supplies name as the text the base class works on; a null name is returned as null.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
