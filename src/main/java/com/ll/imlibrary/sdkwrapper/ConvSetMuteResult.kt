/*
 * Resumes the mute caller with the setting call's outcome.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConvSetMuteResult(continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMResponseData>) {
        // Passes the Result through as is, and may run only once.
        continuation.resume(data)
    }
}
