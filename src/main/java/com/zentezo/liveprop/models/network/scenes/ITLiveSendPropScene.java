/*
 * Builds a send-prop request on the live scene base, with getReqRespImpl supplying a new
 * ITReqRespLiveSendProp. The constructor writes the transaction id, raw data, count, live, product
 * and target ids, the repeat type, source and sum into the request.
 */
package com.zentezo.liveprop.models.network.scenes;

import com.zentezo.livebase.common.models.bean.BaseLiveScene;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveSendProp;
import com.zentezo.liveprop.models.network.reqresps.ITReqRespLiveSendProp;

public class ITLiveSendPropScene extends BaseLiveScene<ITReqRespLiveSendProp> {

    public ITLiveSendPropScene(long liveId, int source, long countId, long targetUserId,
                               int repeatType, int sum, long productId, String rawData,
                               String transactionId, int op) {
        super();
        ITRequestLiveSendProp req = (ITRequestLiveSendProp) getRequest();
        req.transactionId = transactionId;
        req.rawData = rawData;
        req.countId = countId;
        req.liveId = liveId;
        req.repeatType = repeatType;
        req.productId = productId;
        req.source = source;
        req.targetUserId = targetUserId;
        req.sum = sum;
        // The op is taken from the caller instead of being fixed, so the same request is sent
        // under whatever op is passed in.
        getReqResp().setOp(op);
    }

    @Override
    protected ITReqRespLiveSendProp getReqRespImpl() {
        return new ITReqRespLiveSendProp();
    }
}
