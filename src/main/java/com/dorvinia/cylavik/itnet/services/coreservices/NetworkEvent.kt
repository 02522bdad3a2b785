/*
 * Network event hub on the binder side: fireState filters incoming states through a small state
 * machine, and each accepted change asks a trigger for a delayed broadcast to every registered
 * IOnNetworkChange callback. parseOutOfBand stores a service restore time taken from a
 * comma-separated message, and getState reports EVENT_WAITING depending on that time. Callbacks
 * live in a RemoteCallbackList that is filled and emptied through the binder interface and
 * released by kill.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

import android.os.IInterface
import android.os.RemoteCallbackList

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.Trigger
import com.dorvinia.cylavik.sdk.platformtools.TriggerExecutor
import com.dorvinia.cylavik.sdk.platformtools.Util

@Deprecated("")
class NetworkEvent : INetworkEvent.Stub() {
    private var currentState = EVENT_NETWORK_VALIDATE
    private var retryCount = 0
    private val callbacks: RemoteCallbackList<IOnNetworkChange> = RemoteCallbackList()
    private val trigger: Trigger = Trigger(object : TriggerExecutor {
        override fun execute(): Boolean {
            // Walks the list backwards and sends each callback the value getState returns at that
            // moment; a callback that throws is logged and the rest still run. finishBroadcast
            // must follow beginBroadcast.
            var count = callbacks.beginBroadcast()
            while (count > 0) {
                --count
                try {
                    val cb: IInterface = callbacks.getBroadcastItem(count)
                    (cb as IOnNetworkChange).fireState(state)
                } catch (e: Exception) {
                    NetUtil.logger.warn("", e)
                }
            }
            callbacks.finishBroadcast()
            return false
        }
    }, false)
    private var serviceRestoreTime: Long = 0
    fun parseOutOfBand(data: String) {
        NetUtil.logger.info("service out of band:{}", data)
        try {
            // Example: "1,30" stores 30 and "1" stores 0, while another type such as "2,30" clears
            // the value. A non-numeric field or an empty string throws, is logged and leaves the
            // old value.
            val strings = data.split(",").toTypedArray()
            val type = strings[0].toInt()
            when (type) {
                1 -> {
                    // retry time, don't use net before Restore Time
                    serviceRestoreTime = if (strings.size > 1) {
                        strings[1].toInt().toLong()
                    } else {
                        0
                    }
                }
                else -> serviceRestoreTime = 0
            }
        } catch (e: Exception) {
            NetUtil.logger.warn("", e)
        }
    }

    /**
     * Repeated values are ignored. ACTIVE (4) is accepted only from RETRY_OUT, and VALIDATE (5) is
     * always accepted and resets retryCount. RETRY_OUT (3) is dropped while LOST or UNKNOWN;
     * otherwise it bumps retryCount and is accepted. Any other new value is accepted. Example:
     * starting at VALIDATE, the sequence 3 then 4 fires twice and ends at ACTIVE.
     */
    fun fireState(val_: Int) {
        var need_fire = false
        if (val_ != currentState) {
            if (EVENT_NETWORK_ACTIVE == val_) {
                if (currentState == EVENT_NETWORK_RETRY_OUT) {
                    currentState = val_
                    need_fire = true
                }
            } else if (EVENT_NETWORK_RETRY_OUT != val_) {
                if (EVENT_NETWORK_VALIDATE != val_) {
                    currentState = val_
                    need_fire = true
                } else {
                    retryCount = 0
                    currentState = val_
                    need_fire = true
                }
            } else if (currentState == EVENT_NETWORK_LOST || currentState == EVENT_NETWORK_UNKNOWN) {
                need_fire = false
            } else {
                ++retryCount
                if (retryCount > 0) {
                    currentState = val_
                    need_fire = true
                }
            }
        }
        if (need_fire) {
            trigger.delayed(1000)
        }
    }

    override fun kill() {
        callbacks.kill()
    }

    override fun getServiceRestoreTime(): Long {
        return serviceRestoreTime
    }

    override fun getState(): Int {
        // While Util.intervalBySysInSecond on the restore time is negative, EVENT_WAITING (6)
        // masks the stored state.
        return if (0 > Util.intervalBySysInSecond(serviceRestoreTime)) {
            EVENT_WAITING
        } else currentState
    }

    override fun registInterface(c: IOnNetworkChange) {
        callbacks.register(c)
    }

    override fun unregistInterface(c: IOnNetworkChange) {
        callbacks.unregister(c)
    }

    companion object {
        const val EVENT_NETWORK_LOST = 0
        const val EVENT_NETWORK_CONNECTED = 1
        const val EVENT_NETWORK_UNKNOWN = 2
        const val EVENT_NETWORK_RETRY_OUT = 3
        const val EVENT_NETWORK_ACTIVE = 4
        const val EVENT_NETWORK_VALIDATE = 5
        const val EVENT_WAITING = 6
    }
}
