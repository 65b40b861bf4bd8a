/*
 * Removes members from a group channel in the same way as the add request. It uses the same
 * LIMChannelMemberReq shape and LIMGroupData reply, but sends them under the member-remove
 * function type and resolves through ChannelRemoveUserResult.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation

/**
 * 移除群成员
 */
internal class ChannelRemoveUserRequest(
    private val channelId: Long,
    private val members: List<Long>,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMGroupData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMGroupData>>) {
        val req = LIMChannelMemberReq(channelId, members)
        // Only the function type and the result class differ from the add path.
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeChannelMemberRemove.value,
            req,
            LIMChannelMemberReq.serializer(),
            ResultCallback(
                ChannelRemoveUserResult(continuation),
                LIMGroupData.serializer(),
            ),
        )
    }
}
