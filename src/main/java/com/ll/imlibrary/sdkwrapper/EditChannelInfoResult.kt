/*
 * Forwards the group-data Result it is invoked with straight into the held continuation, so the
 * suspended caller resumes with it.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class EditChannelInfoResult(
    private val continuation: CancellableContinuation<Result<LIMGroupData>>
) : (Result<LIMGroupData>) -> Unit {
    override fun invoke(p1: Result<LIMGroupData>) {
        continuation.resume(p1)
    }
}
