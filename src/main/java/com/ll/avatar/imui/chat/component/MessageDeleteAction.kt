/*
 * Snapshot after a removal; startIndex and size give the removed span, and updatePayloadMap
 * optionally holds rebind payloads.
 */
package com.ll.avatar.imui.chat.component

import com.ll.avatar.imui.chat.list.MessageUIModel

data class MessageDeleteAction(
    val msgList: List<MessageUIModel>,
    val hasHistory: Boolean = false,
    val hasLatest: Boolean = false,
    val startIndex: Int = -1,
    val size: Int = 0,
    val updatePayloadMap: Map<Int, Int>? = null
) : MessageUIAction()
