/*
 * Turns do-not-disturb on or off for a conversation by writing the "mute" setting through the
 * shared conversation-setting call. ConvSetMuteResult resumes the caller.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置免打扰
 */
internal class ConvSetMuteRequest(
    private val convId: Long,
    private val convType: LIMConvType,
    private val isMute: Boolean,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        // Unlike the hide request, the flag maps directly: isMute = true sends 1, and false sends
        // 0.
        val req = LIMConvSettingReq(convId, convType.value, "mute", if (isMute) 1 else 0)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeConvSettingSet.value,
            req,
            LIMConvSettingReq.serializer(),
            ResultCallback(
                ConvSetMuteResult(continuation),
                LIMResponseData.serializer(),
            ),
        )
    }
}
