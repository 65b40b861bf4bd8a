/*
 * Sealed base for battery events, each holding an optional stack and process name.
 */
package com.ll.avatar.performance.error

sealed class BatteryEvent(
    open val stack: String?,
    open val processName: String
)
