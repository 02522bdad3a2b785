/*
 * NetLeader extension pairing a success callback carrying a SearchCommunity result with an
 * argument-free error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SearchCommunity;

public interface SearchCommunityLeader extends NetLeader {

    void getSearchCommunitySuccess(SearchCommunity result);

    void getSearchCommunityError();
}
