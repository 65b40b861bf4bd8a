/*
 * Serializable event holding one revoked message; its convKey is passed on as the base's
 * convUniqueKey.
 */
package com.ll.imlibrary

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.serialization.Serializable

@Serializable
data class IMMsgRevokeEvent(
    val convKey: ConvUniqueKey,
    val msg: IMMsg
) : IMMsgEvent(convKey)
