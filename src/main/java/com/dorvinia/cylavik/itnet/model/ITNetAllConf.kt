/*
 * Describes the network configuration parsed from a JSON string: app ids, server environment, TCP
 * and HTTP DNS host lists, channel rules, server settings and which route kinds are enabled.
 * Parsing goes through fromJson, which first hands the raw server-config section to NetSource and
 * then lets Gson fill every field.
 */
package com.dorvinia.cylavik.itnet.model

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dorvinia.cylavik.itnet2.service.stn.NetSource
import com.dorvinia.cylavik.itnet2.utils.NetUtil

import java.io.Serializable
import java.util.Collections

import org.json.JSONObject

@Keep
class ITNetAllConf : Serializable {
    /**
     * 应用id
     */
    @SerializedName("appId")
    var appId = 0

    @SerializedName("serverEnv")
    var serverEnv: String? = null

    /**
     * 子id
     */
    @SerializedName("subAppId")
    var subAppId = 0

    @SerializedName("tcpAppdns")
    var tcpAppdns = TcpAppDns()

    @SerializedName("httpAppDns")
    var httpAppDns = arrayOf<String>()

    @SerializedName("bakHttpAppDns")
    var bakHttpAppDns = arrayOf<String>()

    @SerializedName("channelReg")
    var channelReg: Map<String, String> = Collections.emptyMap()

    @SerializedName("ITNetServerConfig")
    var serverConfig: ServerConfig = ServerConfig()

    @SerializedName("enableNetTypes")
    var enableNetTypes = NetTypeConf()

    override fun toString(): String {
        return ("httpAppdns:" + httpAppDns.joinToString() + " tcpappdns Host:"
                + tcpAppdns.hosts.joinToString() + " ,tcpappdns port:"
                + tcpAppdns.ports.joinToString() + " backappdns:" + bakHttpAppDns.joinToString())
    }

    /**
     * Host and port lists for the TCP DNS entry; both start empty and can only be set by Gson or
     * from inside this class.
     */
    class TcpAppDns : Serializable {
        @SerializedName("hosts")
        var hosts = arrayOf<String>()
            private set

        @SerializedName("ports")
        var ports = intArrayOf()
            private set

        override fun toString(): String {
            return hosts.joinToString() + ":" + ports.joinToString()
        }
    }

    @Keep
    companion object {
        @JvmStatic
        fun fromJson(json: String): ITNetAllConf {
            val obj = JSONObject(json)
            // The ITNetServerConfig section is copied as a raw string into NetSource as a side
            // effect, so parsing through fromJson also updates that shared value, while calling
            // Gson directly would not. Invalid JSON throws here, before Gson runs.
            if (obj.has("ITNetServerConfig") == true) {
                val serverConfig = obj.getString("ITNetServerConfig")
                NetUtil.logger.info("EVENT_NET really server data  serverConfig is {}",serverConfig)
                NetSource.serverConfig = serverConfig
            }
            // Gson builds the object through its no-argument constructor, so keys missing from the
            // JSON keep the defaults declared above.
            return Gson().fromJson(json, ITNetAllConf::class.java)
        }

    }
}
