package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.user.api.Playing
import kotlinx.serialization.Serializable

/**
 * 用户简要信息
 */
@Serializable
data class SimpleUserInfo(
    val user_id: String,
    val lim_id: String,
    val name: String,
    val icon_url: String,
    val version: Int = 0,
    val is_online: Boolean? = false,
    val playing: Playing? = null,
    val display_id: String? = null,
    val emoji_status: Int? = null,
) {
}
