/*
 * Rate-limits an action by boot-relative time: once seven minutes have passed since the last
 * allowed call, pass succeeds and restores three retries, while calls inside that window spend one
 * retry each.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.Util

@Deprecated("")
class FrequncyLimiter {
    private var mRetries = RETRY
    private var mLast: Long = 0
    fun pass(): Boolean {
        if (Util.intervalByBoot(mLast) >= INTERVAL) {
            mRetries = RETRY
        } else {
            NetUtil.logger.info("frequency limited, last={}, cur={}, retries={}", mLast, NetUtil.now(), mRetries)
            // Example: after an allowed call, three quick calls pass (retries 3→2→1→0) and the
            // next is refused; refused calls leave mLast unchanged.
            if (mRetries <= 0) {
                return false
            }
            --mRetries
        }
        mLast = Util.curTimeFromBoot()
        return true
    }

    companion object {
        private var INTERVAL: Long = 7 * 60 * 1000
        private var RETRY = 3
    }
}
