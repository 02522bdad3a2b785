/*
 * Callback for a community post detail. Success receives a CommunityRowsBean, the same type
 * ArticleListLeader pages over, and failure carries no argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;

public interface CommunityDetailLeader extends NetLeader {

    void getCommunityDetailSuccess(CommunityRowsBean bean);

    void getCommunityDetailError();
}
