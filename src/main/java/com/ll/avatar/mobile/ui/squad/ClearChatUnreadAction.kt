/*
 * Callable action that tells SquadModule to clear unread chat state.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule

internal object ClearChatUnreadAction : () -> Unit {
    override fun invoke() {
        SquadModule.get().cleanChatUnread()
    }
}
