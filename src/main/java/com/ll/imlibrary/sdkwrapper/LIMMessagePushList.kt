package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

/**
 * 服务器推送消息结构体
 * */
@Serializable
data class LIMMessagePushList(
    val msg_push_list: List<IMMsg>,
)
