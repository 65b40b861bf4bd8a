/*
 * Adds members to a group channel. invoke packs the channel id and member ids into a
 * LIMChannelMemberReq and sends it through the SDK's native call. ChannelAddUserResult then
 * resumes the continuation with the LIMGroupData reply.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation

/**
 * 增加群成员
 */
internal class ChannelAddUserRequest(
    private val channelId: Long,
    private val members: List<Long>,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMGroupData>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMGroupData>>) {
        // The member list is passed on as given; an empty list is not checked here.
        val req = LIMChannelMemberReq(channelId, members)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeChannelMemberAdd.value,
            req,
            LIMChannelMemberReq.serializer(),
            ResultCallback(
                ChannelAddUserResult(continuation),
                LIMGroupData.serializer(),
            ),
        )
    }
}
