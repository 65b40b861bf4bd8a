/*
 * Replaces a stored IM message's content with plain text, using its unique key, and publishes the
 * change. The repository's Result is returned unchanged.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent

suspend fun updateLocalMsg(msgUniqueKey: MsgUniqueKey, content: String): Result<IMMsg> {
    return LLTIMModuleLocator.get().imRepository.updateLocalMsgAndPublish(
        msgUniqueKey = msgUniqueKey,
        msgContent = TextMessageContent(text = content),
    )
}
