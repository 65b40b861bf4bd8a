/*
 * Writes the "kicked" conversation setting through the conversation-setting call and resolves the
 * reply through ConvSnapshotSetDeleteResult.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.CancellableContinuation

internal class ConvSnapshotSetDeleteRequest(
    private val convId: Long, private val convType: LIMConvType, private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMResponseData>>) -> Unit {

    override fun invoke(continuation: CancellableContinuation<Result<LIMResponseData>>) {
        // The value is always the fixed 2 with no caller input, unlike the 0/1 flags of the other
        // setting requests.
        val req = LIMConvSettingReq(convId, convType.value, "kicked", 2)
        this.sdk.callNativeMethod(LimSDK.IMFuncType.IMFuncTypeConvSettingSet.value, req, LIMConvSettingReq.serializer(), ResultCallback(ConvSnapshotSetDeleteResult(continuation),LIMResponseData.serializer()))
    }

}
