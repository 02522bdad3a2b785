/*
 * Extends NetLeader with one callback, communityLikeSuccess, which hands the implementer a
 * CommunityLoveBean result.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public interface CommunityLikeLeader extends NetLeader {

    void communityLikeSuccess(CommunityLoveBean bean);
}
