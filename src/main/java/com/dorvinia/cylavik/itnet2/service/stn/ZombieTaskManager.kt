/*
 * Parks tasks that cannot run now as zombies, each with the time it was saved. Later it either
 * ends a task through the callback with error values (2, -1, -14) or hands it back through
 * onTaskDropped, with its remaining totalTimeout reduced by the time spent waiting. A timer on the
 * given Looper calls onTimeCheck every 3 seconds and drains tasks one by one. processZombieTasks
 * drains every task at once, lowest priority value first. The ConcurrentLinkedQueue has weakly
 * consistent iterators, so the timer can iterate while other calls add or remove tasks without a
 * ConcurrentModificationException.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import android.os.Looper
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 死请求管理
 * */
class ZombieTaskManager(looper: Looper, mLongCallback: LongLinkTaskManager.TaskCallback) {
    //僵尸链接回调
    private var callback = mLongCallback
    //请求队列
    private var tasks: Queue<ZombieTask> = ConcurrentLinkedQueue()
    //上次检查时间
    private var lastCheckTime = NetUtil.now()

    init {
        //定时检查僵尸任务
        NetUtil.createTimer(3 * 1000L, looper, ::onTimeCheck)
    }

    /**
     * 这里本质上就是检查僵尸请求，类似于死锁检查
     * */
    private fun onTimeCheck(): Boolean {
        val curCheckTime = NetUtil.now()
        val lastTime = lastCheckTime
        val iterator = tasks.iterator()
        //遍历所有任务
        while (iterator.hasNext()) {
            val zombieTask = iterator.next()
            //计算任务保存后经过的时间
            val cost = curCheckTime - zombieTask.saveTime
            //如果超出任务最大执行时间，回调任务结束
            if (cost >= zombieTask.task.totalTimeout) {
                NetUtil.logger.info("task end callback zombie timeout taskId={};cmdId={}, cgi={}, err({}, {}), cost={}", zombieTask.task.taskId, zombieTask.task.cmdId, zombieTask.task.cgi, 2, -1, cost)
                notifyTaskEnd(2, -1, -14, zombieTask.task, cost)//移除执行时长异常的任务
                iterator.remove()
                //如果保存时间超过30s，并且距上次重置检查时间也超过30s
            } else if (cost >= 30 * 1000L && curCheckTime - lastTime >= 30 * 1000L) {
                //重新更新当前任务的最大执行时间
                zombieTask.task.totalTimeout = (zombieTask.task.totalTimeout - cost).toInt()
                NetUtil.logger.info("task start zombie taskId={};cmdId={}, totalTimeout={}", zombieTask.task.taskId, zombieTask.task.cmdId, zombieTask.task.totalTimeout)
                //开始执行当前任务，并移除当前任务
                notifyTaskStart(zombieTask.task)
                iterator.remove()
            }
        }
        return true
    }

    /**
     * Removes only the first task with a matching id and reports whether one was found.
     */
    fun removeTaskById(taskId: Int): Boolean {
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            if (taskId == iterator.next().task.taskId) {
                //移除当前需要移除的任务
                iterator.remove()
                return true
            }
        }
        return false
    }

    fun flushZombieTasks() {
        processZombieTasks()
    }

    fun processZombieTasks() {
        if (tasks.isEmpty()) return
        // Takes a snapshot and clears the queue first, so every parked task is handled exactly
        // once; tasks added after the snapshot stay queued.
        val listTmp: MutableList<ZombieTask> = ArrayList(tasks)
        tasks.clear()
        // Sorts ascending by the priority field, so tasks with smaller values are ended or
        // restarted first.
        listTmp.sortWith(TaskPriorityComparator)
        listTmp.map {
            // Each task's cost is measured when its turn comes in the sorted loop, not once for
            // the whole batch.
            val cost = NetUtil.now() - it.saveTime
            if (cost >= it.task.totalTimeout) {
                //移除执行时长异常的任务
                NetUtil.logger.info("task end callback zombie start timeout, taskId={};cmdId={};cgi={}, err({}, {}), cost={}", it.task.taskId, it.task.cmdId, it.task.cgi, 2, -1, cost)
                notifyTaskEnd(2, -1, -14, it.task, cost)
            } else {
                it.task.totalTimeout = (it.task.totalTimeout - cost).toInt()
                //开始执行当前任务，并移除当前任务
                NetUtil.logger.info("task start zombie taskId={};cmdId={}, totalTimeout={}", it.task.taskId, it.task.cmdId, it.task.totalTimeout)
                notifyTaskStart(it.task)
            }

        }

    }

    fun saveZombieTask(task: Task, netStatus: Long): Boolean {
        //如果当前任务是网络变化敏感的，直接退出
        if (task.networkStatusSensitive) return false

        // netStatus is subtracted from the remaining budget before the check; this change to the
        // task stays even when the method returns false.
        task.totalTimeout = (task.totalTimeout - (netStatus).toInt())

        //如果剩余超时时间不超过3秒，则不保存
        if (3 * 1000L >= (task.totalTimeout)) {
            return false
        }
        //添加当前僵尸任务
        val zombieTask = ZombieTask(task, NetUtil.now())
        // A saved task is flagged as a zombie and its retry count is zeroed before it is queued.
        zombieTask.task.zombie = true
        zombieTask.task.retryCount = 0
        tasks.add(zombieTask)
        NetUtil.logger.info("task end callback zombie saveTask taskId={};cmdId={}, totalTimeout={}", task.taskId, task.cmdId, task.totalTimeout)
        return true
    }

    fun resetCheckTime() {
        lastCheckTime = NetUtil.now()
    }

    /**
     * 是否存在任务
     * */
    fun hasTask(taskId: Int): Boolean {
        // Scans the queue linearly and matches on taskId.
        val tmp = tasks
        if (tmp.isNotEmpty()) {
            for (zombieTask in tmp) {
                if (taskId == zombieTask.task.taskId) {
                    return true
                }
            }
        }
        return false
    }

    fun clearTasks() {
        tasks.clear()
    }

    private fun notifyTaskEnd(errType: Int, errCode: Int, errSubCode: Int, task: Task, cost: Long) {
        // Every ending goes to reportTaskFinish with 3 as its first argument, ahead of the error
        // values passed in.
        callback.reportTaskFinish(3, errType, errCode, errSubCode, task, cost)
    }

    private fun notifyTaskStart(task: Task) {
        callback.onTaskDropped(task)
    }

    data class ZombieTask(val task: Task, val saveTime: Long)

    private object TaskPriorityComparator : java.util.Comparator<ZombieTask> {
        override fun compare(o1: ZombieTask, o2: ZombieTask): Int {
            // Ordering is by the difference of the two priority values, which gives ascending
            // order.
            return o1.task.priority - o2.task.priority
        }

    }

    companion object
}
