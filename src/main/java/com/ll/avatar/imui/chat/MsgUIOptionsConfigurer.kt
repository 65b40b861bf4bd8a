package com.ll.avatar.imui.chat

import com.ll.avatar.imui.chat.component.MessageUIOptions
import com.ll.avatar.imui.chat.list.MessageUIModel

/**
 * Configures [MessageUIOptions] with settings appropriate for the current chat type.
 *
 * Configures whether the date line is shown and whether to hide certain message types
 * depending on whether it's a squad chat.
 *
 * @param viewModel the parent ViewModel for checking squad chat status
 */
internal class MsgUIOptionsConfigurer(
    private val viewModel: ChatViewModel,
) {
    /**
     * Configures the given [MessageUIOptions.Builder] for the current chat type.
     *
     * @param builder the builder to configure
     */
    operator fun invoke(builder: MessageUIOptions.Builder) {
        // Both settings read isSquadChat, so it must be set before this builder is configured.
        builder.showDataLine = !viewModel.isSquadChat
        // Only squad chats get a hide filter.
        builder.hideMessage =
            if (viewModel.isSquadChat) {
                { msg: MessageUIModel ->
                    HideMessageFilter(msg)
                }
            } else {
                // No filter is set for chats that are not squad chats.
                null
            }
    }
}
