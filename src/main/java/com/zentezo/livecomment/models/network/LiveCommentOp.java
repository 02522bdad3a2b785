/*
 * Operation codes for the bubble-effect list request and the send-comment request.
 */
package com.zentezo.livecomment.models.network;

public class LiveCommentOp {
    public static final int REQUEST_LIVE_BUBBLE_EFFECTS = 0x2033;
    public static final int REQUEST_SEND_LIVE_COMMENT=0x2040;
}
