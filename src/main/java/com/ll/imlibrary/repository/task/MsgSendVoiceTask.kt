/*
 * Uploads a voice message's audio as the pre-send step of MsgSendTask, wrapped in an "im.upload"
 * child trace. It reads the message's audio content and builds an upload request with the duration
 * in seconds. It then streams the upload results and, on success, writes the remote URL back into
 * the same content object, so the message carries the uploaded URL. Progress emissions are
 * ignored, and any failure aborts by throwing.
 */
package com.ll.imlibrary.repository.task

import android.content.Context
import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.SentryTracer
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.AudioMessageContent
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.network.MediaMessageUploader
import com.ll.imlibrary.network.UploadMedia
import com.ll.imlibrary.sdkwrapper.LimSDK

internal class MsgSendVoiceTask(
    private val mContext: Context,
    limSDK: LimSDK,
    msgPageHelper: MessagePageHelper,
    dataSourceLocator: DataSourceLocator,
    imMsg: IMMsg,
    private val traceId: String? = null
) : MsgSendTask(limSDK,
                msgPageHelper,
                dataSourceLocator,
                imMsg,
                traceId) {

    override suspend fun beforeSendMsg(convUniqueKey: ConvUniqueKey) =
        withChildTrace(operation = "im.upload", description = "beforeSendMsg", traceId = traceId) {
            // Only AudioMessageContent is accepted; null or any other content type throws
            // IMRuntimeError.
            val messageContent = mIMMsg.content as? AudioMessageContent
            if (messageContent == null) {
                LoggerUtil.error(TAG, "beforeSendMsg >>> messageContent null!")
                throw IMRuntimeError
            }
//            單位轉換 ms to s
            val uploadMedia = UploadMedia(
                messageContent.url,
                messageContent.localUrl,
                messageContent.mimeType,
                null,
                null,
                null,
                (messageContent.duration ?: 0L) / 1000,
                false,
                true
            )
            // Trace data keeps the duration in milliseconds, while the upload gets seconds by
            // integer division, so 2500 ms uploads as 2.
            if (traceId != null) {
                SentryTracer.attachData(traceId, "localUrl", messageContent.localUrl ?: "")
                SentryTracer.attachData(traceId, "duration", messageContent.duration ?: 0L)
            }
            val result = MediaMessageUploader.uploadMessage(mContext, mLimSDK, uploadMedia)
            // Throwing inside collect stops collection and propagates out of beforeSendMsg.
            result.collect {
                if (it.isProgress) return@collect
                // A success whose value is null counts as a failure.
                if (!it.isFailure && it.getOrNull() != null) {
                    val remoteUrl = it.getOrNull()
                    if (remoteUrl != null) messageContent.url = remoteUrl
                    if (traceId != null) SentryTracer.attachData(traceId, "url", messageContent.url ?: "")
                } else {
                    LoggerUtil.error(TAG, "beforeSendMsg >>> error!", it.exceptionOrNull())
                    // Falls back to IMRuntimeError when the failed result carries no exception.
                    throw it.exceptionOrNull() ?: IMRuntimeError
                }
            }
        }
}
