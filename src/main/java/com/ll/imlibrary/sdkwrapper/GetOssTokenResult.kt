/*
 * Forwards the OSS data Result it is invoked with straight into the held continuation, so the
 * suspended caller resumes with it.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetOssTokenResult(
    private val continuation: CancellableContinuation<Result<LIMOSSData>>
) : (Result<LIMOSSData>) -> Unit {
    override fun invoke(p1: Result<LIMOSSData>) {
        continuation.resume(p1)
    }
}
