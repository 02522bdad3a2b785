/*
 * Wraps a native RTMP receiver behind a long handle allocated in the constructor. Callers then
 * connect with rtmpInit, pull data with rtmpRead and free the handle with rtmpRelease, each
 * passing that same handle to native code. The two public callback methods forward error codes and
 * stream data to the one registered listener, and do nothing when none is set.
 */
package com.dorvinia.cylavik.liveutilities;

import android.util.Log;

import com.dorvinia.cylavik.liveplayer.RTMPPlayer;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.LoadLibrary;

public class JNIRtmpDump {
	static {
		// Runs once at class load, so the native methods are bound before any instance uses them.
		LoadLibrary.load("apm-rtmpdump");
	}

	private RTMPPlayer.OnRTMPTheadListener mRTMPTheadListener;
	/**
	 * Zero means allocation failed, yet it is still passed to every later native call.
	 */
	private long handle;
	private String mRtmpUri;
	private boolean isAlive = false;

	public void rtmpDumpCallBack(int error_id, byte[] info) {
		Log.e("rtmpDumpCallBack", "rtmpDumpCallBack CallBack errorID = " + error_id);
		switch (error_id) {
			// Code 1000 pauses the listener with 202; codes other than 1000 and 1001 are only
			// logged.
			case 1000:
				if (error_id == 1000) {
					if (mRTMPTheadListener != null) {
						mRTMPTheadListener.onPause(202);

						Ln.e("RtmpPlayThread rtmpInit suc, but read data failed!");
					}
				}
				break;
			case 1001:

				if (null != info && info.length >= 0) {
					String strLog = new String(info);
					// 截取到第一个 '\0' 之前的内容
					if (strLog.indexOf("\0") >= 0) {
						strLog = strLog.subSequence(0, strLog.indexOf("\0")).toString();
					}

					if (mRTMPTheadListener != null) {
						// mRtmpUri is null here if rtmpInit was never called.
						mRTMPTheadListener.onError(strLog + mRtmpUri);
						Ln.e("RtmpPlayThread rtmpInit suc failed! mRtmpUri = " + mRtmpUri);
						Ln.e("RtmpPlayThread rtmpInit suc failed! strLog = " + strLog);
					}
				}
				break;
		}
	}

	// 数据回调给上层 info数据， type串流数据类型；
	public void synchronInfoCallBack(byte[] info, int type) {
		if (mRTMPTheadListener != null) {
			mRTMPTheadListener.onGetSynchronData(info, type);
		}
	}

	public void setRTMPTheadListener(RTMPPlayer.OnRTMPTheadListener l) {
		this.mRTMPTheadListener = l;
	}

	public JNIRtmpDump() {
		handle = rtmpReceiveAlloc();
		if (handle == 0) {
			Ln.e("JNIRtmpDump error!");
		}
	}

	public int rtmpInit(String uri, int hevcFlag) {
		mRtmpUri = uri;
		return rtmpReceiveInit(handle, uri, hevcFlag);
	}

	public byte[] rtmpRead() {
		return rtmpReceiveRead(handle);
	}

	public void rtmpRelease() {
		rtmpReceiveRelease(handle);
	}

	public boolean isAlive(){
		return isAlive;
	}

	public void setAlive(boolean alive){
		isAlive = alive;
	}
	/** native接口 **/
	/* 分配空间 */
	private native long rtmpReceiveAlloc();

	/* 初始化 */
	private native int rtmpReceiveInit(long handle, String uri, int hevcFlag);

	/* 获取数据流 */
	private native byte[] rtmpReceiveRead(long handle);

	/* 释放资源 */
	private native void rtmpReceiveRelease(long handle);

}
