/*
 * Builds a zip-package request for a live room on the live scene base: getReqRespImpl supplies a
 * new ITReqRespLiveZipPackages, and the constructor writes the performance id and live id into its
 * request.
 */
package com.zentezo.liveprop.models.network.scenes;

import com.zentezo.livebase.common.models.bean.BaseLiveScene;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveZipPackages;
import com.zentezo.liveprop.models.network.reqresps.ITReqRespLiveZipPackages;

public class ITLiveZipPackagesScene extends BaseLiveScene<ITReqRespLiveZipPackages> {

    public ITLiveZipPackagesScene(String performanceId, long liveId) {
        super();
        ITRequestLiveZipPackages req = (ITRequestLiveZipPackages) getRequest();
        req.performanceId = performanceId;
        req.liveId = liveId;
    }

    @Override
    protected ITReqRespLiveZipPackages getReqRespImpl() {
        return new ITReqRespLiveZipPackages();
    }
}
