/*
 * Wraps one protobuf live message as a type code and a raw payload. For type 10 the payload is
 * also decoded as a prop action, so that its event number lands in subType.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.cylavik.liveprop.LiZhiLiveProp;

public class LiveMessage {
    public int type;
    public ByteString rawData;


    public long subType;

    public long liveId;

    public static LiveMessage from(LiZhiLiveMessage.liveMessage lm) {
        if(null != lm) {
            LiveMessage obj = new LiveMessage();
            if(lm.hasType()) {
                obj.type = lm.getType();
            }
            if (lm.hasRawData()) {
                obj.rawData = lm.getRawData();
            }

            // If decoding fails, the stack trace is printed and subType stays 0; the message is
            // still returned.
            if (obj.type == 10) {
                try {
                    LiZhiLiveProp.StructLivePropAction action = LiZhiLiveProp.StructLivePropAction.parseFrom(obj.rawData);
                    if (action.hasPropEvent()) {
                        obj.subType = action.getPropEvent();
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            return obj;
        }
        return null;
    }
}
