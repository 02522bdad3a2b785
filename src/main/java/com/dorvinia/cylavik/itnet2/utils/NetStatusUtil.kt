package com.dorvinia.cylavik.itnet2.utils

import android.content.Context
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils

/**
 * Whether the device has a network.
 */
object NetStatusUtil {
    @JvmStatic
    fun isConnected(context: Context?): Boolean = ConnectivityUtils.isConnect(context)
}
