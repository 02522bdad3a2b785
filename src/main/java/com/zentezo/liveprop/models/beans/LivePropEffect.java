/*
 * Describes one gift animation: who sent it to whom, its image and name, combo counters, and which
 * animation package to play. fromLiZhiLiveProp copies the message fields that are present.
 * getPropType then picks the animation kind from the package ids, and getPropPackageId returns the
 * matching id. isLocal, localPackageUrl and svgaPackageConfigUrl are not read from the message and
 * stay at their defaults after parsing.
 */
package com.zentezo.liveprop.models.beans;

import com.zentezo.livebase.common.models.bean.LiveShortString;
import com.cylavik.liveprop.LiZhiLiveProp;

public class LivePropEffect {

    //交易ID
    public String transactionId;
    //送礼者
    public long senderId;
    //接收者
    public long receiverId;
    //权重
    public long weight;
    //点赞效果一次命令最多10次（非连续），连续 step加1
    public int step;
    //点赞效果，数量为sum of step
    public int sum;
    //礼物图标
    public LiveShortString propImage;
    public String propName;
    //H5 礼物包资源
    public long webPackageId;
    public String webQuery;
    //SVGA 礼物包资源
    public long svgaPackageId;

    public boolean isLocal;

    public String localPackageUrl;
    //zip包下面的config.json地址
    public String svgaPackageConfigUrl;

    //发送人名称
    public String senderName;
    //发送人cover
    public String senderCover;
    //接收者名称
    public String receiverName;

    /**
     * Dereferences pb with no null check, so callers must pass a non-null message; unlike the
     * other from methods here, it never returns null.
     */
    public static LivePropEffect fromLiZhiLiveProp(LiZhiLiveProp.StructLivePropEffect pb) {

        LivePropEffect effect = new LivePropEffect();
        if (pb.hasTransactionId()) {
            effect.transactionId = pb.getTransactionId();
        }
        if (pb.hasPropImage()) {
            // propImage is converted through LiveShortString.from rather than copied.
            effect.propImage = LiveShortString.from(pb.getPropImage());
        }
        if (pb.hasPropName()) {
            effect.propName = pb.getPropName();
        }
        if (pb.hasReceiverId()) {
            effect.receiverId = pb.getReceiverId();
        }
        if (pb.hasSenderId()) {
            effect.senderId = pb.getSenderId();
        }
        if (pb.hasWeight()) {
            effect.weight = pb.getWeight();
        }
        if (pb.hasStep()) {
            effect.step = pb.getStep();
        }
        if (pb.hasSum()) {
            effect.sum = pb.getSum();
        }
        if (pb.hasSvgaPackageId()) {
            effect.svgaPackageId = pb.getSvgaPackageId();
        }
        if (pb.hasWebQuery()) {
            effect.webQuery = pb.getWebQuery();
        }
        if (pb.hasWebPackageId()) {
            effect.webPackageId = pb.getWebPackageId();
        }
        if (pb.hasReceiverName()) {
            effect.receiverName = pb.getReceiverName();
        }
        if (pb.hasSenderName()) {
            effect.senderName = pb.getSenderName();
        }
        if (pb.hasSenderCover()) {
            effect.senderCover = pb.getSenderCover();
        }
        return effect;
    }

    /**
     * SVGA takes priority over H5. With svgaPackageId 5 and webPackageId 7 the result is SVGA;
     * with svga 0 and web 7 it is H5; with both 0 or negative it falls back to IMAGE.
     */
    public int getPropType() {
        if (svgaPackageId > 0) {
            return PropAnimType.SVGA;
        } else if (webPackageId > 0) {
            return PropAnimType.H5;
        }
        return PropAnimType.IMAGE;
    }

    /**
     * Goes through getPropType, so the returned id always agrees with it. For example, svga 5 and
     * web 7 gives 5, and an IMAGE effect gives 0.
     */
    public long getPropPackageId() {
        if (getPropType() == PropAnimType.SVGA) {
            return svgaPackageId;
        } else if (getPropType() == PropAnimType.H5) {
            return webPackageId;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field, including the ones not filled from the message; string fields are
        // quoted and numbers are not.
        return "LivePropEffect{" +
                "transactionId='" + transactionId + '\'' +
                ", senderId=" + senderId +
                ", receiverId=" + receiverId +
                ", weight=" + weight +
                ", propImage=" + propImage +
                ", propName='" + propName + '\'' +
                ", webPackageId=" + webPackageId +
                ", webQuery='" + webQuery + '\'' +
                ", svgaPackageId=" + svgaPackageId +
                ", step=" + step +
                ", sum=" + sum +
                ", localPackageUrl='" + localPackageUrl + '\'' +
                ", svgaPackageConfigUrl='" + svgaPackageConfigUrl + '\'' +
                ", isLocal=" + isLocal +
                ", senderName='" + senderName + '\'' +
                ", senderCover='" + senderCover + '\'' +
                ", receiverName='" + receiverName + '\'' +
                '}';
    }
}
