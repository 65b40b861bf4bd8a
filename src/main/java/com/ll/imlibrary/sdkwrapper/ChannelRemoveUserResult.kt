/*
 * Returns the member-removal outcome to the waiting coroutine.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 移除群成员结果回调
 */
internal class ChannelRemoveUserResult(continuation: CancellableContinuation<Result<LIMGroupData>>) :
    (Result<LIMGroupData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMGroupData>) {
        // Resumes with the Result value, leaving success or failure for the caller to unwrap.
        continuation.resume(data)
    }
}
