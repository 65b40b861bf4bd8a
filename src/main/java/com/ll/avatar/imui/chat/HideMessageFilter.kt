package com.ll.avatar.imui.chat

import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.imlibrary.model.LIMMsgContentType

/**
 * Determines which message types should be hidden in squad chat.
 */
internal object HideMessageFilter {
    /**
     * True hides the message; notifications, revoked messages and squad game switches are hidden,
     * all else shown.
     */
    operator fun invoke(msg: MessageUIModel): Boolean =
        when (msg.msgType) {
            LIMMsgContentType.Notification,
            LIMMsgContentType.Revoked,
            LIMMsgContentType.SquadSwitchGame,
            -> true
            else -> false
        }
}
