/*
 * Uploads a message attachment to cloud object storage and reports progress through a flow of
 * UploadResult values. uploadMessage wraps doUpload in a retrying flow. doUpload returns at once
 * if the media already has a url. Otherwise it checks the local file, builds a random object name
 * for images and audio, and gets credentials through getOSSToken before handing the file to
 * OSSUploadManager. The ossInfoData token cache is shared by every upload: getOSSToken fills it
 * under a mutex, and each retry clears it so the next attempt fetches a new token.
 */
package com.ll.imlibrary.network

import android.content.Context
import com.ll.avatar.platform.upload.OSSUploadManager
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.MD5
import com.ll.avatar.platform.utils.PlatformUtils
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.sdkwrapper.OSSToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.security.SecureRandom

/**
 * 消息附件上传
 */
class MediaMessageUploader {

    companion object {
        var ossInfoData: OSSToken? = null
        private val mTokenMutex: Mutex = Mutex()
        private val TAG = MediaMessageUploader::class.simpleName ?: "MediaMessageUploader"
        private val secureRandom = SecureRandom()

        /**
         * Hashes the 32 hex characters of 16 random bytes, so each upload gets a new name prefix
         * even for the same file.
         */
        private fun randomMd5(): String {
            val bytes = ByteArray(16)
            secureRandom.nextBytes(bytes)
            return MD5(bytes.joinToString("") { "%02x".format(it) })
        }

        /**
         * 消息附件上传
         *
         * @return 成功上传的文件地址
         */
        suspend fun uploadMessage(
            context: Context,
            limSDK: LimSDK, media: UploadMedia
        ): Flow<UploadResult<String>> {
            // Each retry clears the cached token and builds the upload again. attempt counts from
            // 0, so at most 5 retries follow the first failure. A failed upload is thrown so that
            // it is retried too; after the last retry the collector gets the exception.
            return flow {
                doUpload(context, limSDK, media).collect {
                    // Progress and success results pass through unchanged. A failure carrying no
                    // exception is replaced with a generic one.
                    if (it.isFailure) throw it.exceptionOrNull() ?: RuntimeException("Upload failed")
                    emit(it)
                }
            }.retryWhen { cause, attempt ->
                //重试策略，每次触发重试时将 ossInfoData置空，最多重试5次
                ossInfoData = null
                // The cause is ignored, so missing fields in the media and token failures are
                // retried the same way as network errors.
                attempt < 5
            }
        }

        /**
         * 消息附件上传
         */
        private suspend fun doUpload(
            context: Context,
            limSDK: LimSDK,
            media: UploadMedia
        ): Flow<UploadResult<String>> {
            val url = media.url
            LoggerUtil.debug(TAG, "url = $url")
            // A non-blank url skips validation, token fetch and upload entirely, and the flow
            // emits exactly once.
            if (!url.isNullOrBlank()) {
                //已上传
                return flow {
                    emit(UploadResult.success(url))
                }
            }
            // These throws happen while the flow is collected, so retryWhen sees them and the
            // collector gets the exception after the retries.
            val localPath = media.localUrl
                ?: throw RuntimeException("mediaContent.localUrl invalid!")
            // Media that is neither image nor audio keeps this local file name unchanged as its
            // object name.
            var fileName = PlatformUtils.getPathFileName(localPath)
                ?: throw RuntimeException("mediaContent.localUrl invalid!")
            val mimeType =
                media.mimeType ?: throw RuntimeException("mediaContent.mimeType invalid!")

            if (media.isImage) {
                //图片，文件命名 随机md5_宽x高.类型, 如：cxnsc23873h647_1280x1024.jpg
                val typeArray = fileName.split(".")
                val typeArr = mimeType.split("/")
                // This throws only when both the file name and the mime type lack a separator.
                // Example: "photo.jpg" with "image/png" gives ".jpg", and "photo" with "image/png"
                // gives ".png".
                if (2 > typeArray.size && 2 > typeArr.size) {
                    throw RuntimeException("Failed to get image type")
                }
                val type = ".${if (2 > typeArray.size) typeArr.last() else typeArray.last()}"
                val width =
                    media.width ?: throw RuntimeException("mediaContent.width invalid!")
                val height =
                    media.height ?: throw RuntimeException("mediaContent.height invalid!")
                val md5 = randomMd5()
                fileName = "${md5}_${width}x${height}${type}"
            } else if (media.isAudio) {
                //音频文件命名 随机md5_播放时长.类型
                val typeArray = fileName.split(".")
                // A name without a dot gets no extension: "voice" gives "", and "voice.amr" gives
                // ".amr".
                val type = if (2 > typeArray.size) "" else ".${typeArray.last()}"

                val duration =
                    media.duration ?: throw RuntimeException("mediaContent.duration invalid!")
                val md5 = randomMd5()
                fileName = "${md5}_${duration}${type}"
            }

            // The token is requested only after all field checks pass, so invalid media never
            // triggers a token request.
            val data = getOSSToken(limSDK)

            //上传文件
            return OSSUploadManager.upload(
                context,
                data.endpoint,
                data.bucket,
                data.access_key_id,
                data.access_key_secret,
                data.security_token,
                localPath,
                "${data.file_path}/${fileName}"
            )
        }


        /**
         * expiration_utc is multiplied by 1000 before the comparison. The token counts as fresh
         * only if at least 300000 ms remain, so one expiring in 200 seconds is refreshed.
         */
        private fun OSSToken.isFresh() =
            expiration_utc * 1000 - PlatformUtils.currentTimeMillis() >= 300000

        /**
         * 获取云存储token
         */
        private suspend fun getOSSToken(limSDK: LimSDK): OSSToken {
            // A cached token is returned here only if it is still fresh.
            ossInfoData?.let {
                if (it.isFresh()) {
                    return it
                }
            }
            // The second check inside the lock lets callers that waited reuse the token fetched by
            // the first, instead of each requesting one.
            return mTokenMutex.withLock {
                val cached = ossInfoData
                if (cached != null && cached.isFresh()) {
                    return cached
                }
                val result = limSDK.getOSSToken()
                if (result.isFailure) {
                    throw RuntimeException("Failed to get oss token")
                }
                // Both a failed result and a successful one with null data throw. uploadMessage's
                // retry then clears the cache and tries again.
                val res = result.getOrNull()?.takeIf {
                    it.data != null
                } ?: throw RuntimeException( "Failed to get oss token")
                val token = res.data!!
                ossInfoData = token
                token
            }
        }
    }
}
