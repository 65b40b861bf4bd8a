/*
 * Pairs a conversation key with one IMMsg, as a serializable subtype of IMMsgEvent.
 */
package com.ll.imlibrary

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

@Serializable
data class IMMsgUpdateEvent(val convKey: ConvUniqueKey, val msg: IMMsg) : IMMsgEvent(convKey)
