/*
 * Process-wide mutable slots for the network watcher, state listener, DNS listener, worker and
 * event hub; each starts null.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

@Deprecated("")
object Core {
    @JvmStatic
    var netWatchDog: NetStatWatch? = null
    @JvmStatic
    var netWorkState: NetWorkState? = null
    @JvmStatic
    var IDNSValidateListener: IDNSValidateListener? = null
    @JvmStatic
    var netWorker: NetWorker? = null
    @JvmStatic
    var networkEvent: NetworkEvent? = null
}
