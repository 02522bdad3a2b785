/*
 * Process-wide queue that sends scenes and routes their outcome to listeners registered per
 * command id. send arms a timeout trigger for each scene, then dispatches it with this queue as
 * the callback. A response, a failed dispatch or the timeout each lead to end, which removes the
 * trigger and hands fireEnd to the Android main-thread scheduler. Listener add, remove and fire
 * share this object's lock; the queue also forwards foreground state and schedules or cancels a
 * delayed network reset on shutdown.
 */
package com.dorvinia.cylavik.network.basecore;

import com.dorvinia.cylavik.itnet2.remote.AbstractTaskWrapper;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.itnet2.utils.NetUtil;
import com.dorvinia.cylavik.sdk.platformtools.Trigger;
import com.dorvinia.cylavik.sdk.platformtools.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 网络任务队列，
 * 对运行中的任务逻辑结束后的返回进行统一处理
 * @deprecated
 */
@Deprecated
public class ITNetSceneQueue implements ITNetSceneEnd {
	
	/**
	 * The holder class defers creating the singleton until instance() is first called, and JVM
	 * class initialisation makes that creation happen once.
	 */
	private static class SingletonClassHolder {
        final static ITNetSceneQueue SINGLE_INSTANCE = new ITNetSceneQueue();
    }

	public static ITNetSceneQueue instance() {
		return SingletonClassHolder.SINGLE_INSTANCE;
	}
	
	private boolean isClosing;
	private boolean foreground;
	/**
	 * One pending timeout trigger per scene in flight; removed on end or cancel.
	 */
	private ConcurrentHashMap<ITNetSceneBase, Trigger> triggerPool = new ConcurrentHashMap<ITNetSceneBase, Trigger>();
	/**
	 * Listeners keyed by command id. Duplicates are kept, so a listener added twice is called
	 * twice.
	 */
	private ConcurrentHashMap<Integer, LinkedBlockingQueue<ITNetSceneEnd>> endListeners =
			new ConcurrentHashMap<Integer, LinkedBlockingQueue<ITNetSceneEnd>>();
	
	private ITNetSceneQueue() {}
	
	public boolean send(final ITNetSceneBase cgi) {
		// Drops any trigger left from an earlier send of the same scene, so only one timeout is
		// armed for it.
		removeTrigger(cgi);
		// On timeout the scene is cancelled and then ended with errType 3 and errCode -1, the same
		// values a failed dispatch reports.
		Trigger ftimeout = new Trigger(() -> {
                SceneTaskWrapper.sLogger.info("scene not return, cmdId={}, canceled", cgi.getOp());
                cancel(cgi);
				end(3, -1, "doScene failed", cgi);
				return false;
		}, false, false);
		triggerPool.put(cgi, ftimeout);
		// With the default 60000 ms scene timeout, the trigger fires at getSafeTimeout(60000) +
		// 1000 ms.
		ftimeout.delayed(AbstractTaskWrapper.getSafeTimeout(cgi.getTimeout()) + 1000L);
		// The trigger is stored before dispatch, so an end caused by an immediate dispatch failure
		// can find and cancel it.
		doSceneImp(cgi);
		return true;
	}
	
	/**
	 * Shares the lock with add and remove, so listener changes wait for the loop to finish; no
	 * listeners for the op means nothing is called.
	 */
	private synchronized void fireEnd(int errType, int errCode, String errMsg, ITNetSceneBase cgi) {
		LinkedBlockingQueue<ITNetSceneEnd> listeners = endListeners.get(cgi.getOp());
		if (listeners == null) {
			return;
		}
		for (ITNetSceneEnd listener : listeners) {
			listener.end(errType, errCode, errMsg, cgi);
		}
	}
	
	private void doSceneImp(ITNetSceneBase cgi) {
        SceneTaskWrapper.sLogger.info("sending scene cmdId={}", cgi.getOp());
		// Passes this queue as the callback, so the scene's response comes back through end.
		if (cgi.dispatch(null, this) < 0) {
			end(3, -1, "doScene failed", cgi);
		}
	}

	/** 移除并取消对应的超时触发器 */
	private boolean removeTrigger(ITNetSceneBase scene) {
		Trigger trigger = (Trigger) triggerPool.remove(scene);
		if (trigger != null) {
			trigger.cancel();
			return true;
		}
		return false;
	}

	/**
	 * Cancels the scene's task and its timeout without calling end, so no listener is notified.
	 */
	public void cancel(ITNetSceneBase scene) {
		if (scene == null)
			return;
		scene.cancel();
		removeTrigger(scene);
	}

	@Override
	public void end(int errType, int errCode, String errMsg, final ITNetSceneBase cgi) {
		
		// Marked done first, so a later cancel of this scene does not ask the proxy to cancel.
		cgi.hasDone = true;
        SceneTaskWrapper.sLogger.info("ITNetSceneQueue end: cmdId={}, time={}, errType={}, errCode={}, errMsg={}",
                                       cgi.getOp(), (Util.curTimeFromBoot() - cgi.startTime),
                                       errType, errCode, errMsg);
        removeTrigger(cgi);
		final int evt = errType;
		final int code = errCode;
		final String msg = errMsg;
		NetUtil.runOn(AndroidSchedulers.mainThread(), () -> fireEnd(evt, code, msg, cgi));
	}
	
	/**
	 * The first listener for a command creates its queue.
	 */
	public synchronized void addNetSceneEndListener(final int cmd, ITNetSceneEnd listener) {
		LinkedBlockingQueue<ITNetSceneEnd> listeners = endListeners.get(cmd);
		if (listeners == null) {
			listeners = new LinkedBlockingQueue<ITNetSceneEnd>();
			listeners.add(listener);
			endListeners.put(cmd, listeners);
		}
		else {
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes one occurrence of the listener; an unknown command is ignored.
	 */
	public synchronized void removeNetSceneEndListener(final int cmd, ITNetSceneEnd listener) {
		if (endListeners.get(cmd) != null) {
			endListeners.get(cmd).remove(listener);
		}
	}
	
	public boolean canRunning(ITNetSceneBase scene) {
		return true;
	}
	
	/**
	 * Resets the proxy when the delayed shutdown fires.
	 */
	private Trigger shutDown = new Trigger(() -> {
			ITNetSvcProxy.INSTANCE.reset();
			return false;
	}, false, false);

	public boolean isShutDown() {
		return isClosing;
	}

	/**
	 * true arms the delayed reset and false cancels a pending one.
	 */
	public void shutdown(boolean yes) {
		isClosing = yes;
		if (isClosing) {
            SceneTaskWrapper.sLogger.info("the working process is ready to be killed");
            // 5分钟后重置网络服务
            shutDown.delayed(5 * 60 * 1000);
		} else {
			shutDown.cancel();
		}
	}

	public boolean isForeground() {
		return foreground;
	}

	/**
	 * Keeps the flag locally and forwards it to the proxy.
	 */
	public void setForeground(boolean mFrontaGround) {
		this.foreground = mFrontaGround;
		ITNetSvcProxy.INSTANCE.setForeground(mFrontaGround);
	}

	/**
	 * Only true has an effect, resetting the proxy at once; false does not undo an earlier reset.
	 */
	public void disable(boolean disable) {
		if (disable) {
			reset();
		}
	}
	
	public void reset() {
		ITNetSvcProxy.INSTANCE.reset();
	}

	/**
	 * Resets the proxy if the singleton is ever finalized.
	 */
	@Override
	protected void finalize() throws Throwable {
		reset();
		super.finalize();
	}
}
