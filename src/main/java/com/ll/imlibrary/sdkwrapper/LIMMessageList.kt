/*
 * Serializable IMMsg batch for one conversation, identified by conv_id and conv_type.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

@Serializable
data class LIMMessageList(
    val conv_id: Long,
    val conv_type: Long,
    val msg_list: List<IMMsg>
)
