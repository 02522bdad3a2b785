/*
 * A NetLeader that additionally receives a CommunityLoveBean through getSuccess.
 */
package com.cyrivan.commonlib.mvpElement;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public interface IsLoginSuccessLeader extends NetLeader {
    public void getSuccess(CommunityLoveBean bean);
}
