/*
 * Adapts a protobuf task to coroutines. sendAsync starts a timeout job on NetContext, passes the
 * task to ITNetSvcProxy.send, and returns a CompletableDeferred. Either the onTaskEnd callback or
 * the timeout job completes that deferred, and whichever comes first wins while the other becomes
 * a no-op. Because out is a val that completes once, each instance serves a single request.
 */
package com.dorvinia.cylavik.itnet2.remote

import android.os.RemoteException
import com.google.protobuf.MessageLite
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class PBCoTask<T: MessageLite.Builder,R:MessageLite.Builder>(request:T,resp:R) :PBTaskWrapper<T,R>(request,resp) {
    val out = CompletableDeferred<R>()

    lateinit var timer: Job;

    @Throws(RemoteException::class)
    override fun onTaskEnd(cookie: Int, errType: Int, errCode: Int) {
        // If the timeout already failed out, the late end callback is ignored.
        if (out.isCompleted) {
            return
        }
        // Requires sendAsync to have run, since timer is lateinit; cancelling stops the timeout
        // job from cancelling a finished request.
        timer.cancel()
        val taskId:Int
        // A cookie of -1 falls back to the taskId stored in the properties.
        if (cookie == -1) {
            taskId = this.taskId
        } else {
            taskId = cookie
        }
        NetUtil.logger.info(
            "PTW.onTaskEnd: taskId={};cmdId={}, errType={}, errCode={}",
            taskId,
            cmdId,
            errType,
            errCode
        )
        // Succeeds only when both values are zero; for example, errType 0 with errCode 5 still
        // fails with TaskException.
        if (errCode == 0 && errType == 0) {
            out.complete(getMResponse())
        } else {
            out.completeExceptionally(TaskException(taskId, cmdId, errType, errCode))
        }
    }
    @Throws(Exception::class)
    suspend fun send(timeout:Long=60_000):R{
        return sendAsync(timeout).await()
    }
    @Throws(Exception::class)
    fun sendAsync(timeout:Long=60_000):Deferred<R> {
        // The timeout argument is used only when the properties lack OPTIONS_TOTAL_TIMEMOUT as a
        // Long.
        val to: Long = getProperties().getLong(ITNetTaskProperty.OPTIONS_TOTAL_TIMEMOUT, timeout)
        // 超时后以超时错误结束任务并取消请求
        timer= NetContext.launch {
            delay(to)
            if (out.isCompleted) {
                return@launch
            }
            out.completeExceptionally(TaskException(taskId, cmdId, 2, -1))
            ITNetSvcProxy.cancel(this@PBCoTask)
        }
        // timer is assigned before the request is sent, so an onTaskEnd callback can always cancel
        // it.
        ITNetSvcProxy.send(this)
        return out
    }
}
