/*
 * Bound service that creates one LivePullPlayer in onCreate and returns its Binder to every
 * client. The player is destroyed only in onDestroy. START_STICKY asks the system to restart the
 * service after it is killed, and returning true from onUnbind asks for onRebind on later binds.
 */
package com.zentezo.liveengine.pull.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zentezo.liveengine.pull.LivePullPlayer;

/**
 * 拉流Service,IPC跨进程版本
 * 通过IPC跨进程连接播放器,提供播放状态查询,操作和事件通知等功能
 */

public class PullPlayerService extends Service {

    private LivePullPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        if (player == null) {
            player = new LivePullPlayer(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return player.asBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }
}
