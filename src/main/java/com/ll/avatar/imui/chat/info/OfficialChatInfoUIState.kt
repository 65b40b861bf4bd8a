/*
 * Chat-info UI state that adds only a stored group name.
 */
package com.ll.avatar.imui.chat.info

class OfficialChatInfoUIState(
    convData: ChatInfoModel,
    val groupName: String = ""
) : ChatInfoUIState(convData) {

    override fun groupName(): String {
        return groupName
    }
}
