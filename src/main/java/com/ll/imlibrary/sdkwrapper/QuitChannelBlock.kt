/*
 * Asks the native SDK to quit a channel as a coroutine step: when invoked, it wraps the channel id
 * in a request and resumes the continuation with the native call's Result.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class QuitChannelBlock(
    private val channelId:Long,
    private val sdk: LimSDK
):(CancellableContinuation<Result<LIMResponseData>>)->Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        val req = LIMChannelReq(channelId)
        sdk.callNativeMethod(LimSDK.IMFuncType.IMFuncTypeChannelQuit.value,req,LIMChannelReq.serializer(), ResultCallback({
            continuation.resume(it)
        }, LIMResponseData.serializer())
        )
    }

}
