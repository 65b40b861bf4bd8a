/*
 * Serializable user summary whose alias is fetched from the friend service as each instance is
 * built.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.Serializable

@Serializable
data class UserBrief(
  val user_id: String,
  val name: String,
  val icon_url: String,
  val emoji_status: Int? = null,
) {
    /**
     * Declared outside the constructor, so the data-class equals and copy ignore it.
     */
    val alias: String? = OzoneLayer.friendService.getAlias(user_id)

}
