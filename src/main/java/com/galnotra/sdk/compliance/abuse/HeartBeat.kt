@file:JvmName("HeartBeat")
package com.galnotra.sdk.compliance.abuse

/** The play-time state that a heartbeat reports. */
enum class HeartBeatType { TYPE_NORMAL, TYPE_GUEST_TIMEOUT, TYPE_CHILDREN_TIMEOUT, TYPE_CHILDREN_FORBIDDEN }

/** Gets each heartbeat's state. */
fun interface HeartBeatCallback {
    fun onResult(type: HeartBeatType)
}
