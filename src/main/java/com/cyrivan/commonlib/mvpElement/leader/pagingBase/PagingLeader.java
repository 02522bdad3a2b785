/*
 * Declares generic paging callbacks in which refresh and load-more each get a success callback
 * that takes a list and an error callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader.pagingBase;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

import java.util.List;

public interface PagingLeader<ItemData> extends NetLeader {
	void refreshSuccessPagingList(final List<ItemData> list);

	void refreshErrorPagingList();

	void loadMoreSuccessPagingList(final List<ItemData> list);

	void loadMoreErrorPagingList();

	/**
	 * The end of data and an empty result come through these two separate calls rather than as
	 * flags on the success callbacks.
	 */
	void noMorePagingList();

	void emptyPagingList();
}
