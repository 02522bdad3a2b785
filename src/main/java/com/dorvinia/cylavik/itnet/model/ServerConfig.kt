/*
 * Holds server settings read from JSON: Gson maps each SerializedName key onto a field, and keys
 * missing from the JSON keep the defaults shown here.
 */
package com.dorvinia.cylavik.itnet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServerConfig : Serializable {
    @SerializedName("httpDNSFirst")
    private var httpDNSFirst = 1

    @SerializedName("HTTP")
    private var http: HTTPBean? = null

    @SerializedName("TCP")
    var tcp: TCPBean? = null

    /**
     * With no fields declared, a parsed HTTP object keeps none of its contents, only whether it
     * was present.
     */
    class HTTPBean : Serializable {}
    class TCPBean : Serializable {
        /**
         * Private setters leave these values readable but writable only by Gson, which sets fields
         * by reflection.
         */
        @SerializedName("count")
        var count = 0
            private set

        @SerializedName("httpDNSFirst")
        var httpDNSFirst = 1

        @SerializedName("isConcurrentDNS")
        private var concurrentDNS = 1

        @SerializedName("type")
        var type = 0
            private set

        @SerializedName("dnsTimeout")
        var dnsTimeout = 0
            private set

        @SerializedName("tcpTimeout")
        private var tcpTimeout = 0

        @SerializedName("reportOPResult")
        var reportOPResult = 0
            private set

        override fun toString(): String {
            return ("TCPBean{"
                    + "count=" + count
                    + ", httpDNSFirst=" + httpDNSFirst
                    + ", type=" + type
                    + ",concurrentDNS=" + concurrentDNS
                    + ",dnsTimeout=" + dnsTimeout
                    + ",tcpTimeout" + tcpTimeout
                    + ",reportOPResult=" + reportOPResult
                    + "}")
        }
    }

}
