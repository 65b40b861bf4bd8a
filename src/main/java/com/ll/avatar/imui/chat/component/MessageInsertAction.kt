/*
 * Snapshot after an insertion; insertIndex and insertSize mark the new items, updateIndex an item
 * to rebind and deleteIndex one removed, with -1 meaning none.
 */
package com.ll.avatar.imui.chat.component

import com.ll.avatar.imui.chat.list.MessageUIModel

data class MessageInsertAction(
    val msgList: List<MessageUIModel>,
    val hasHistory: Boolean = false,
    val hasLatest: Boolean = false,
    val deleteIndex: Int = -1,
    val updateIndex: Int = -1,
    val insertIndex: Int = -1,
    val insertSize: Int = 0,
    val fromPull: Boolean = false
) : MessageUIAction()
