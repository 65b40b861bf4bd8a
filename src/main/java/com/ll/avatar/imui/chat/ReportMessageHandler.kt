package com.ll.avatar.imui.chat

import com.obvivia.kmpozonelayer.domain.im.ViolatorContentType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.lib.exception.RepoException
import com.ll.imlibrary.model.LIMMsgContentType

/**
 * Reports a message to the moderation service.
 *
 * Routes image and audio messages through [OzoneLayer.imService];
 * all other content types go through [IMRepository.reportMessage].
 *
 * @param msg the message UI model to report
 * @param viewModel the parent ViewModel for repository access
 */
internal class ReportMessageHandler(
    private val msg: MessageUIModel,
    private val viewModel: ChatViewModel,
) {
    /**
     * Reports the message and returns the result.
     *
     * @return [Result] with an empty string on success,
     *   or a failure wrapping the error
     */
    suspend fun reportMessage(): Result<String> =
        if (msg.msgType == LIMMsgContentType.Image ||
            msg.msgType == LIMMsgContentType.Audio
        ) {
            // A missing user id or resource URL is sent as an empty string; isVoice, not msgType,
            // chooses voice or image.
            val response =
                OzoneLayer.imService.reportViolation(
                    msg.userInfo?.user_id ?: "",
                    msg.resourceURL ?: "",
                    if (msg.isVoice) ViolatorContentType.CONTENT_TYPE_VOICE else ViolatorContentType.CONTENT_TYPE_IMAGE,
                )
            if (response.isSuccess) {
                // Success carries an empty string to fit the Result<String> type.
                Result.success("")
            } else {
                val error = response.error
                // A missing error gives code -1 with a null message.
                Result.failure(RepoException(error?.errorCode ?: -1, error?.errorMessage))
            }
        } else {
            // Other types are reported by unique key, and the repository's result is returned as
            // is.
            viewModel.imRepository.reportMessage(msg.uniqueKey)
        }
}
