/*
 * Base scene that wraps one request in a SceneTaskWrapper and hands it to ITNetSvcProxy. A
 * subclass's dispatch() calls the protected dispatch, which limits how many sends the object may
 * make, replaces any earlier wrapper and sets the auth need from the request flag. Responses come
 * back through onResponse to the ITNetSceneEnd stored by dispatch(Object, callback); cancel and
 * reset drop the current wrapper and set hasDone.
 */
package com.dorvinia.cylavik.network.basecore;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.MultiDispatchState;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.sdk.platformtools.Util;

/**
 * 对Scene（task）进行打包封装，并统一交给ITNetSvcProxy发送
 * 
 * @deprecated
 */
@Deprecated
public abstract class ITNetSceneBase<T extends GeneratedMessageLite> implements ResponseHandle {
	
	/**
	 * Set by setReqResp, or, while still null, filled in by the protected dispatch from the
	 * ITReqResp it is given.
	 */
	public ITReqRespBase<T> reqResp;
	/**
	 * True once the scene is cancelled, reset or ended by the queue; cancel asks the proxy to
	 * cancel only while this is false.
	 */
	public boolean hasDone = false;
	/**
	 * Boot-clock time taken at construction; the queue's end logs the time elapsed since it.
	 */
	public long startTime = Util.curTimeFromBoot();
	SceneTaskWrapper mSceneTask;
	/** 可处理的请求数 */
	int count = -99;
	/**
	 * Set by dispatch(Object, callback); onResponse calls it without a null check, so that
	 * overload must run before any response arrives.
	 */
	protected ITNetSceneEnd<T> mEnd;
	
	public void setReqResp(ITReqRespBase respBase) {
		this.reqResp = respBase;
	}

	/**
	 * The compare argument is not read. The callback is stored before the subclass's dispatch
	 * runs, so a response can reach it.
	 */
	public int dispatch(Object compare, ITNetSceneEnd<T> callback) {
		this.mEnd = callback;
		return dispatch();
	}
	
	public abstract int dispatch();
	
	/**
	 * Number of sends allowed per object; a value above 1 also turns on the verification check in
	 * dispatch.
	 */
	protected int getMultiCount() {
		return 1;
	}
	
	protected boolean isConcurrent() { return true; }
	
	protected MultiDispatchState getMultiDispatchState(ITReqResp resp) {
		return MultiDispatchState.EUnchecked;
	}
	
	protected boolean deplete() {
		return count <= 0;
	}
	
	/**
	 * 进入实际发送任务队列
	 */
	protected int dispatch(ITReqResp reqResp, ResponseHandle responseHandle) {
		if (this.reqResp == null) {
			if (reqResp instanceof ITReqRespBase) {
				this.reqResp = (ITReqRespBase) reqResp;
			}
		}
		// -99 marks an unset budget. With the default multi count of 1, the first call sets count
		// to 1, passes deplete, drops it to 0 and sends; a second call finds 0 and returns -1.
		// With 3, three sends pass and the fourth is refused.
		if (count == -99) {//首次初始化
			count = getMultiCount();
		}
		int timeout = (int) getTimeout();
		int multiCount = getMultiCount();
		if (multiCount > 1) {
			SceneTaskWrapper.sLogger.info("initilized security limit count={}", count);
			MultiDispatchState state = getMultiDispatchState(reqResp);
			switch (state) {
                case EFailed:
                    SceneTaskWrapper.sLogger.info("scene security verification not passed, "
                                                          + "type={}, uri={}", reqResp.getOP(), reqResp.getUri());
                    // A failed verification uses up one send without sending anything.
                    count--;
                    return -1;
                case EUnchecked:
                default:
                    break;
			}
		}
		if (deplete()) {
			SceneTaskWrapper.sLogger.info("dispatch failed, scene limited for security, "
					+ "current limit={}", getMultiCount());
			return -1;
		}
		// cancel() sets hasDone to true, so hasDone must be cleared after it, not before, or the
		// new task would start out marked done.
		count--;
		cancel();
		hasDone = false;
		SceneTaskWrapper taskWrapper = new SceneTaskWrapper(reqResp, responseHandle);
		this.mSceneTask = taskWrapper;
		// Auth is needed only when reqRespFlag() returns 0; ITReqRespBase returns 1, so its
		// requests go without auth unless a subclass overrides it.
		taskWrapper.setTotalTimeout(timeout).updateCmdId(reqResp.getOP())
				.setNeedAuth((reqResp == null || reqResp.reqRespFlag() != 0)? false: true);
		// A send exception returns -1 after count has already been decremented and mSceneTask has
		// been set.
		try {
			ITNetSvcProxy.INSTANCE.send(taskWrapper);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}
	
	/**
	 * Clears the field before cleaning, so the wrapper is dropped once; the proxy is asked to
	 * cancel only a wrapper that is not done.
	 */
	public void cancel() {
		SceneTaskWrapper temp = mSceneTask;
		mSceneTask = null;
		if (temp != null && !hasDone) {
			temp.clean();
			ITNetSvcProxy.INSTANCE.cancel(temp);
		}
		hasDone = true;
	}
	
	/**
	 * Like cancel, but it only cleans the local wrapper and never notifies the proxy.
	 */
	public void reset() {
		SceneTaskWrapper temp = mSceneTask;
		mSceneTask = null;
		if (temp != null) {
			temp.clean();
		}
		hasDone = true;
	}
	
	public ITReqRespBase<T> getReqResp() {
		return reqResp;
	}
	
	/** 命令字 */
	public abstract int getOp();
	/**
	 * In milliseconds; the queue arms its own timeout at getSafeTimeout of this value plus 1000.
	 */
	public long getTimeout() { return 60000L; }
	public boolean networkLimited() { return true; }
	
	public int getPriority() { return 0; }

	/**
	 * The event code is dropped; only errType, errCode and msg reach the callback.
	 */
	@Override
	public void onResponse(int event, int errType, int errCode, String msg, ITReqResp reqResp) {
		mEnd.end(errType, errCode, msg, this);
	}
	
	/**
	 * Runs once the scene's Rx stream has finished (SceneHelper), whichever way it ended.
	 */
	public void afterEnd() {
	}

	/**
	 * By default a scene never replaces another.
	 */
	public boolean canReplace(ITNetSceneBase scene) {
		return false;
	}
}
