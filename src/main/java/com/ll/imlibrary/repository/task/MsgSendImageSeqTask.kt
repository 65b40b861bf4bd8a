/*
 * Sends one image message as part of an ordered batch. beforeSendMsg uploads the image through
 * MediaMessageUploader and forwards progress to the ProgressManager flow keyed by the message's
 * local_nonce. On success it stores the returned url on the content, then suspends on the shared
 * SeqCountLatch until its seqOrder comes up. Uploads of different tasks are not gated by the latch
 * and can overlap; only what follows beforeSendMsg is held in order. runWithResult wraps the base
 * send so the latch steps forward once it ends.
 */
package com.ll.imlibrary.repository.task

import android.content.Context
import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.SentryTracer
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.network.MediaMessageUploader
import com.ll.imlibrary.network.ProgressManager
import com.ll.imlibrary.network.UploadMedia
import com.ll.imlibrary.sdkwrapper.LimSDK

/**
 * With the defaults (seqOrder -1, no latch) both overrides skip the latch calls, and the task is a
 * plain upload-then-send.
 */
internal class MsgSendImageSeqTask(
    private val mContext: Context,
    limSDK: LimSDK,
    msgPageHelper: MessagePageHelper,
    dataSourceLocator: DataSourceLocator,
    imMsg: IMMsg,
    private val seqOrder: Int = -1,
    private val progressLatch: SeqCountLatch? = null,
    private val traceId: String? = null
) : MsgSendTask(limSDK, msgPageHelper, dataSourceLocator, imMsg, traceId) {

    override suspend fun runWithResult(): Result<IMMsg> {
        // stepForward also runs when the send fails or throws, so a failed send still releases
        // the next seqOrder.
        try {
            return super.runWithResult()
        } finally {
            // Let the next task in the sequence proceed
            progressLatch?.stepForward()
        }
    }

    override suspend fun beforeSendMsg(convUniqueKey: ConvUniqueKey) {
        withChildTrace("im.upload", "beforeSendMsg", traceId) {
            // Content that is not ImageMessageContent is logged and raises IMRuntimeError before
            // any upload starts.
            val msgContent = mIMMsg.content as? ImageMessageContent ?: kotlin.run {
                LoggerUtil.error(TAG, "beforeSendMsg >>> messageContent null!")
                throw IMRuntimeError
            }
            LoggerUtil.debug(TAG, "beforeSendMsg >>> Start upload. localUrl=${msgContent.localUrl}")
            // Trace data is attached only when a traceId exists; a null localUrl is recorded as ""
            // and a null size as 0L.
            traceId?.let {
                SentryTracer.attachData(it, "localUrl", msgContent.localUrl ?: "")
                SentryTracer.attachData(it, "width", msgContent.width ?: 0L)
                SentryTracer.attachData(it, "height", msgContent.height ?: 0L)
            }

            val uploadMedia = UploadMedia(
                url = msgContent.url,
                localUrl = msgContent.localUrl,
                mimeType = msgContent.mimeType,
                width = msgContent.width,
                height = msgContent.height,
                isImage = true
            )

            val flow = MediaMessageUploader.uploadMessage(
                context = mContext,
                limSDK = mLimSDK,
                media = uploadMedia
            )

            // Each emission is handled in arrival order. Any emission that is neither progress nor
            // failure counts as the finished upload.
            flow.collect { imMessageProgress ->
                when {
                    imMessageProgress.isProgress -> {
                        // tryEmit does not suspend, so a progress value is dropped when no flow is
                        // registered for this nonce or the flow cannot take it.
                        imMessageProgress.progressOrNull?.let { progress ->
                            ProgressManager.getProgressFlow(mIMMsg.local_nonce.toString())?.tryEmit(progress)
                        }
                    }

                    imMessageProgress.isFailure -> {
                        LoggerUtil.error(TAG + " >>> beforeSendMsg >>> error!", imMessageProgress.exceptionOrNull())
                        // The upload's own exception is rethrown when present, otherwise
                        // IMRuntimeError; either one ends collection and beforeSendMsg.
                        throw imMessageProgress.exceptionOrNull() ?: IMRuntimeError
                    }

                    else -> {
                        // getOrNull may yield null, so url can be null after a finished upload.
                        msgContent.url = imMessageProgress.getOrNull()
                        LoggerUtil.info(TAG, TAG + " >>> beforeSendMsg >>> upload finished. url = ${msgContent.url}")
                        traceId?.let {
                            SentryTracer.attachData(it, "url", msgContent.url ?: "")
                        }
                        // Wait for this task's turn in the sequence
                        if (progressLatch != null) {
                            // Waiting here happens only after a successful upload. A failed upload
                            // throws first and never waits for its turn.
                            progressLatch.wait(seqOrder)
                        }
                        LoggerUtil.debug(TAG, "beforeSendMsg >>> finish order wait. url = ${msgContent.url}")
                    }
                }
            }
        }
    }
}
