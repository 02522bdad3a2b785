/*
 * Mutable pair of a Wi-Fi router's SSID and MAC (BSSID).
 */
package com.dorvinia.cylavik.itnet2.utils

data class WIFIInfo(
    /**
     * 路由器名称
     */
    var ssid: String,

    /**
     * 路由器mac
     */
    var bssid: String
)
