package com.dorvinia.cylavik.itnet2.service.stn

/**
 * Whether the heartbeat interval adapts to the network (smart) or stays fixed.
 */
enum class HeartType {
    kSmartHeartBeat,
    kNoSmartHeartBeat
}
