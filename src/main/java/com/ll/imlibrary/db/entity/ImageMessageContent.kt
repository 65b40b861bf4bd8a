/*
 * Holds an image message's metadata as a kotlinx-serializable data class, with every field
 * nullable and defaulting to null, and tags the base MessageContent with the Image content type.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMMsgContentType
import kotlinx.serialization.Serializable

@Serializable
data class ImageMessageContent(
    val uuid: String? = null,
    // 图片格式,后缀 ，如png,jpg
    val fmt: String? = null,
    // 图片原地址
    var url: String? = null,
    val width: Long? = null,
    val height: Long? = null,
    val size: Long? = null,
    // 本地文件地址
    var localUrl: String? = null,
    val mimeType: String? = null
) :
    MessageContent(contentType = LIMMsgContentType.Image.value) {

    /**
     * Yields null on every read, so none of the image fields are turned into this text.
     */
    override val convDBContent: String? get() {
        return null
    }


}
