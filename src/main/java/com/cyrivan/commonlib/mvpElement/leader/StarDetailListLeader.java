/*
 * NetLeader extension whose single callback receives a whole List of StarDetailBean at once, not
 * paged.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailBean;

import java.util.List;

public interface StarDetailListLeader extends NetLeader {

    void getStarDetailList(List<StarDetailBean> list);

}
