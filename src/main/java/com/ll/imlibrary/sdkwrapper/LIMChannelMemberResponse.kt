package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * 群成员列表响应
 */
@Serializable
data class LIMChannelMemberResponse(
    /** 频道ID */
    val channelId: Long = 0L,

    /** 频道名称 */
    val name: String = "",

    /** 成员列表 */
    val members: List<LIMMemberUser>? = null,

    /** 额外字段 */
    val extra: LIMChannelMemberExtra? = null
)
