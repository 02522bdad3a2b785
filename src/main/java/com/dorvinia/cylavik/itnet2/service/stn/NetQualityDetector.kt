/*
 * Grades each finished request by its received size and time into failed (-1), slow (0) or fast
 * tiers 1–4. Each grade feeds a state machine with states 1, 2 and 3, and 1 is the start state. A
 * ten-slot BitSet window with a wrapping cursor marks slots good or bad and is refilled after five
 * minutes. A burst counter and the last-fail time decide entry into state 2, and the window's
 * good-slot count decides entry into and exit from state 3. Call onRequestResult once per request;
 * reset restores the start state.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.BitSet

/**
 * 网络质量检测
 * */
class NetQualityDetector(mNetHook: INetHook) {
    //网络状态拦截
    private var netHook = mNetHook
    //窗口大小
    private val windowSize = 10
    //当前网络状态
    private var state = 1

    /** The current quality state (1 = normal). */
    val status: Int
        get() = state
    //计数
    private var burstCount= 0
    //最后一次超时记录时间
    private var lastFailTime = 0L
    //窗口记录时间
    private var windowStartTime = 0L
    //当前网络包所在窗口索引位置
    private var cursor = -1
    //网络包的好坏统计
    private var window = BitSet(windowSize)

    /**
     * All 10 bits set means every slot starts as good, so cardinality begins at 10.
     */
    init {
        //初始化设置，记录长度为windowSize的网络包
        window.set(0, windowSize)
    }

    /**
     * 请求返回后，更新网络状态
     * */
    fun onRequestResult(str: String?, recvsize: Int, costMs: Long) {
        // A request counts as failed (-1) when recvsize is -1 or costMs is 0; otherwise it starts
        // at 0 and is graded below.
        var value = -1
        if (recvsize != -1 && costMs != 0L) {
            value = 0
        }
        //返回网络状态
        val netType = netHook.getNetInfo()
        if (value == 0) {
            //根据不同网络类型设置包的最大时限
            val slowTime = if (2 != netType) 500 else 1000
            val middleTime = if (2 != netType) 2000 else 3000
            val fastTime = if (2 != netType) 4000 else 5000
            val lowestTime = if (2 != netType) 6000 else 7000
            //按返回包大小选择耗时阈值，未超过阈值则记为对应档位
            value = if (recvsize < 3 * 1024) {
                if (costMs <= slowTime) {
                    1
                } else {
                    //0-慢包
                    0
                }
            } else if (recvsize <= 10 * 1024) {
                if (costMs <= middleTime) {
                    2
                } else {
                    //0-慢包
                    0
                }
            } else if (recvsize <= 30 * 1024) {
                if (costMs <= fastTime) {
                    3
                } else {
                    //0-慢包
                    0
                }
            } else {
                if (costMs <= lowestTime) {
                    4
                } else {
                    //0-慢包
                    0
                }
            }
        }
        //设置网络状态
        updateState(str, value)
    }

    /**
     * 重置状态
     * */
    fun reset() {
        state = 1
        burstCount = 0
        // lastFailTime and windowStartTime copy the zeroed burstCount, so both become 0L;
        // windowStartTime 0 makes the next updateState start a fresh window.
        lastFailTime = burstCount.toLong()

        window.set(0, windowSize)
        windowStartTime = burstCount.toLong()
        cursor = -1
    }

    /**
     * 更新网络状态及质量统计
     * */
    private fun updateState(tag: String?, state: Int) {
        //如果窗口未开始或者统计窗口已超过5分钟，重新统计
        if (windowStartTime == 0L || NetUtil.now() - windowStartTime > 5 * 60 * 1000L) {
            // A full restart also rewinds the cursor, so the next result lands in slot 0.
            windowStartTime = NetUtil.now()
            cursor = -1
            //如果是坏网络状态，则重置
            if (this.state == 3) {
                window.clear()
                //不然 重置为好
            } else {
                window.set(0, windowSize)
            }
        }
        //记录当前包所处位置
        cursor++
        //如果当前包已经大于windowSize，则重置
        cursor = if (cursor >= windowSize) 0 else cursor

        // Here state is the parameter (the request grade); this.state is the detector's field.
        when (state) {
            -1 -> {
                //清空超时次数、最后记录时间
                burstCount = 0
                // A failed request zeroes both burstCount and lastFailTime; this is the only grade
                // that does so outside state 1, and it is what lets state 2 return to 1.
                lastFailTime = 0
                //标记当前位置为坏包
                window.clear(cursor)
            }
            0 -> {
                //如果当前是 好 的状态，则重置计数和记录时间
                if (this.state == 1) {
                    burstCount = 0
                    lastFailTime = 0
                }
                //标记当前位置为好包
                window.set(cursor)
            }
            // Grade 1 raises burstCount in state 1 but leaves lastFailTime alone, so it cannot by
            // itself meet the five-minute check below while lastFailTime is still 0.
            1 -> {
                //如果是好状态，则超时记录次数累加
                if (this.state == 1) {
                    burstCount++
                }
                //标记当前位置为好包
                window.set(cursor)
            }
            4, 3, 2 -> {
                //如果是好状态，则更新时间
                if (this.state == 1) {
                    lastFailTime = NetUtil.now()
                }
                //如果是好状态，则超时记录次数累加
                if (this.state == 1) {
                    burstCount++
                }
                //标记当前位置为好包
                this.window.set(cursor)
            }
            else -> {
            }
        }
        when (this.state) {
            //如果当前是 好 状态
            1 -> {
                //如果计数达到10次且在5分钟内，可能当前网络波动，则设置当前网络波动
                if (burstCount >= 10 && NetUtil.now() - lastFailTime <= 5 * 60 * 1000L) {
                    this.state = 2
                } else if (window.cardinality() <= 6) {
                    //如果窗口内的好包不超过6个，则认为当前跨网
                    this.state = 3
                    // Zeroing windowStartTime forces the next call to rebuild the window; since
                    // the state is now 3, that rebuild clears every bit.
                    windowStartTime = 0
                }
            }
            2 -> { //如果当前是 波动 状态
                //如果计数和记录时间都已清空，则更新为 好 状态
                if (burstCount == 0 && lastFailTime == 0L) {
                    this.state = 1
                }
            }
            3 -> { //如果是 跨网状态
                //如果此时网络连接可以，更新为 好 状态
                if (window.cardinality() > 6) {
                    this.state = 1
                    // Forces a fresh all-good window on the next call, now that the state is 1.
                    windowStartTime = 0
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns the same value as the status property.
     */
    fun getState(): Int {
        return state
    }
}
