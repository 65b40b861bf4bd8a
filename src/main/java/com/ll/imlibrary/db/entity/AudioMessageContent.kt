/*
 * Serializable audio message payload in which every field is optional; the parent is built with
 * the Audio content type's value.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.serialization.Serializable

@Serializable
data class AudioMessageContent(
    val uuid: String? = null,
    var url: String? = null,
    val size: Long? = null,
    val duration: Long? = null,
    val localUrl: String? = null,
    val mimeType: String? = null
) : MessageContent(LIMMsgContentType.Audio.value) {
    /**
     * Audio content always yields null here.
     */
    override val convDBContent: String?
        get() = null
}
