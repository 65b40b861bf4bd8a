/*
 * Passes the add-member outcome back to the waiting coroutine.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 增加群成员结果回调
 */
internal class ChannelAddUserResult(continuation: CancellableContinuation<Result<LIMGroupData>>) :
    (Result<LIMGroupData>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMGroupData>) {
        // Resumes with the Result itself, so failures arrive as a value, not as a thrown
        // exception.
        continuation.resume(data)
    }
}
