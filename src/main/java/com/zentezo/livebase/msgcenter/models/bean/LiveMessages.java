/*
 * Turns a serialized batch of live messages into a liveId plus a list of LiveMessage, each built
 * by LiveMessage.from.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;

public class LiveMessages {
    public List<LiveMessage> msgs;
    public long liveId;

    public static LiveMessages from(LiZhiLiveMessage.liveMessages lms) {
        if(null != lms) {
            LiveMessages obj = new LiveMessages();
            if (lms.hasLiveId()) {
                obj.liveId = lms.getLiveId();
            }
            // An empty batch leaves msgs null rather than an empty list, so callers must check for
            // null.
            if (lms.getMsgsCount() > 0) {
                obj.msgs = new ArrayList<>();
                for(LiZhiLiveMessage.liveMessage msg : lms.getMsgsList()) {
                    obj.msgs.add(LiveMessage.from(msg));
                }
            }
            return obj;
        }
        return null;
    }

    /**
     * Parses rawData as it is, without looking at compressType, so gzip payloads must go through
     * getUnGzipData first. Malformed bytes give null.
     */
    public static LiveMessages parse(LiveCompressWrapper data) {
        try {
            LiZhiLiveMessage.liveMessages liveMessages = LiZhiLiveMessage.liveMessages.parseFrom(data.rawData);
            return from(liveMessages);
        } catch (InvalidProtocolBufferException e) {
            Ln.d("LiveMessages LIVE_MSG_TYPE_COMMENT " + e.toString());
            e.printStackTrace();
            return null;
        }
    }
}
