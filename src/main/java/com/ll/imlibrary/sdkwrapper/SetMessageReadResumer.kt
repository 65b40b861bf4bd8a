/*
 * Resumes the mark-read continuation successfully with the inner Result, so a failed request is
 * returned as a value rather than thrown.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation

internal class SetMessageReadResumer(private val continuation: CancellableContinuation<Result<LIMResponseData>>) :
    (Result<LIMResponseData>) -> Unit {
    override fun invoke(result: Result<LIMResponseData>) {
        continuation.resumeWith(Result.success(result))
    }
}
