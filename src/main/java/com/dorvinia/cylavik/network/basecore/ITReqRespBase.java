/*
 * Base request/response pair that keeps the retry count, the sequence number and a lazily made
 * scene id, and leaves building the request and response packets to subclasses.
 */
package com.dorvinia.cylavik.network.basecore;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * @param <T> 响应数据类型
 * @deprecated
 */
@Deprecated
public abstract class ITReqRespBase<T extends GeneratedMessageLite> implements ITReqResp  {

	/** 重试次数 */
	private int retryCount;
	/** 唯一识别id */
	private long sceneId;
	/** 流水号 */
	private int seq;
	
	@Override
	public ITClientPacket getRequest() {
		return getRequestImpl();
	}
	
	@Override
	public ITServerPacket<T> getResponse() {
		return getResponseImpl();
	}

	@Override
	public long getSceneId() {
		// 0 means unset: the first call stores System.nanoTime() and later calls return that same
		// value.
		if (sceneId == 0)
			sceneId = System.nanoTime();
		return sceneId;
	}

	@Override
	public int getSeq() {
		return seq;
	}
	
	@Override
	public void setSeq(int seq) {
		this.seq = seq;
	}
	
	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	@Override
	public int getRetryCount() {
		return this.retryCount;
	}

	protected abstract ITServerPacket<T> getResponseImpl();

	protected abstract ITClientPacket getRequestImpl();
	
	/**
	 * Returning 1 makes ITNetSceneBase send these requests without auth; a subclass returns 0 to
	 * require it.
	 */
	@Override
	public int reqRespFlag() {
		return 1;
	}
}
