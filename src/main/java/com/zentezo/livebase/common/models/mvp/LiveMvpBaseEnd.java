/*
 * Ties one network scene to a presenter's lifecycle manager. The constructor registers with the
 * manager; onLifeDestroy cancels the scene, removes this listener for its op and unregisters. That
 * teardown runs either when the manager calls it or when end reports the tracked scene finished.
 * Scene and manager are both held weakly, so either may already be gone.
 */
package com.zentezo.livebase.common.models.mvp;

import android.support.annotation.CallSuper;

import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;

import java.lang.ref.WeakReference;

/**
 * 实现了基础的针对某一个ITNetSceneBase的Model处理，同时也实现了Model的LifeCycle
 */
public class LiveMvpBaseEnd implements LiveMvpLifeCycle, ITNetSceneEnd {

    /**
     * Identity of the tracked scene, which end compares against with ==.
     */
    private WeakReference<ITNetSceneBase> mSceneBase;

    private WeakReference<IMvpLifeCycleManager> mReference;

    public LiveMvpBaseEnd(ITNetSceneBase sceneBase, IMvpLifeCycleManager mvpLifeCycleManager) {
        mSceneBase = new WeakReference<>(sceneBase);
        mvpLifeCycleManager.addMvpLifeCycle(this);
        mReference = new WeakReference<>(mvpLifeCycleManager);
    }


    @Override
    @CallSuper
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
        // Ignores ends reported for other scenes. If the weak reference was cleared, get() returns
        // null, no scene can match, and the call returns without teardown.
        if(scene == null || mSceneBase.get() != scene){
            return;
        }
        onLifeDestroy();
    }

    @Override
    public void onLifeDestroy() {
        ITNetSceneBase scene = mSceneBase.get();
        if (scene != null) {
            //既然Model自己支持结束自己的生命周期，那么就把自己从队列中移除掉
            LZNetCore.getNetSceneQueue().cancel(scene);
            LZNetCore.getNetSceneQueue().removeNetSceneEndListener(scene.getOp(), this);
        }
        IMvpLifeCycleManager manager = mReference.get();
        if(manager != null){
            manager.removeMvpLifeCycle(this);
        }
    }

    /**
     * 判断是否为成功的
     * @param errType
     * @param errCode
     * @param base
     * @return
     */
    protected boolean isSuccess(int errType, int errCode, ITNetSceneBase base){
        // For example, errType 4 with errCode 245 counts as success, while errCode 246 or errType
        // 1 does not; base is not consulted.
        return (errType == 0 || errType == 4)
                && errCode < 246;
    }
}
