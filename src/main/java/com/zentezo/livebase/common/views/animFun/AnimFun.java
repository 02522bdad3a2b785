/*
 * Common start, stop and running-state contract for animated views.
 */
package com.zentezo.livebase.common.views.animFun;

/**
 * 对动画接口的封装
 */
public interface AnimFun {
    boolean isRunning();

    void start();

    void stop();
}
