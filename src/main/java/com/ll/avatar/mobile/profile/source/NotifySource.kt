/*
 * Subclasses supply id and counts(). start collects counts() into a state flow, which readers see
 * as notifyFlow and notifyValue.
 */
package com.ll.avatar.mobile.profile.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One red badge count, collected from its origin between start and destroy.
 */
abstract class NotifySource(private val coroutineScope: CoroutineScope) {
    abstract val id: NotifySourceID

    /**
     * Starts at 0, so readers get 0 before start and after destroy.
     */
    private val countFlow = MutableStateFlow(0)
    private var job: Job? = null

    val notifyFlow: StateFlow<Int> get() = countFlow

    fun notifyValue(): Int = countFlow.value

    protected abstract fun counts(): Flow<Int>

    fun start() {
        // Cancels any earlier collection so a second start never collects twice.
        job?.cancel()
        job = coroutineScope.launch { counts().collect { countFlow.value = it } }
    }

    fun destroy() {
        job?.cancel()
        job = null
        reset()
    }

    fun reset() {
        // RedBadgeManager.clearRedBadge calls this; the next emission of counts() overwrites it.
        countFlow.value = 0
    }
}
