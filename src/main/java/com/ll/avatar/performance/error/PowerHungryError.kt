/*
 * Runtime exception wrapping a BatteryEvent, with errorSummary as its message.
 */
package com.ll.avatar.performance.error

import com.ll.avatar.performance.matrix.threadStackAsTraceElements

data class PowerHungryError(val errorSummary: String, val data: BatteryEvent) : RuntimeException() {

  override val message: String?
    get() = errorSummary

  /**
   * Callers of getStackTrace get the event's recorded thread stack, not the point of construction.
   */
  override fun getStackTrace(): Array<StackTraceElement> {
    return threadStackAsTraceElements(data.stack)
      .toTypedArray()
  }
}
