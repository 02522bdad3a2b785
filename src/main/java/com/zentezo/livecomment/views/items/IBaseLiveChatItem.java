/*
 * Contract for chat rows: bindViewData shows one comment in the row.
 */
package com.zentezo.livecomment.views.items;

import com.zentezo.livecomment.models.bean.LiveComment;

public interface IBaseLiveChatItem {

    void bindViewData(LiveComment liveComment);

}
