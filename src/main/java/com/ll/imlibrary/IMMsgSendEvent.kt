/*
 * Pairs a conversation key with a Flow of IMMsg values, as a subtype of IMMsgEvent.
 */
package com.ll.imlibrary

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.coroutines.flow.Flow

data class IMMsgSendEvent(
    val convKey: ConvUniqueKey,
    val msgFlow: Flow<IMMsg>
) : IMMsgEvent(convKey)
