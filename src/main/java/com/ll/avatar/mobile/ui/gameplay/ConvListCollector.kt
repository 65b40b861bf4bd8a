/*
 * Adapts a downstream collector of avatar models so it can receive raw conversation lists, keeping
 * only single and channel conversations and converting each remaining one before forwarding it.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.ui.gameplay.more.toConvAvatarModel
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.flow.FlowCollector

internal class ConvListCollector(private val collector: FlowCollector<List<ConvAvatarModel>>) :
    FlowCollector<List<IMConversation>> {

    override suspend fun emit(value: List<IMConversation>) {
        // An empty or fully filtered list is still forwarded, as an empty list.
        collector.emit(value.filter {
            it.conv_type == LIMConvType.Single.value || it.conv_type == LIMConvType.Channel.value
        }.map { it.toConvAvatarModel() })
    }
}
