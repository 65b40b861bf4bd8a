/*
 * Creates a channel through the native SDK as a coroutine step: when invoked with a continuation,
 * it builds a create request from the user id, the member ids and the name, then resumes that
 * continuation with the returned Result.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CreateChannelBlock(
    private val userId: Long,
    private val members: List<Long>,
    private val name: String,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMChannelMemberResponse>>) -> Unit {
   override fun invoke(continuation: CancellableContinuation<Result<LIMChannelMemberResponse>>) {
       val req = LIMCreateChannelReq(userId, members, name)
       sdk.callNativeMethod(LimSDK.IMFuncType.IMFuncTypeChannelCreate.value, req, LIMCreateChannelReq.serializer(), ResultCallback({
              // Resuming is ignored if the continuation was already cancelled, for example by a
              // timeout around the suspension.
              continuation.resume(it)
       }, LIMChannelMemberResponse.serializer())
       )
   }
}
