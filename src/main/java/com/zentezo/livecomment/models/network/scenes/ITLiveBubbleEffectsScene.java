/*
 * Requests the live bubble effects, unpacks the gzip-compressed effects payload off the calling
 * thread and stores the parsed result in the shared bubble effect cache. dispatch sends the last
 * known performanceId, and onResponse records any new one the server returns, so later requests
 * carry it forward. The end callback fires as soon as the parsing work is queued, so the cache may
 * not be filled yet when it runs.
 */
package com.zentezo.livecomment.models.network.scenes;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.livebase.msgcenter.models.bean.LiveCompressWrapper;
import com.zentezo.livecomment.models.bean.LiveBubbleEffects;
import com.zentezo.livecomment.models.cache.bubbleEffect.LiveBubbleEffectManager;
import com.zentezo.livecomment.models.network.clientpackets.ITRequestLiveBubbleEffects;
import com.zentezo.livecomment.models.network.reqresps.ITReqRespLiveBubbleEffects;
import com.zentezo.livecomment.models.network.serverpackets.ITResponseLiveBubbleEffects;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

public class ITLiveBubbleEffectsScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespLiveBubbleEffects reqResp = new ITReqRespLiveBubbleEffects();
    /**
     * Static, so every scene instance shares it; it starts empty and is replaced only by a
     * successful response that carries a performanceId.
     */
    private static String performanceId = "";

    @Override
    public int dispatch() {
        ((ITRequestLiveBubbleEffects) reqResp.getRequest()).performanceId = performanceId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp resp) {
        if (errCode == 0 && resp != null) {
            final LiZhiLivereSource.ResponseLiveBubbleEffects pbResp = ((ITResponseLiveBubbleEffects) resp.getResponse()).pbResp;
            // Both checks on rcode and the effects check must pass; otherwise the cache and
            // performanceId are left unchanged.
            if (pbResp != null && pbResp.hasRcode() && pbResp.getRcode() == 0 && pbResp.hasEffects()) {
                if (pbResp.hasPerformanceId()) {
                    performanceId = pbResp.getPerformanceId();
                }
                // Decompression and parsing run on the computation executor; pbResp is a final
                // local so the lambda can capture it.
                ThreadExecutor.COMPUTATION.execute(() -> {
                    LiveCompressWrapper effectsWrapper = LiveCompressWrapper.from(pbResp.getEffects());
                    LiveCompressWrapper ungZipEffectsWrapper = LiveCompressWrapper.getUnGzipData(effectsWrapper);
                    // A null result from getUnGzipData skips the cache update without logging,
                    // while a protobuf parse failure is logged and also skips it.
                    if (ungZipEffectsWrapper != null) {
                        try {
                            LiZhiLivereSource.StructLiveBubbleEffects structLiveBubbleEffects =
                                    LiZhiLivereSource.StructLiveBubbleEffects.parseFrom(ungZipEffectsWrapper.rawData);
                            LiveBubbleEffects liveBubbleEffects = LiveBubbleEffects.from(structLiveBubbleEffects);
                            LiveBubbleEffectManager.getInstance().addBubbleEffectCache(liveBubbleEffects);
                        } catch (InvalidProtocolBufferException e) {
                            Logz.e(e);
                        }
                    }
                });
            }
        }
        // Reached on every path, error or not, so the caller always gets its end callback.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLivereSource.ResponseLiveBubbleEffects getResponse() {
        return reqResp.getResponse().pbResp;
    }

}
