package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * NotificationUser：用户 ID 与显示文本，两者均可为空。
 */
@Serializable
public data class NotificationUser(
    public val uid: Long? = null,
    public val displayText: String? = null
)
