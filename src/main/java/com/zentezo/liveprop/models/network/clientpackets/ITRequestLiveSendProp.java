/*
 * Serializes a send prop request: write copies every public field into a protobuf builder after
 * the getPbHead header and returns the encoded bytes, with only the two string fields optional.
 */
package com.zentezo.liveprop.models.network.clientpackets;

import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveSendProp extends ITClientPacket {

    public   long liveId;
    public   int source;
    public   long productId;
    public   long countId;
    public   long targetUserId; //接受者的id
    public   String rawData;
    public   String transactionId;
    public   int sum;    //礼物的个数
    public   int repeatType; //点击周期的类型

    @Override
    public byte[] write() {
        LiZhiLiveProp.RequestLiveSendProp.Builder requestLiveSendProp = LiZhiLiveProp.RequestLiveSendProp.newBuilder();
        requestLiveSendProp.setHead(getPbHead());

        requestLiveSendProp.setLiveId(this.liveId);
        requestLiveSendProp.setSource(this.source);
        requestLiveSendProp.setProductId(this.productId);
        requestLiveSendProp.setCountId(this.countId);
        requestLiveSendProp.setTargetUserId(this.targetUserId);
        // Only null is skipped here, unlike the isEmpty checks in the other requests, so an empty
        // rawData or transactionId is still sent; protobuf string setters reject null.
        if (null != rawData)
            requestLiveSendProp.setRawData(this.rawData);

        if (null != transactionId)
            requestLiveSendProp.setTransactionId(this.transactionId);
        // sum and repeatType go out as given, with no range check.
        requestLiveSendProp.setSum(this.sum);
        requestLiveSendProp.setRepeatType(this.repeatType);

        return requestLiveSendProp.build().toByteArray();


    }
}
