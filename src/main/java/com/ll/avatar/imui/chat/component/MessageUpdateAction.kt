/*
 * Snapshot after in-place changes; updatePayloadMap maps a list position to payload bit flags for
 * rebinding.
 */
package com.ll.avatar.imui.chat.component

import com.ll.avatar.imui.chat.list.MessageUIModel

data class MessageUpdateAction(
    val msgList: List<MessageUIModel>,
    val hasHistory: Boolean = false,
    val hasLatest: Boolean = false,
    val updatePayloadMap: Map<Int, Int>
) : MessageUIAction()
