package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

// Suspends until the block resumes the continuation; gives up after 60 seconds.
suspend inline fun <T> limCoroutineBlock(crossinline block: (CancellableContinuation<T>) -> Unit): T {
    // 60 * 1000 = 60000 ms. On expiry a TimeoutCancellationException is thrown, and a later resume
    // is ignored.
    return withTimeout(60 * 1000) {
        suspendCancellableCoroutine { block.invoke(it) }
    }
}
