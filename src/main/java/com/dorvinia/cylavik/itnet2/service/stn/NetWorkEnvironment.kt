package com.dorvinia.cylavik.itnet2.service.stn

import java.io.Serializable

/**
 * The connection type that worked on one network (0 = TCP route first, 1 = HTTP DNS first) and
 * when it was saved.
 */
data class NetWorkEnvironment(val conType: Int, val saveTime: Long) : Serializable
