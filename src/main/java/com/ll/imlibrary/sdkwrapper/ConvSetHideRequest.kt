/*
 * Shows or hides a conversation by writing the "visible" setting through the generic
 * conversation-setting native call. ConvSetHideResult resolves the reply.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置隐藏会话
 */
internal class ConvSetHideRequest(
    private val convId: Long,
    private val convType: LIMConvType,
    private val isHidden: Boolean,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        // The flag is inverted because the setting stores visibility: isHidden = true sends 0, and
        // isHidden = false sends 1.
        val req = LIMConvSettingReq(convId, convType.value, "visible", if (isHidden.not()) 1 else 0)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeConvSettingSet.value,
            req,
            LIMConvSettingReq.serializer(),
            ResultCallback(
                ConvSetHideResult(continuation),
                LIMResponseData.serializer(),
            ),
        )
    }
}
