/*
 * Callbacks from chat rows: avatar tap and long press, resend tap on a failed send, and image tap.
 */
package com.zentezo.livecomment.views.items;

import com.zentezo.livecomment.models.bean.LiveComment;

public interface LiveChatListener {
    void onUserIconClick(LiveComment liveComment);

    void onUserIconLongCLick(LiveComment liveComment);

    void onSendAgainClick(LiveComment liveComment);

    void onImageClick(LiveComment liveComment);
}
