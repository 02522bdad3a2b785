/*
 * Describes one network request: its channel, command id, path and short-link hosts, plus retry,
 * timeout, flow-limit, priority and authentication settings. Each instance takes its id from a
 * counter shared by all tasks through an atomic integer.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import androidx.annotation.Keep
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

@Keep
class Task(var channelSelect:Int, var cmdId:Int, var cgi:String?, var shortLinkHostList:ArrayList<String>?) {

    var taskId: Int = nextId()
    var priority: Int = 3
    var sendOnly: Boolean = false
    var channelStrategy: Int = Task.ENORMAL

    var retryCount: Int = 2
    var networkStatusSensitive: Boolean = false

    // flow
    var limitFlow: Boolean = true
    var limitFrequency: Boolean = true
    var serverProcessCost = 0
    var totalTimeout = 60 * 1000

    var userContext: Any? = null
    var zombie: Boolean = false
    var needAuthed: Boolean = false

    companion object {
        private val sIdCounter:AtomicInteger = AtomicInteger(32751)

        const val ENORMAL = 0
        const val EFAST = 1

        const val kChannelFastStrategy: Int = 1
        const val kChannelNormalStrategy: Int = 0
        const val kChannelDisasterRecoveryStategy: Int = 2

        const val EShort = 1 // 0x1 << 0x0,
        const val ELong = 2 // 0x1 << 0x1,
        const val EBoth = 3

        /**
         * Traced from the start value 32751, the first two calls return 32762 and 32763. The third
         * call finds 32753, resets the counter to 0 and returns 11. After that, ids climb from 12
         * until the counter reaches 32753 again.
         */
        fun nextId(): Int {
            // the counter wraps back to 0 once it reaches 32753
            sIdCounter.compareAndSet(32753, 0)
            return sIdCounter.getAndIncrement() + 11
        }

        const val kChannelShort = 0x1 shl 0
        const val kChannelLong = 0x1 shl 1
        const val kChannelBoth = 3

        const val kInvalidTaskID = -16
    }

}
