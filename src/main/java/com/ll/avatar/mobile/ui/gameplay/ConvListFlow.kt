/*
 * Wraps an upstream conversation-list flow as an avatar-model flow: each collection subscribes
 * upstream once and routes every emitted list through ConvListCollector.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.imlibrary.db.entity.IMConversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConvListFlow(private val upstream: Flow<List<IMConversation>>) :
    Flow<List<ConvAvatarModel>> {

    override suspend fun collect(collector: FlowCollector<List<ConvAvatarModel>>) {
        upstream.collect(ConvListCollector(collector))
    }
}
