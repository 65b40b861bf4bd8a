/*
 * Serializable message extras: avatar, nickname, notification data and a mutable local avatar id.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoded input may omit any of them.
 */
@Serializable
data class LIMMsgExtra(
    val chat_ext_user_avatar: String? = null,
    val chat_ext_user_nickname: String? = null,
    val noti_data: NotificationData? = null,    // 通知的扩展信息
    // 本地头像文件
    var avatar_local_id: Long = 0L
)
