/*
 * NetLeader extension whose single callback receives a List of BannerBean; it is not a paging
 * leader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BannerBean;

import java.util.List;

public interface StarBannerListLeader extends NetLeader {
    void getStarBannerList(List<BannerBean> list);

}
