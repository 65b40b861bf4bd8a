/*
 * Maps a chat message to one row view type and supplies, for each type, a factory that inflates
 * that row's binding and wraps it in a view holder. getViewType picks the type from the content
 * type, the direction and the hidden flag. getViewBinding returns a map keyed by each type's
 * value, so a type from getViewType can be looked up there. Every non-null type getViewType can
 * return has an entry in that map, and all holders built from one map share the same event
 * handler.
 */
package com.ll.avatar.imui.chat.viewholders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ChatHideItemBinding
import com.ll.avatar.mobile.databinding.ChatHomesteadInvitationItemBinding
import com.ll.avatar.mobile.databinding.ChatIncomingGameInvitationItemBinding
import com.ll.avatar.mobile.databinding.ChatIncomingPicItemBinding
import com.ll.avatar.mobile.databinding.ChatIncomingTextMessageItemBinding
import com.ll.avatar.mobile.databinding.ChatIncomingVoiceItemBinding
import com.ll.avatar.mobile.databinding.ChatOutgoingGameInvitationItemBinding
import com.ll.avatar.mobile.databinding.ChatOutgoingPicItemBinding
import com.ll.avatar.mobile.databinding.ChatOutgoingTextMessageItemBinding
import com.ll.avatar.mobile.databinding.ChatOutgoingVoiceItemBinding
import com.ll.avatar.mobile.databinding.ChatSquadSystemMessageItemBinding
import com.ll.avatar.mobile.databinding.ChatSystemMessageItemBinding

class ChatMessagesViewHolderHelper {
    companion object {
        /**
         * 根据消息信息，获取消息类型
         * @param contentType
         * @param isIncoming
         * @param isHide
         */
        fun getViewType(contentType: LIMMsgContentType, isIncoming: Boolean, isHide: Boolean): MessageViewHolderType? {
            // The hidden flag is checked first, so a hidden message becomes HideMessage whatever
            // its content type; for example, a hidden incoming Image gives HideMessage, not
            // IncomingPicture.
            val viewType = when {
                isHide -> MessageViewHolderType.HideMessage
                contentType == LIMMsgContentType.Text -> if (isIncoming) MessageViewHolderType.IncomingText else MessageViewHolderType.OutgoingText
                contentType == LIMMsgContentType.Audio -> if (isIncoming) MessageViewHolderType.IncomingVoice else MessageViewHolderType.OutgoingVoice
                contentType == LIMMsgContentType.Image -> if (isIncoming) MessageViewHolderType.IncomingPicture else MessageViewHolderType.OutgoingPicture
                contentType == LIMMsgContentType.GameInvitation -> if (isIncoming) MessageViewHolderType.IncomingGameInvitation else MessageViewHolderType.OutgoingGameInvitation
                // Homestead invites ignore isIncoming and use one type for both directions.
                contentType == LIMMsgContentType.HomesteadInvite -> MessageViewHolderType.HomesteadInvitation
                // Squad game switches, notifications and revoked messages all share the
                // SystemMessage row; any other content type falls to null, so a caller must handle
                // a message with no row type.
                contentType == LIMMsgContentType.SquadSwitchGame -> MessageViewHolderType.SystemMessage
                contentType == LIMMsgContentType.Notification -> MessageViewHolderType.SystemMessage
                contentType == LIMMsgContentType.Revoked -> MessageViewHolderType.SystemMessage
                else -> null
            }
            return viewType
        }

        /**
         * 根据消息类型，获取消息的ViewHolder及inflate方法
         * @param handler 公共事件处理器
         */
        fun getViewBinding(handler: ChatItemEventHandler): Map<Int, (LayoutInflater, ViewGroup?) -> ChatViewHolder> {
            // Each call builds a new map of new lambdas; each lambda inflates with attachToRoot
            // false, leaving the list to add the row to parent, and passes the captured handler to
            // the holder it creates.
            return mapOf(
                MessageViewHolderType.IncomingText.value to { layoutInflater, parent ->
                    val binding = ChatIncomingTextMessageItemBinding.inflate(layoutInflater, parent, false)
                    // Incoming and outgoing text use different layouts but the same holder class,
                    // and the same holds for voice, picture and game invitation.
                    ChatTextViewHolder(binding, handler)
                },
                MessageViewHolderType.OutgoingText.value to { layoutInflater, parent ->
                    val binding = ChatOutgoingTextMessageItemBinding.inflate(layoutInflater, parent, false)
                    ChatTextViewHolder(binding, handler)
                },
                MessageViewHolderType.IncomingVoice.value to { layoutInflater, parent ->
                    val binding = ChatIncomingVoiceItemBinding.inflate(layoutInflater, parent, false)
                    ChatVoiceViewHolder(binding, handler)
                },
                MessageViewHolderType.OutgoingVoice.value to { layoutInflater, parent ->
                    val binding = ChatOutgoingVoiceItemBinding.inflate(layoutInflater, parent, false)
                    ChatVoiceViewHolder(binding, handler)
                },
                MessageViewHolderType.IncomingPicture.value to { layoutInflater, parent ->
                    val binding = ChatIncomingPicItemBinding.inflate(layoutInflater, parent, false)
                    ChatPictureViewHolder(binding, handler)
                },
                MessageViewHolderType.OutgoingPicture.value to { layoutInflater, parent ->
                    val binding = ChatOutgoingPicItemBinding.inflate(layoutInflater, parent, false)
                    ChatPictureViewHolder(binding, handler)
                },
                MessageViewHolderType.IncomingGameInvitation.value to { layoutInflater, parent ->
                    val binding = ChatIncomingGameInvitationItemBinding.inflate(layoutInflater, parent, false)
                    ChatGameInvitationViewHolder(binding, handler)
                },
                MessageViewHolderType.OutgoingGameInvitation.value to { layoutInflater, parent ->
                    val binding = ChatOutgoingGameInvitationItemBinding.inflate(layoutInflater, parent, false)
                    ChatGameInvitationViewHolder(binding, handler)
                },
                MessageViewHolderType.HomesteadInvitation.value to { layoutInflater, parent ->
                    val binding = ChatHomesteadInvitationItemBinding.inflate(layoutInflater, parent, false)
                    ChatHomesteadInviteViewHolder(binding, handler)
                },
                MessageViewHolderType.SystemMessage.value to { layoutInflater, parent ->
                    // The theme's chatType attribute selects the squad layout when it is 1
                    val outValue = TypedValue()
                    // A fresh TypedValue holds data 0, so when parent, its context or the theme is
                    // null this call is skipped and the gray system layout below is chosen.
                    parent?.context?.theme?.resolveAttribute(R.attr.chatType, outValue, true)
                    // Only the exact value 1 picks the squad layout; any other value, such as 0 or
                    // 2, falls to the gray system layout.
                    if (outValue.data == 1) {
                        val binding = ChatSquadSystemMessageItemBinding.inflate(layoutInflater, parent, false)
                        ChatSquadSystemViewHolder(binding, handler)
                    } else {
                        val binding = ChatSystemMessageItemBinding.inflate(layoutInflater, parent, false)
                        // Both branches yield a ChatViewHolder, so the factory's declared return
                        // type fits whichever layout the theme selects.
                        ChatSystemGrayViewHolder(binding, handler)
                    }

                },
                MessageViewHolderType.HideMessage.value to { layoutInflater, parent ->
                    val binding = ChatHideItemBinding.inflate(layoutInflater, parent, false)
                    ChatHideViewHolder(binding, handler)
                }
            )
        }
    }
}
