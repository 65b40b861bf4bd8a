/*
 * Serializable key pairing a conversation id with its type, so equal ids of different types stay
 * distinct keys.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMConvType
import kotlinx.serialization.Serializable

@Serializable
data class ConvUniqueKey(
    val convId: Long,
    val convType: LIMConvType
) {
    /**
     * 是否是单聊
     */
    val isPrivate: Boolean
        get() = convType == LIMConvType.Single
}
