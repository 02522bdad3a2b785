/*
 * Callback receiving a list of StarDeedsBean items from a campaigns list fetch, with no error
 * method of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;

import java.util.List;

public interface CampaignsListLeader extends NetLeader {
    void fetchCampaignsListSucceed(List<StarDeedsBean> bean);
}
