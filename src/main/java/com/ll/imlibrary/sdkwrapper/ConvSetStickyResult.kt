/*
 * Resumes the pin caller with the setting call's outcome.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConvSetStickyResult(continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMResponseData>) {
        // The Result reaches the caller unchanged, so errors must be unwrapped there.
        continuation.resume(data)
    }
}
