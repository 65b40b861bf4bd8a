/*
 * Serializable playmate record; besides the decoded fields, it carries a display alias.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.Serializable

@Serializable
data class PlaymateUser(
    val user_id: String,
    val name: String,
    val icon_url: String,
    val emoji_status: Int? = null,
) {
    /**
     * Looked up once, when the object is built, so later alias changes are not reflected here.
     */
    val alias: String? = OzoneLayer.friendService.getAlias(user_id)
}
