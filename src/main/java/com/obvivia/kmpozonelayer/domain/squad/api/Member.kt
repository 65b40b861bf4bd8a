/*
 * Represents one squad member decoded from JSON, with its join time read through
 * InstantTimestampSerializer. Flat read-only properties are worked out once at construction from
 * identity, avatar and playing data, so callers never need to null-check the nested objects.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.Avatar
import com.obvivia.kmpozonelayer.domain.user.api.Depict
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Member(
    @Serializable(with = InstantTimestampSerializer::class)
    @SerialName("join_at")
    val joinAt: Long,
    val identity: MemberIdentity,
    val avatar: Avatar? = null,
    @SerialName("member_playing")
    val memberPlayingData: MemberPlayingData? = null,
) {
    // Derived from the constructor values; serialized, but not part of equals/hashCode/copy.
    val dressList: List<String> = avatar?.dress_list ?: emptyList()
    /**
     * If the playing data, its extData map or the micro_closed key is missing, this yields false.
     */
    val microClosed: Boolean = (memberPlayingData?.extData?.get(MICRO_CLOSED))?.toBoolean() ?: false
    val userId: String = identity.userId
    val numberId: String = identity.numberId
    val userName: String = identity.name
    val iconUrl: String = identity.iconUrl ?: ""
    val isReady: Boolean = memberPlayingData?.ready ?: false
    val isPlaying: Boolean = memberPlayingData?.playing ?: false
    val depictList: List<Depict> = avatar?.depict_list ?: emptyList()
    val displayId: String = identity.displayId
    /**
     * The alias is looked up when each Member is constructed, so OzoneLayer.friendService must be
     * usable before any Member is decoded or copied.
     */
    val alias: String? = OzoneLayer.friendService.getAlias(userId)

    companion object {
        const val MICRO_CLOSED = "micro_closed"
    }
}
