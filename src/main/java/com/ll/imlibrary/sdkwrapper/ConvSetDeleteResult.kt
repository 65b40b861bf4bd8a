/*
 * Resumes the delete-conversation caller with the decoded response or the failure.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConvSetDeleteResult(continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMResponseData>) {
        // Must run at most once per continuation.
        continuation.resume(data)
    }
}
