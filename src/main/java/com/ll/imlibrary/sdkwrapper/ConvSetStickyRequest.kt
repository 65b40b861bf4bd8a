/*
 * Pins or unpins a conversation by writing the "pinned" setting through the same
 * conversation-setting function type as mute and hide. Only the key string tells these requests
 * apart.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置置顶
 */
internal class ConvSetStickyRequest(
    private val convId: Long,
    private val convType: LIMConvType,
    private val isSticky: Boolean,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        // The flag maps directly: isSticky = true sends 1, and false sends 0.
        val req = LIMConvSettingReq(convId, convType.value, "pinned", if (isSticky) 1 else 0)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeConvSettingSet.value,
            req,
            LIMConvSettingReq.serializer(),
            ResultCallback(
                ConvSetStickyResult(continuation),
                LIMResponseData.serializer(),
            ),
        )
    }
}
