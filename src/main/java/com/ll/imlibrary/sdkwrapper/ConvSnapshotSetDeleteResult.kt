/*
 * Resumes the caller of the kicked-setting request with its outcome.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConvSnapshotSetDeleteResult(continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMResponseData>) {
        // Resumes with the Result as a value; a second call on the same continuation throws.
        continuation.resume(data)
    }
}
