/*
 * Holds the chat-info screen's view-model data and converts it into a UI state chosen by
 * conversation type; toUiState passes on only the fields that state needs, so every other field is
 * dropped.
 */
package com.ll.avatar.imui.chat.info

import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.imlibrary.model.LIMConvType

data class ChatInfoViewModelState(
    val conversation: ChatInfoModel,
    val imInGroup: Boolean = false,
    val groupName: String = "",
    val allowEdit: Boolean = false,
    val groupMembers: List<MembersUIModel>? = null,
    val groupSize: Int = 0,
    val isFriend: Boolean = false,
    val userID: String = "",
    val emojiStatusBean: EmojiStatusBean? = null
) {
    fun toUiState(): ChatInfoUIState {
        return if (conversation.convType == LIMConvType.Single.value) {
            SingleChatInfoUIState(conversation, isFriend, userID, emojiStatusBean)
        } else if (conversation.convType == LIMConvType.Channel.value) {
            GroupChatInfoUIState(allowEdit, groupMembers, groupSize, conversation, imInGroup, groupName)
        } else {
            // Any convType other than Single or Channel lands here, so only conversation and
            // groupName reach the UI.
            OfficialChatInfoUIState(conversation, groupName)
        }
    }
}
