/*
 * Serializable custom message body tagged with the Share content type, exposing its text as
 * convDBContent.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.serialization.Serializable

@Serializable
data class CustomContent(
    val type: Int = -1,
    val text: String? = null,
): MessageContent(LIMMsgContentType.Share.value) {
    override val convDBContent: String? get() {
        return text
    }
}
