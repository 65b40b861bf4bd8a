/*
 * Group-chat chat-info UI state: the page title, quit text and add button change with the current
 * user's membership, and the title also changes with the member count.
 */
package com.ll.avatar.imui.chat.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.R

class GroupChatInfoUIState(
    val allowEdit: Boolean = true,
    val groupMembers: List<MembersUIModel>? = null,
    val groupSize: Int = 0,
    convData: ChatInfoModel,
    val imInGroup: Boolean = false,
    val groupName: String = ""
) : ChatInfoUIState(convData) {

    @Composable
    override fun quitStr(): String {
        // Members see the leave-group text; non-members see the delete text instead.
        return stringResource(
            if (imInGroup) R.string.chatsetting_leave_group else R.string.friendlist_delete
        )
    }

    @Composable
    override fun showQuitButton(): Boolean {
        return true
    }

    @Composable
    override fun pageTitle(): String {
        // Example: groupSize 0 or a non-member gives the plain chat-info title; a member with
        // groupSize 12 gets group_info filled with "12".
        return if (groupSize == 0 || !imInGroup)
            stringResource(R.string.chatsetting_chat_info)
        else
            stringResource(
                R.string.group_info, "$groupSize"
            )
    }

    @Composable
    override fun showAddButton(): Boolean {
        return imInGroup
    }

    override fun groupName(): String {
        return groupName
    }
}
