/*
 * Fetches a conversation's messages between two message ids through the native SDK as a coroutine
 * step, and resumes the continuation it is invoked with once the native call reports its Result.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.ConvUniqueKey
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetMessagesV2Block(
    private val convUniqueKey:ConvUniqueKey,
    private val fromMsgId:Long,
    private val toMsgId:Long,
    private val sdk: LimSDK
):(CancellableContinuation<Result<LIMConvMessageList>>)->Unit{
    override fun invoke(continuation: CancellableContinuation<Result<LIMConvMessageList>>) {
        // The conversation key is split into its id and the numeric value of its type, and both
        // message ids are passed on unchanged.
        val req = LIMGetMessagesReq(
            convUniqueKey.convId,
            convUniqueKey.convType.value,
            fromMsgId,
            toMsgId
        )
        sdk.callNativeMethod(LimSDK.IMFuncType.IMFuncTypeMsgsGetV2.value,
            req,
            LIMGetMessagesReq.serializer(),
            ResultCallback({
            continuation.resume(it)
        },LIMConvMessageList.serializer())
        )
    }

}
