/*
 * Declares paging callbacks over a generic item type and is extended by the paged leaders in this
 * package; unlike PagingLeader, the no-more and empty states come as boolean flags on each success
 * call.
 */
package com.cyrivan.commonlib.mvpElement.leader.pagingBase;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

import java.util.List;

public interface PagingPlusLeader<ItemData> extends NetLeader {
	/**
	 * Both flags arrive with the list, so an implementer can show the items and the end-of-data or
	 * empty state in one step.
	 */
	void refreshSuccessPagingList(final List<ItemData> list, boolean noMore, boolean empty);

	void refreshErrorPagingList();

	void loadMoreSuccessPagingList(final List<ItemData> list, boolean noMore, boolean empty);

	void loadMoreErrorPagingList();
}
