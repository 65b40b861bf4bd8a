/*
 * Fetches a channel's member list. invoke wraps the channel id in a LIMChannelReq and issues the
 * members-get native call. The response is decoded with the LIMChannelMemberResponse serializer
 * and routed to ChannelMembersGetResult, which resumes the continuation.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.CancellableContinuation

/**
 * 获取群成员
 */
internal class ChannelMembersGetRequest(
    private val channelId: Long,
    private val sdk: LimSDK
) : (CancellableContinuation<Result<LIMChannelMemberResponse>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Result<LIMChannelMemberResponse>>) {
        val req = LIMChannelReq(channelId)
        this.sdk.callNativeMethod(
            LimSDK.IMFuncType.IMFuncTypeChannelMembersGet.value,
            req,
            LIMChannelReq.serializer(),
            ResultCallback(
                ChannelMembersGetResult(continuation),
                LIMChannelMemberResponse.serializer(),
            ),
        )
    }
}
