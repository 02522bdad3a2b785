/*
 * Process-wide singleton registry of animating views keyed by view id, whose map LoopThread reads
 * and prunes concurrently. Views join through start and leave through stop, but redraws only
 * happen while a LoopThread started by resume is running; pause clears its flag. destory stops the
 * thread and every entry and drops the singleton, so the next getInstance builds a fresh manager
 * with no thread.
 */
package com.zentezo.livebase.common.views.animFun;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 管理所有的动画view */
public class SpectrumAnimManager{
    private static final int MAX_COUNT_SUB_VIEWMODELS = 10;
    private static final int MAX_COUNT_VIEWMODELS = 30;//view的最大容量

    private ArrayList<String> animViewModelKey = new ArrayList<>();
    /**
     * A ConcurrentHashMap lets LoopThread iterate and remove entries while UI-thread calls add or
     * remove them.
     */
    private ConcurrentHashMap<String, AnimViewModel> animViewModels = new ConcurrentHashMap<>();

    private LoopThread thread;
    private static SpectrumAnimManager manager;
    private SpectrumAnimManager() {

    }

    /**
     * 获得ViewModel集合
     */
    public synchronized ConcurrentHashMap<String, AnimViewModel> getAnimViewModels() {
        // Recreated if null so callers always get a usable map.
        if (animViewModels == null) {
            animViewModels = new ConcurrentHashMap<>();
        }
        return animViewModels;
    }

    /**
     * 查找view对应的动画是否在运行
     * @param viewID
     */
    public boolean isRunning(String viewID){
       AnimViewModel viewModel = getAnimViewModels().get(viewID);
       if(viewModel != null){
           return viewModel.isRunning;
       }else{
           return false;
       }
    }

    /**
     * 启动提定的viewid的动画
     * @param model
     * @param viewID
     */
    public void start(AnimViewModel model,String viewID){
        // The first model registered under an id wins; a later start with the same id, e.g.
        // another view with an equal tag, is ignored.
        if(getAnimViewModels().containsKey(viewID)){
            return;
        }
        getAnimViewModels().put(viewID,model);

    }

    /**
     * 暂停指定viewid的动画
     * @param viewID
     */
    public void stop(String viewID){
        try{
            Ln.d("SpeactrumAnimManager stop ViewId = %s", viewID);
            if(getAnimViewModels().containsKey(viewID) == false){
                return;
            }
            AnimViewModel viewModel = getAnimViewModels().get(viewID);
            if(animViewModelKey != null)
                animViewModelKey.remove(viewID);
            getAnimViewModels().remove(viewID);
            // The entry can vanish between containsKey and get when LoopThread prunes it
            // concurrently.
            if(viewModel == null){
                return;
            }
            // Marking the removed model stopped makes LoopThread skip it if that entry is still in
            // its current iteration.
            viewModel.isRunning = false;
            Ln.d("SpeactrumAnimManager stop end ViewId = %s ,AnimView Size = %s", viewID, getAnimViewModels().size());
        }catch(Exception e){
            Ln.e(e);
        }
    }

    /**
     * 单例实现
     */
    public synchronized static SpectrumAnimManager getInstance(){
        if(manager == null)
            manager = new SpectrumAnimManager();
        return manager;
    }

    public boolean isPause(){
        if(thread != null)
            return !thread.running;
        return true;
    }

    /**
     * 暂停线程
     */
    public void pause(){
        if(thread != null)
            thread.running = false;
    }
    /**
     * 恢复线程
     */
    public void resume(){
        // Does nothing while a loop is running, so repeated resumes start no extra loops.
        if(!isPause()){
            return;
        }
        if(thread != null){
            thread.running = false;
        }
        thread = new LoopThread();
        thread.start();
    }

    /**
     * 释放内存
     */
    public void destory(){
        try{
            if(thread != null)
                thread.running = false;
            thread = null;
            // Calling stop, which removes entries, during this iteration is allowed because
            // ConcurrentHashMap iterators do not throw ConcurrentModificationException.
            for(Map.Entry<String, AnimViewModel> entry : getAnimViewModels().entrySet()){
                stop(entry.getKey());
            }
            animViewModelKey.clear();
            getAnimViewModels().clear();
            manager = null;
        }catch(Exception e){
            Ln.e(e);
        }
    }
}
