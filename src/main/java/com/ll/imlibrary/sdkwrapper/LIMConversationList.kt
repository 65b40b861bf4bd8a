/*
 * Serializable conversation list; a missing conv_list decodes to null, not empty.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMConversation
import kotlinx.serialization.Serializable

@Serializable
data class LIMConversationList(
        val conv_list: List<IMConversation>? = null
)
