/*
 * Tracks whether the app is in the foreground and whether it still counts as active, and publishes
 * changes on two subjects. Each foreground change resets active to true and cancels any pending
 * timer. Moving to the background starts a five-minute timer whose callback marks the app inactive
 * unless it has returned to the foreground.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet2.utils.NetUtil

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.subjects.PublishSubject

object ActiveLogic {
    val activeSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val foregroundSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    private var active: Boolean = true
    
    fun isActive(): Boolean = active
    
    private var foreground: Boolean = false
    private var timer: Disposable = DisposableHelper.DISPOSED

    var lastChangeTime: Long = 0
        private set

    init {
        lastChangeTime = NetUtil.now()
    }

    fun setIsForeground(flag: Boolean) {
        if (flag == foreground) return
        foreground = flag

        val preActive = active
        active = true
        lastChangeTime = NetUtil.now()
        // Cancels the previous inactivity timer before a new one may be started below.
        timer.dispose()

        if (!flag) {
            // 进入后台 5 分钟后标记为不活跃
            timer = NetUtil.createTimer(
                5 * 60 * 1000L,
                null,
                ::onInActive
            )
        }

        val isStateChange = preActive != active

        foregroundSubject.onNext(flag)
        if (isStateChange) activeSubject.onNext(active)
    }

    private fun onInActive(): Boolean {
        // Guards against a timer that fires after a return to the foreground; the value is
        // published even when active stays true.
        if (!foreground) active = false
        activeSubject.onNext(active)
        return true
    }

    fun isForeground(): Boolean = foreground
}
