/*
 * Deletes a conversation. invoke builds a LIMConvReq from the id and the numeric value of the
 * conversation type, then sends it under the conversation-delete function type.
 * ConvSetDeleteResult resolves the continuation with the LIMResponseData reply.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置删除会话
 */
internal class ConvSetDeleteRequest(
    private val convId: Long, private val convType: LIMConvType, private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        val req = LIMConvReq(convId, convType.value)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeConvSetDelete.value,
            req,
            LIMConvReq.serializer(),
            ResultCallback(
                ConvSetDeleteResult(continuation),
                LIMResponseData.serializer(),
            ),
        )
    }
}
