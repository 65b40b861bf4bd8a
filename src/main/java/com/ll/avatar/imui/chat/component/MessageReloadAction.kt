/*
 * Full snapshot that replaces whatever the collector shows, with the history and latest paging
 * flags.
 */
package com.ll.avatar.imui.chat.component

import com.ll.avatar.imui.chat.list.MessageUIModel

data class MessageReloadAction(
    val msgList: List<MessageUIModel>,
    val hasHistory: Boolean = false,
    val hasLatest: Boolean = false
) : MessageUIAction()
