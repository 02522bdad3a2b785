/*
 * Adapts a request/response pair to the task-wrapper base: req2Buf serializes the request,
 * buf2Resp parses the reply and maps its code, and onTaskEnd passes the outcome to the response
 * handler before dropping both references. Each step rechecks the weakly held objects and uses a
 * default when one is gone.
 */
package com.dorvinia.cylavik.network.basecore;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.itnet2.remote.AbstractTaskWrapper;
import com.dorvinia.cylavik.itnet2.utils.NetUtil;
import com.dorvinia.cylavik.network.LZNetCore;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneTaskWrapper extends AbstractTaskWrapper {
    /**
     * Weak so the wrapper never keeps the request or its handler alive; once collected, req2Buf
     * sends the default buffer and buf2Resp reports -99.
     */
    private WeakReference<ITReqResp> mReqResp;
    private WeakReference<ResponseHandle> mResponseHandle;
    static final Logger sLogger = LoggerFactory.getLogger(SceneTaskWrapper.class);

    public SceneTaskWrapper(@NonNull ITReqResp reqResp, ResponseHandle responseHandle) {
        mReqResp = new WeakReference<>(reqResp);
        mResponseHandle = new WeakReference<>(responseHandle);
    }

    @Override
    public byte[] req2Buf(int taskId) throws RemoteException {
        byte[] d = EMPTY_BUF;
        ITReqResp reqResp = mReqResp.get();
        if (reqResp != null) {
            d = reqResp.getRequest().write();
        }
        sLogger.info("STW.req2Buf: taskId={};cmdId={}, len={}", taskId, getCmdId(), d.length);
        return d;
    }

    @Override
    public int buf2Resp(int taskId, byte[] responseBuffer, int offset, int len) throws RemoteException {
        ITReqResp reqResp = mReqResp.get();
        sLogger.info("STW.buf2Resp: taskId={};cmdId={}, len={}", taskId, getCmdId(), responseBuffer.length);
        int recode = -99;
        if (reqResp != null) {
            recode = reqResp.getResponse().read(responseBuffer);
        }
        // When rcodeAsErr is false the read code is collapsed, so -5 becomes -1 and 3 becomes 0;
        // when true the raw code passes through, including -99 for a collected pair.
        return  LZNetCore.rcodeAsErr() ? recode : ((recode < 0) ? -1 : 0);
    }

    /**
     * 任务结束事件
     *
     * @param taskId
     * @param errType
     * @param errCode
     */
    @Override
    public void onTaskEnd(int taskId, int errType, int errCode) {
        int cmdId = getCmdId();
        // -1 means no task id was passed in; fall back to the wrapper's own
        if (taskId == -1) {
            taskId = getTaskId();
        }
        sLogger.info("STW.onTaskEnd: taskId={};cmdId={}, errType={} errCode={}", taskId, cmdId, errType, errCode);
        ResponseHandle responseHandle = mResponseHandle.get();
        ITReqResp reqResp = mReqResp.get();
        if (responseHandle != null) {
            // Copied into a final local because taskId is reassigned above and the lambda can only
            // capture effectively final variables; the handler and reqResp are captured as strong
            // locals, so clean() below does not affect the queued callback.
            int finalTaskId = taskId;
            NetUtil.runOn(Schedulers.single(), () -> responseHandle.onResponse(finalTaskId, errType, errCode, "", reqResp));
        }
        clean();
    }

    void clean() {
        mReqResp.clear();
        mResponseHandle.clear();
    }
}
