package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 指简易的同队成员身份信息。
 */
@Serializable
data class MemberIdentity(
    @SerialName("user_id")
    val userId: String,
    @SerialName("lim_id")
    val numberId: String,
    @SerialName("display_id")
    val displayId: String,
    @SerialName("display_id_last_modified")
    @Serializable(with = InstantTimestampSerializer::class)
    val displayIdLastModified: Long? = null,
    val name: String,
    val profile: String? = null,
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("body_url")
    val bodyUrl: String? = null,
    val mood: String,
    @SerialName("mood_expire")
    @Serializable(with = InstantTimestampSerializer::class)
    val moodExpire: Long,
    @SerialName("emoji_status")
    val emojiStatus: Int? = null,
    @SerialName("is_developer")
    val isDeveloper: Boolean,
    @SerialName("ip_address_region")
    val ipAddressRegion: String? = null,
) {
    /**
     * 对于此用户的别名。
     */
    val alias: String? = OzoneLayer.friendService.getAlias(this.userId)
}
