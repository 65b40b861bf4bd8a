/*
 * Body for a suspending, cancellable call. It builds a mark-as-read request for one conversation
 * and hands the native method a callback. That callback resumes the waiting coroutine with the
 * outcome.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.ConvUniqueKey
import kotlinx.coroutines.CancellableContinuation

internal class SetMessageReadAction(
    private val convUniqueKey: ConvUniqueKey,
    private val lastReadMsgId: Long,
    private val sdk: LimSDK,
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        // The conversation type is sent as its raw value, and lastReadMsgId becomes msg_id.
        val req = LIMMessageReadReq(
            conv_id = convUniqueKey.convId,
            conv_type = convUniqueKey.convType.value,
            msg_id = lastReadMsgId
        )
        // This call returns without resuming; resumption is left to the SetMessageReadResumer
        // wrapped in the callback.
        sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeMsgConvSetRead.value,
            req,
            LIMMessageReadReq.serializer(),
            ResultCallback(
                SetMessageReadResumer(continuation),
                LIMResponseData.serializer()
            )
        )
    }
}
