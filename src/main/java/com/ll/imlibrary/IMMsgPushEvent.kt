/*
 * Serializable event holding a list of messages for one conversation, whose convKey also sets the
 * base's convUniqueKey.
 */
package com.ll.imlibrary

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

@Serializable
data class IMMsgPushEvent(
    val convKey: ConvUniqueKey,
    val msgList: List<IMMsg>
) : IMMsgEvent(convKey)
