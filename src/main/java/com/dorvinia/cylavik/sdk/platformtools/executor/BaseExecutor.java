/*
 * Gives every executor instance its own Timer. The delay and date variants each wrap the Runnable
 * in a subclass-built timer task that forwards it to that executor's dispatch.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import java.util.Date;
import java.util.Timer;

/**
 * Executors基本类：
 * 统一的Timer定时
 */
 abstract class BaseExecutor {

    protected Timer timer;

    {
        // true makes the timer thread a daemon, so pending timers never keep the process alive.
        timer = new Timer(true);
    }

     LZTimerTask scheduleTask(Runnable r, long delay) {
         LZTimerTask timerTask = getTimeTask(r);
         timer.schedule(timerTask, delay);
         return timerTask;
    }

     LZTimerTask scheduleTask(Runnable r, Date date) {
         LZTimerTask timerTask = getTimeTask(r);
         timer.schedule(timerTask, date);
         return timerTask;
     }

     abstract LZTimerTask getTimeTask(Runnable r);
}
