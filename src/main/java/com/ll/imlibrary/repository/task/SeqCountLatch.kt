/*
 * Counts completed steps and lets callers suspend, polling every 50 ms, until stepForward has
 * raised the count to at least an expected number.
 */
package com.ll.imlibrary.repository.task

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay

class SeqCountLatch {

    private var mNumber = AtomicInteger(0)

    fun getNumber() = mNumber.get()

    fun stepForward() {
        mNumber.addAndGet(1)
    }

    suspend fun wait(expectNumber: Int) {
        while (mNumber.get() < expectNumber) {
            delay(50)
        }
    }
}
