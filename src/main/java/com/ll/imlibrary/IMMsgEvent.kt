/*
 * Sealed, serializable base that ties every message event to one conversation key.
 */
package com.ll.imlibrary

import com.ll.imlibrary.db.entity.ConvUniqueKey
import kotlinx.serialization.Serializable

@Serializable
sealed class IMMsgEvent(
    val convUniqueKey: ConvUniqueKey,
)
