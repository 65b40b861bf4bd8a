/*
 * Wraps a PowerHungryError as a perf event tagged PowerHungry.
 */
package com.ll.avatar.performance

import com.ll.avatar.performance.error.PowerHungryError

data class PowerHungryEvent(val powerError: PowerHungryError) : PerfEvent(PerfCategory.PowerHungry)
