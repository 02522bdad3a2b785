/*
 * Encodes a live-card page request as protobuf bytes from the public fields, which
 * ITLiveCardsScene.dispatch fills in just before the request is handed off.
 */
package com.zentezo.liveflow.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveCards extends ITClientPacket {

    //当前直播流id
    public String exId;
    //刷新类型
    public int freshType;
    //页面id
    public String performanceId;
    //最后一个数据id
    public long lastLiveId;
    //经度
    public double longitude;
    //纬度
    public double latitude;

    @Override
    public byte[] write() {
        LiZhiLiveFlow.RequestLiveCards.Builder builder = LiZhiLiveFlow.RequestLiveCards.newBuilder();
        builder.setHead(getPbHead());
        // exId goes straight to the generated protobuf setter, which rejects null, so callers must
        // supply a non-null value.
        builder.setExId(exId);
        builder.setFreshType(freshType);
        // A null or empty performanceId leaves the field unset instead of sending an empty string;
        // the numeric fields below are always written.
        if (!TextUtils.isEmpty(performanceId)) {
            builder.setPerformanceId(performanceId);
        }
        builder.setLastLiveId(lastLiveId);
        builder.setLongitude(longitude);
        builder.setLatitude(latitude);
        return builder.build().toByteArray();
    }
}
