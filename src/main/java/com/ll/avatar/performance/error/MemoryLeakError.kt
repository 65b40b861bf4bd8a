/*
 * Runtime exception for a memory leak, reporting leakMessage as its message.
 */
package com.ll.avatar.performance.error

class MemoryLeakError(
    private val leakId: String,
    private val leakMessage: String
) : RuntimeException() {

    override val message: String?
        get() = leakMessage
}
