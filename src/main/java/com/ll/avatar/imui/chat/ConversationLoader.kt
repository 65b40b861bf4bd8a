package com.ll.avatar.imui.chat

import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMSubType

/**
 * Handles the loaded [IMConversation] and posts the
 * conversation sub-type to the ViewModel.
 *
 * @param viewModel the parent ViewModel for
 *   accessing live data
 */
internal class ConversationLoader(
    private val viewModel: ChatViewModel,
) {
    /**
     * Called when the conversation has been
     * loaded from the repository.
     *
     * Posts the conversation sub-type
     * to [ChatViewModel._subType].
     *
     * @param conversation the loaded conversation
     */
    suspend fun onConversation(conversation: IMConversation?) {
        // Stored even when null, replacing any earlier conversation.
        viewModel.imConv = conversation
        // postValue allows calling off the main thread; a null conversation posts the sub-type
        // parsed from 0.
        viewModel._subType.postValue(
            LIMSubType.parseValue(
                conversation?.sub_type ?: 0,
            ),
        )
    }
}
