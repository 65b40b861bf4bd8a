/*
 * Hands the fetched member list, or the failure, back to the suspended caller.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 获取群成员结果回调
 */
internal class ChannelMembersGetResult(continuation: CancellableContinuation<Result<LIMChannelMemberResponse>>) :
    (Result<LIMChannelMemberResponse>) -> Unit {
    private val continuation = continuation

    override fun invoke(data: Result<LIMChannelMemberResponse>) {
        // A continuation can be resumed only once, so a second invoke would throw.
        continuation.resume(data)
    }
}
