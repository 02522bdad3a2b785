/*
 * Switches for the four route kinds: TCP, TCP backup, HTTP and HTTP backup. Each defaults to true,
 * so a configuration that omits a key leaves that route enabled.
 */
package com.dorvinia.cylavik.itnet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.jvm.JvmField

class NetTypeConf : Serializable {
    @SerializedName("tcp")
    @JvmField
    var tcpRouter = true

    @SerializedName("tcpBak")
    @JvmField
    var tcpBakRouter = true

    @SerializedName("http")
    @JvmField
    var httpRouter = true

    @SerializedName("httpBak")
    @JvmField
    var httpBakRouter = true

    override fun toString(): String {
        return "tcpRouter is:" +
            "" + tcpRouter + ",tcpBakRouter is" + " " + tcpBakRouter + ",httpRouter is" + " " +
            "" + httpRouter + "," + "httpBakRouter is" + " " + httpBakRouter
    }
}
