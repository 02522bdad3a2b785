/*
 * Loads extra TCP router addresses from a config file under the app's files directory and serves
 * them through ExtraTcpRouterProvider. The companion reads the whole file into bytes and writes a
 * new payload to the same path. The constructor parses those bytes once, so a save only affects
 * instances created afterwards. Read and write failures are logged and become a null payload or a
 * no-op. In debug builds extraTcpRouter returns EMPTY_ADDR whatever the file holds.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import androidx.annotation.Keep
import com.dorvinia.cylavik.itnet.util.ITIOUtils
import com.dorvinia.cylavik.itnet.util.ITInAddressUtils
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays

@Keep
class DNSExtraInAddress : ExtraTcpRouterProvider {

    /**
     * Starts as InAddress.EMPTY_ADDR and is replaced only when the file yields at least one
     * address; nothing changes it after construction.
     */
    private var mInAddresses: Array<InAddress>

    init {
        mInAddresses = InAddress.EMPTY_ADDR
        val datas: ByteArray? = dnsExtrInAddressData
        // A missing file, a failed read and a zero-length file all leave the empty array in place.
        if (datas != null && datas.isNotEmpty()) {
            val ips = ArrayList<InAddress>()
            ITInAddressUtils.extract(
                ips,
                datas,
                0,
                2
            )
            if (ips.size > 0) {
                for (ip in ips) {
                    NetUtil.logger.info("request resource extraTcpRouter={}", ip.toString())
                }
                // Each parsed address is logged above before the list is frozen into the array
                // that extraTcpRouter returns.
                mInAddresses = ips.toTypedArray()
            }
        }
    }

    override fun extraTcpRouter(): Array<InAddress> {
        NetUtil.logger.warn(
            "DNSExtraInAddress extraTcpRouter = {}",
            Arrays.toString(mInAddresses)
        )
        // Extra routes are not used in debug builds
        return if (ApplicationUtils.IS_DEBUG) {
            InAddress.EMPTY_ADDR
        } else mInAddresses
    }

    @Keep
    companion object {

        private var DNS_EXTRA_INADDRESS_FILE_PARENT_DIR = "dns"
        private var DNS_EXTRA_INADDRESS_FILE = "dns_ex_addr.cfg"

        @JvmStatic
        val dnsExtrInAddressData: ByteArray?
            get() {
                val context = ApplicationContext.getContext()
                // The path is filesDir/dns/dns_ex_addr.cfg, built the same way as in
                // saveDNSExtrInAddressData so both use one file.
                val name = "" + context.filesDir + "/" + DNS_EXTRA_INADDRESS_FILE_PARENT_DIR + "/" + DNS_EXTRA_INADDRESS_FILE
                val file = File(name)
                // A missing file returns null without logging, unlike a failed read.
                if (!file.exists()) {
                    return null
                }
                var fis: FileInputStream? = null
                try {
                    fis = FileInputStream(file)
                    val out = ByteArrayOutputStream()

                    ITIOUtils.copy(fis, out)
                    // Returning inside try still runs the finally block, so the stream is closed
                    // on success too.
                    return out.toByteArray()
                } catch (e: FileNotFoundException) {
                    NetUtil.logger.warn("", e)
                } catch (e: IOException) {
                    NetUtil.logger.warn("", e)
                } finally {
                    try {
                        fis?.close()
                    } catch (e: IOException) {
                        NetUtil.logger.warn("", e)
                    }

                }
                // Reached only after one of the exceptions above has been logged.
                return null
            }

        @JvmStatic
        fun saveDNSExtrInAddressData(data: ByteArray) {
            val context = ApplicationContext.getContext()
            val name = "" + context.filesDir + "/" + DNS_EXTRA_INADDRESS_FILE_PARENT_DIR + "/" + DNS_EXTRA_INADDRESS_FILE
            val file = File(name)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdir()
            }
            var fot: FileOutputStream? = null
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                // Opening a FileOutputStream truncates the existing file, so each save replaces
                // the whole payload rather than appending.
                fot = FileOutputStream(file)
                fot.write(data)
                fot.flush()
            } catch (e: FileNotFoundException) {
                NetUtil.logger.warn("", e)
            } catch (e: IOException) {
                NetUtil.logger.warn("", e)
            } finally {
                try {
                    fot?.close()
                } catch (e: IOException) {
                    NetUtil.logger.warn("", e)
                }

            }
        }
    }
}
