/*
 * Hands the conversation-list Result it is invoked with straight to the held continuation,
 * resuming the coroutine that waits on it.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetConversationsResult(
    private val continuation: CancellableContinuation<Result<LIMConversationList>>
) : (Result<LIMConversationList>) -> Unit {
    override fun invoke(p1: Result<LIMConversationList>) {
        continuation.resume(p1)
    }
}
