/*
 * Serializable text message content whose text is also used as its database content string.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.serialization.Serializable

@Serializable
data class TextMessageContent(
    val text: String? = null,
) : MessageContent(LIMMsgContentType.Text.value) {
    /**
     * Computed on each access from text, so null text gives null content.
     */
    override val convDBContent: String? get() {
        return text
    }
}
