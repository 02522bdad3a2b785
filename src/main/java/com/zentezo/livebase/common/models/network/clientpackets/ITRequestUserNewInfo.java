/*
 * Client packet serializing a user-new-info request: the head, an optional package string,
 * timeStamp and userNewInfoId.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestUserNewInfo extends ITClientPacket {

    public String packageString;
    public int timeStamp;
    public long userNewInfoId;

    public ITRequestUserNewInfo() {
    }

    public byte[] write() {
        LiZhiLiveBase.RequestUserNewInfo.Builder builder = LiZhiLiveBase.RequestUserNewInfo.newBuilder();
        builder.setHead(this.getPbHead());

        // The package string is written only when non-empty, while timeStamp and userNewInfoId are
        // always set, as 0 if never assigned.
        if (!TextUtils.isEmpty(this.packageString)) {
            builder.setPackage(this.packageString);
        }
        builder.setTimeStamp(this.timeStamp);
        builder.setUserNewInfoId(this.userNewInfoId);
        return builder.build().toByteArray();
    }
}
