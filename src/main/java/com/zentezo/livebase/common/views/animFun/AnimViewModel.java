package com.zentezo.livebase.common.views.animFun;

import java.lang.ref.WeakReference;

/**
 * 对view的封装数据
 */
public class AnimViewModel {
    /**
     * 如果需要执行动画，则设置为true
     */
    public boolean isRunning;

    /**
     * 不保持对view的强引用，有GC问题
     */
    public WeakReference<SpectrumAnimView> refView;
}
