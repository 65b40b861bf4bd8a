/*
 * Chat message model built from a Unity game message, with display helpers for the text and the
 * sender prefix. Both diff callbacks return false, so every compared pair counts as different.
 */
package com.ll.avatar.mobile.ui.gameplay.adapter

import android.content.Context
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.ll.avatar.imui.common.adapter.DataComparable
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule

data class GameChatMessage(
    val msgID: String,
    val senderID: String,
    private val senderName: String,
    private val text: String,
    val type: GameMessageType,
    val timestamp: Long
) : DataComparable<GameChatMessage> {

    /**
     * msgID joins userId, timestamp and content with spaces; senderType 1 means system, 2 NPC, any
     * other value ME or OTHERS depending on the logged-in user.
     */
    constructor(msg: UnityGameChatMessage) : this(
        msg.userId + " " + msg.timeStamp + " " + msg.content,
        msg.userId,
        msg.senderDisplayName,
        msg.content,
        msg.senderType.let { senderType ->
            when (senderType) {
                1 -> GameMessageType.SYSTEM
                2 -> GameMessageType.NPC
                else -> if (LoginModule.get().isMeByUserId(msg.userId)) GameMessageType.ME else GameMessageType.OTHERS
            }
        },
        msg.timeStamp
    )

    fun messageTxt(): String {
        // Bold tags become square brackets, e.g. "<b>Ann</b> won" becomes "[Ann] won".
        return text.replace("<b>", "[").replace("</b>", "]")
    }

    fun namePrefix(context: Context?): String {
        return when(type) {
            GameMessageType.ME -> {
                context?.getString(R.string.gameMenu_me) + "："
            }
            else -> {
                // An empty name gives no prefix rather than a bare colon.
                if (senderName.isEmpty())
                    ""
                else
                    "$senderName："
            }
        }
    }

    private val isMe: Boolean = LoginModule.get().isMeByUserId(senderID)

    override fun areItemsTheSame(newItem: GameChatMessage): Boolean {
        return false
    }

    override fun areContentsTheSame(newItem: GameChatMessage): Boolean {
        return false
    }
}
