/*
 * Sends a message through the native SDK as a coroutine step, passing the message itself as the
 * request and resuming the continuation with the returned message Result.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SendMessageBlock  (
    private val message: IMMsg,
    private val sdk: LimSDK
): (CancellableContinuation<Result<IMMsg>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<IMMsg>>) {
        // This changes the caller's message: when extra is missing, a new one is created and
        // attached, so the caller's message also holds it afterwards.
        val extra = if (message.extra == null) {
            LIMMsgExtra().also {
                message.extra = it
            }
        } else {
            message.extra!!
        }
        // This is set before sending, so the local nonce goes out inside the serialized message.
        extra.avatar_local_id = message.local_nonce
        sdk.callNativeMethod(LimSDK.IMFuncType.IMFuncTypeMsgSend.value,message,IMMsg.serializer(), ResultCallback({
            continuation.resume(it)
        },IMMsg.serializer()))
    }

}
