/*
 * Scene for fetching wallet data: it creates a new wallet request/response pair and puts the live
 * ID on the request packet, which write() later serialises.
 */
package com.zentezo.livebase.network.scenes;

import com.zentezo.livebase.common.models.bean.BaseLiveScene;
import com.zentezo.livebase.network.clientpackets.ITRequestMyWallet;
import com.zentezo.livebase.network.reqresps.ITReqRespMyWallet;

// 获取钱包信息场景
public class ITMyWalletScene extends BaseLiveScene<ITReqRespMyWallet> {

    public ITMyWalletScene(long liveId){
        ((ITRequestMyWallet) getRequest()).liveId = liveId;
    }

    @Override
    protected ITReqRespMyWallet getReqRespImpl() {
        return new ITReqRespMyWallet();
    }
}
