/*
 * Serializable notification payload holding a numeric type, the acting user, target users and
 * extra data.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to their defaults, so a missing type reads -1.
 */
@Serializable
data class NotificationData(
    val type: Int? = -1,
    val operator: NotificationUser? = null,
    val targets: List<NotificationUser>? = null,
    val data: NotificationExtraData? = null
)
