package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * 群成员请求
 */
@Serializable
data class LIMChannelMemberReq(
    /** 频道ID/群ID */
    val channelId: Long,

    /** 用户ID列表 */
    val members: List<Long>
)
