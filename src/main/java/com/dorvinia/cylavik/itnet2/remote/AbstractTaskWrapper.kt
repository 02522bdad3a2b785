/*
 * Builds the option Bundle that describes one network task and exposes it through the
 * ITNetTaskWrapper binder stub. At construction it reads a TaskConfig annotation on the concrete
 * subclass and seeds the host, CGI path, channel flags and cmdId from it. The fluent setters then
 * write more ITNetTaskProperty keys into that same Bundle and return this, so calls can be
 * chained. getProperties hands out the live Bundle, so it reflects every setter call made before
 * it is read.
 */
package com.dorvinia.cylavik.itnet2.remote

import android.os.Bundle
import androidx.annotation.Keep
import com.dorvinia.cylavik.itnet2.ITNetTaskWrapper
import com.dorvinia.cylavik.itnet2.TaskConfig
import com.dorvinia.cylavik.itnet2.utils.print.BundleFormat

abstract class AbstractTaskWrapper : ITNetTaskWrapper.Stub() {

    /**
     * Source-retained marker for setPriority's argument; it does not exist at runtime, so
     * setPriority stores any Int without checking it.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    annotation class TaskPriority

    /**
     * 每个请求独有的cmdId
     */
    var cmdId: Int = -1
        /**
         * Only this class and its subclasses write cmdId; -1 means that neither TaskConfig nor
         * updateCmdId has supplied one.
         */
        protected set

    /**
     * 请求属性
     */
    private var mProperties: Bundle = Bundle()

    /**
     * 任务Id
     */
    val taskId: Int
        get() = mProperties.getInt(ITNetTaskProperty.OPTIONS_TASK_ID, -1)

    /**
     * this::class is the concrete subclass, so the subclass's own TaskConfig is the one found;
     * this block runs before subclass constructor bodies, which may overwrite these values.
     * Without the annotation the Bundle stays empty and cmdId stays -1.
     */
    init {
        val annotation = (this::class.java).getAnnotation(TaskConfig::class.java)
        annotation?.let {
            val host = it.host
            val cgiPath = it.path
            setHttpRequest(host, cgiPath)
            val longSupport = it.longChannelSupport
            val shortSupport = it.shortChannelSupport
            setChannelSupport(longSupport, shortSupport)
            // cmdId is set only on the field here and is not written into the Bundle;
            // OPTIONS_CMD_ID is present only after updateCmdId runs.
            this.cmdId = it.cmdId
        }

    }

    /**
     * 设置请求属性
     */
    protected fun setMProperties(properties: Bundle) {
        // Replaces the whole Bundle, so values written by the init block and by earlier setters
        // are gone unless the new Bundle carries them.
        mProperties = properties
    }

    protected fun getMProperties() = mProperties

    /**
     * Returns the same instance that the setters mutate, not a copy.
     */
    override fun getProperties(): Bundle {
        return mProperties
    }

    /**
     * 设置Flow&Freq的Limit开关
     *
     * @param flow 是否限制流量
     * @param freq 是否限制频率
     */
    fun limit(flow: Boolean, freq: Boolean): AbstractTaskWrapper {
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_LIMIT_FLOW, flow)
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_LIMIT_FREQ, freq)
        return this
    }

    /**
     * 选择的通道
     *
     * @param longChannel 是否支持长链接
     * @param shortChannel 是否支持短链接
     */
    fun setChannelSupport(longChannel: Boolean, shortChannel: Boolean): AbstractTaskWrapper {
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_CHANNEL_LONG_SUPPORT, longChannel)
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_CHANNEL_SHORT_SUPPORT, shortChannel)
        return this
    }

    /**
     * 设置HTTP请求所需的组件
     * 空的host按null保存
     *
     * @param host hostname
     * @param path cgi path
     */
    fun setHttpRequest(host: String, path: String): AbstractTaskWrapper {
        // putString with null still creates the key, so containsKey(OPTIONS_HOST) is true even for
        // an empty host; only its value is null.
        mProperties.putString(
            ITNetTaskProperty.OPTIONS_HOST,
            if ("" == host) {
                null
            } else {
                host
            }
        )
        mProperties.putString(ITNetTaskProperty.OPTIONS_CGI_PATH, path)
        return this
    }

    /**
     * 是否需要Auth
     *
     * @param needAuth 是否需要auth参数
     */
    fun setNeedAuth(needAuth: Boolean): AbstractTaskWrapper {
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_NEED_AUTH, needAuth)
        return this
    }

    /**
     * 设置是否网络状态敏感
     *
     * @param networkStatusSensitive 是否网络状态敏感
     */
    fun setNetworkStatusSensitive(networkStatusSensitive: Boolean): AbstractTaskWrapper {
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_NETSTATUS_SENSE, networkStatusSensitive)
        return this
    }

    /**
     * 设置请求优先级
     *
     * @param priority 优先级
     * @see TaskPriority
     */
    fun setPriority(@TaskPriority priority: Int): AbstractTaskWrapper {
        mProperties.putInt(ITNetTaskProperty.OPTIONS_PRIORITY, priority)
        return this
    }

    /**
     * 设置请求重试的次数
     *
     * @param retryCount 请求重试的次数
     */
    fun setRetryCount(retryCount: Int): AbstractTaskWrapper {
        mProperties.putInt(ITNetTaskProperty.OPTIONS_RETRY_COUNT, retryCount)
        return this
    }

    /**
     * 设置是否该请求无响应包
     *
     * @param sendOnly 设置true表示请求不需要回包
     */
    fun setSendOnly(sendOnly: Boolean): AbstractTaskWrapper {
        mProperties.putBoolean(ITNetTaskProperty.OPTIONS_SEND_ONLY, sendOnly)
        return this
    }

    /**
     * 设置服务器耗时
     *
     * @param timeout 服务器耗时
     */
    fun setServerCost(timeout: Int): AbstractTaskWrapper {
        mProperties.putInt(ITNetTaskProperty.OPTIONS_SERVER_COST, timeout)
        return this
    }

    /**
     * 设置任务的超时时间
     * 超时时间限定在5000到90000之间
     */
    fun setTotalTimeout(timeout: Long): AbstractTaskWrapper {
        // The timeout is clamped before it is narrowed to Int, and the 90000 ceiling keeps it
        // within Int range; for example, 3000 stores 5000 and 120000 stores 90000.
        mProperties.putInt(
            ITNetTaskProperty.OPTIONS_TOTAL_TIMEMOUT,
            getSafeTimeout(timeout).toInt()
        )
        return this
    }

    override fun toString(): String {
        return "AbstractTaskWrapper: " + BundleFormat.toString(mProperties)
    }

    fun updateCmdId(cmdId: Int): AbstractTaskWrapper {
        this.cmdId = cmdId
        // Writes both the field and the Bundle so that local readers of cmdId and readers of
        // getProperties see the same id.
        mProperties.putInt(ITNetTaskProperty.OPTIONS_CMD_ID, this.cmdId)
        return this
    }

    @Keep
    companion object {
        @JvmField
        val EMPTY_BUF = ByteArray(0)

        /**
         * Clamps num into the inclusive range [min, max]; the min check runs first, so if min >
         * max, any value below min returns min.
         */
        internal fun getRange(num: Long, min: Long, max: Long): Long {
            var result = num
            if (result < min) {
                result = min
            } else if (result > max) {
                result = max
            }
            return result
        }

        /**
         * Exposed to Java as a static method; for example, 30000 passes through unchanged while 0
         * becomes 5000.
         */
        @JvmStatic
        fun getSafeTimeout(requestTimeout: Long): Long {
            return getRange(
                requestTimeout,
                5000L,
                90000L
            )
        }
    }
}
