/*
 * Background loop that drives every registered spectrum view: each pass walks the manager's shared
 * map, drops entries that are stopped or whose view is gone or not visible, and posts an
 * invalidate to each remaining view so its onDraw advances one frame.
 */
package com.zentezo.livebase.common.views.animFun;

import android.view.View;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动画的总入口线程
 */
public class LoopThread extends Thread {

    /**
     * Volatile so that pause, resume and destory on other threads are seen at the next loop check.
     */
    public volatile boolean running = true;

    @Override
    public void run() {
        super.run();
        while (running) {
            long nowTime = System.currentTimeMillis();
            try {
                final ConcurrentHashMap<String, AnimViewModel> viewModels = SpectrumAnimManager.getInstance().getAnimViewModels();
                ArrayList<String> indexKeys = new ArrayList<String>();
                Iterator<Map.Entry<String, AnimViewModel>> itr = viewModels.entrySet().iterator();
                synchronized (itr) {
                    while (itr.hasNext()) {
                        Map.Entry<String, AnimViewModel> entry = itr.next();
                        String viewId = entry.getKey();
                        final AnimViewModel value = entry.getValue();
                        if (!value.isRunning || value.refView == null || value.refView.get() == null || value.refView.get().getVisibility() != View.VISIBLE) {//动画已停止，或View已释放、不可见
                            // Keys are collected and removed after iteration; a dropped view
                            // returns only when its start is called again.
                            indexKeys.add(viewId);
                            continue;
                        }
                        // Invalidate is posted through the view to run on its UI thread; the
                        // reference is re-checked inside because the view may be collected by
                        // then.
                        value.refView.get().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (value.refView == null || value.refView.get() == null) {
                                    return;
                                }
                                value.refView.get().invalidate();
                            }
                        }, 5);
                    }
                    for (int i = 0; i < indexKeys.size(); i++) {
                        viewModels.remove(indexKeys.get(i));
                    }
                    indexKeys.clear();
                }
                /**添加FPS机制**/
                long duration = System.currentTimeMillis() - nowTime;
                // Pads each pass to 32 ms with at least 5 ms of sleep: a 10 ms pass sleeps 22 ms,
                // a 30 ms pass sleeps 5 ms.
                Thread.sleep(Math.max(5L, 32L - duration));
            } catch (Exception e) {
                String msg = e.getMessage();
                if (msg != null) {
                    Ln.e(msg);
                }
            }
        }
    }
}
