/*
 * Callback for a campaign details request: updateCampaignsDetails receives the bean on success,
 * and getCampaignsDetailsError signals failure without a cause.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CampaignsDetailsBean;

public interface CampaignsDetailsLeader extends NetLeader {
    void updateCampaignsDetails(CampaignsDetailsBean bean);

    void getCampaignsDetailsError();
}
