/*
 * Resumes the hide/show caller with the setting call's outcome.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConvSetHideResult(continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMResponseData>) {
        // The Result is passed through unchanged, failures included.
        continuation.resume(data)
    }
}
