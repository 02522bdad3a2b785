/*
 * Keeps the candidate proxy addresses for one set of hosts and ports in three lists: a working
 * in-memory list, a list that is persisted to storage, and a list used to look up an address's
 * position. At construction the persisted list is read back in a background coroutine, and
 * saveProxyAddress writes a copy of it out again, also in the background. saveDiskProxyList
 * installs a new address set. remove rotates a failing address to the back, and once the retry
 * count reaches the size of the persisted list, every cache is wiped and the core connection is
 * reset. Methods lock on the instance, and so does the background loader.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet.util.ITHttpUtils
import com.dorvinia.cylavik.itnet.util.SerializeUtil
import com.dorvinia.cylavik.itnet2.service.stn.NetCore
import com.dorvinia.cylavik.itnet2.service.stn.NetSource
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import kotlinx.coroutines.launch

class InAddrHost constructor(val host: Array<String>, val port: IntArray, private val mExtraAddr: ExtraTcpRouterProvider) {


    private var mResolvTime: Long = 0L

    var mHcAddress = mutableListOf<InAddress>()                // the InAddress hc array
    var mIndexAddress = mutableListOf<InAddress>()

    var mDiskAddress = mutableListOf<InAddress>()

    var curAddr: InAddress? = null

    var timeout = 0
        private set


    init {
        setTimeout(NetSource.getTcpTimeout())

        mResolvTime = NetUtil.now()
        mDiskAddress.clear()
        // Loads the persisted list in the background and replaces mDiskAddress if it is still
        // empty. Until that finishes, the disk list stays empty.
        NetContext.launch {
            SerializeUtil.readProxyObject("cache_key")?.let { bytes ->
                val obj = SerializeUtil.unserialize(bytes as ByteArray) as MutableList<InAddress>
                // Locks the same monitor the @Synchronized methods use, so the load cannot
                // interleave with saveDiskProxyList or remove.
                synchronized(this@InAddrHost) {
                    if (mDiskAddress.isEmpty()) {
                        mDiskAddress = obj
                    }
                }
                NetUtil.logger.info("EVENT_NET  hcArray is {},the disk cache size is {}", obj, obj.size)
            }
        }
    }

    @Synchronized
    fun clear() {
        mHcAddress.clear()
        mDiskAddress.clear()
    }

    @Synchronized
    fun expired() {
        // 24*60*60*1000 is 86,400,000 ms, one day. After that the memory list is swapped for a new
        // empty one, which also detaches it from any list it shared with mDiskAddress and
        // mIndexAddress.
        if ((NetUtil.now() - mResolvTime) > (24 * 60 * 60 * 1000)) {
            mResolvTime = NetUtil.now()
            mHcAddress = mutableListOf()
        }
    }


    @Synchronized
    fun extraTcpRouter(): Array<InAddress> {
        return mExtraAddr.extraTcpRouter()
    }

    @Synchronized
    fun getAddrsArray(): Array<InAddress> {
        return mHcAddress.toTypedArray()
    }

    @Synchronized
    fun getDiskAddrArray(): Array<InAddress> {
        return mDiskAddress.toTypedArray()
    }

    @Synchronized
    fun getInAddrInPos(inAddress: InAddress): Int {
        val index = mIndexAddress.indexOf(inAddress)
        // An address missing from the index list maps to position 0, the same as the first entry.
        return if (index == -1) {
            0
        } else index
    }

    @Synchronized
    fun hasAddr(): Boolean {
        return mHcAddress.isNotEmpty()
    }

    @Synchronized
    fun remove(address: InAddress) {

        // Removing and re-adding moves the address to the end, so [A,B,C] with B failing becomes
        // [A,C,B].
        if (mHcAddress.contains(address)) {
            mHcAddress.remove(address)
            address.let { mHcAddress.add(it) }
        }
        if (mDiskAddress.contains(address)) {
            mDiskAddress.remove(address)
            address.let { mDiskAddress.add(it) }
        }

        NetUtil.logger.info(
            "EVENT_NET  remove address,memory cache is " + mHcAddress.size + ",disk cache size is " + mDiskAddress.size + ",retryCount is "
                    + ITHttpUtils.mRetryCount
        )
        NetUtil.logger.info("EVENT_NET  th remove address is {}", address)
        NetUtil.logger.info("EVENT_NET  the  proxy list sequence:")
        for (dataBean in mDiskAddress) {
            NetUtil.logger.info("EVENT_NET  {} \n", dataBean)
        }
        // The reset needs exact equality: with three persisted addresses, it runs when the retry
        // count is 3.
        if (ITHttpUtils.mRetryCount == mDiskAddress.size) {
            clear()
            NetUtil.logger.info("EVENT_NET  remove all cache:start mutual new connect")
            SerializeUtil.clear()
            NetCore.resetConnection()
        }
    }

    @Synchronized
    fun removeCurAddr(): Boolean {
        // Returns true once no in-memory address is left.
        mHcAddress.remove(curAddr)

        return mHcAddress.isEmpty()
    }

    private fun saveProxyList() {
        // Copied under the caller's lock, so the background write does not see later changes.
        val snapshot = mDiskAddress.toMutableList()
        NetContext.launch {
            val listByteArray = SerializeUtil.serialize(snapshot)
            if (listByteArray != null && listByteArray.isNotEmpty()) {
                SerializeUtil.saveProxyObject("cache_key", listByteArray)
            }
        }
    }

    @Synchronized
    fun saveDiskProxyList(array: Array<InAddress>) {

        if (array.isEmpty()) {
            return
        }
        mDiskAddress.clear()
        mHcAddress.clear()
        mIndexAddress.clear()
        NetUtil.logger.info(
            "EVENT_NET  saveDiskProxyList ,the size is " + array.size + ",hc address sizeis " + mHcAddress.size
                    + ",mdisksize is " + mDiskAddress.size + ",mindex size is " + mIndexAddress.size
        )
        // After the next two lines, all three fields name this same list, so a change through any
        // of them, such as clear() or remove(), shows in the others.
        mHcAddress.addAll(array.asList())
        mDiskAddress = mHcAddress
        mIndexAddress = mHcAddress
    }

    @Synchronized
    fun saveProxyAddress() {
        NetUtil.logger.info("EVENT_NET  the  proxy list sequence:")
        for (dataBean in mDiskAddress) {
            NetUtil.logger.info("EVENT_NET  {} \n", dataBean)
        }
        saveProxyList()
    }

    fun setTimeout(time: Int) {
        // Values under 2500 keep the previous timeout: setTimeout(2000) after setTimeout(5000)
        // leaves 5000, and timeout stays 0 if the first value is too low.
        if (time < 2500) {
            NetUtil.logger.info("ignore dangerous timeout from server")
            return
        }
        timeout = time
    }


}
