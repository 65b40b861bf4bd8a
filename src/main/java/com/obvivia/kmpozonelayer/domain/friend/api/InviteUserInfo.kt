package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.InviteStatusSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.Serializable

/**
 * Constructing or decoding this calls OzoneLayer.friendService, which must be ready first.
 * Property names are the serialized keys.
 */
@Serializable
data class InviteUserInfo(
    val user_id: String,
    val name: String,
    val icon_url: String,
    @Serializable(with = InviteStatusSerializer::class) val status: InviteStatus
) {
    // Not part of equals/hashCode/copy; defaults to the locally stored alias for this user
    val alias: String? = OzoneLayer.friendService.getAlias(user_id)
}
