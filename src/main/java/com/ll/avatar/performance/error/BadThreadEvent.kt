/*
 * Battery event carrying a thread description alongside its stack and process name.
 */
package com.ll.avatar.performance.error

data class BadThreadEvent(
    override val stack: String?,
    val threadInfo: String,
    override val processName: String
) : BatteryEvent(stack, processName)
