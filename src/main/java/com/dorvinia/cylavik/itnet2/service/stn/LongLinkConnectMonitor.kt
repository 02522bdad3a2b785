package com.dorvinia.cylavik.itnet2.service.stn

/**
 * Keeps the long link up while it is wanted: checkConnect() says whether it is connected and
 * starts connecting when it is not; restart() drops and redials it.
 */
class LongLinkConnectMonitor(
    private val longLink: LongLink,
    private val activeLogic: ActiveLogic,
    private val netHook: INetHook
) {
    fun checkConnect(): Boolean {
        if (longLink.connStatus == LongLink.CONNECTED) {
            return true
        }
        if (longLink.connStatus != LongLink.CONNECTING && activeLogic.isActive() && netHook.getNetInfo() != -1) {
            longLink.connectDelayed(0)
        }
        return false
    }

    fun restart(force: Boolean) {
        if (force || longLink.connStatus != LongLink.CONNECTED) {
            longLink.disconnect(0)
            longLink.connectDelayed(0)
        }
    }
}
