/*
 * Uploads a local file, given as a URI string, to an OSS bucket with temporary STS credentials and
 * reports the upload as a cold Flow of results. Each collection builds a fresh client, starts an
 * asynchronous put and forwards SDK progress callbacks as progress results. On completion it sends
 * either a success holding a presigned public URL or a failure, then closes the channel. Closing
 * or cancelling the flow clears the progress callback.
 */
package com.ll.avatar.platform.upload

import android.content.Context
import android.net.Uri

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.network.UploadResult

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object OSSUploadManager {

    internal fun createOSSClient(
        context: Context,
        endpoint: String,
        accessKey: String,
        secretKey: String,
        securityToken: String,
    ): OSSClient {
        // Access key, secret and security token must all come from the same STS grant.
        val credentialProvider: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(accessKey, secretKey, securityToken)
        val conf = ClientConfiguration()
        // The application context is passed so the client does not keep a shorter-lived context
        // such as an Activity.
        return OSSClient(context.applicationContext, endpoint, credentialProvider, conf)
    }

    fun upload(
        context: Context,
        endpoint: String,
        bucket: String,
        accessKey: String,
        secretKey: String,
        securityToken: String,
        fileUri: String,
        objectName: String
    ): Flow<UploadResult<String>> = callbackFlow<UploadResult<String>> {
        val oss = createOSSClient(context, endpoint, accessKey, secretKey, securityToken)
        val request = PutObjectRequest(bucket, objectName, Uri.parse(fileUri))
        request.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
            LoggerUtil.debug("upload", "total:$totalSize--current:$currentSize--file:[$fileUri]")
            // trySend never suspends, so when the buffer is full or the channel is closed this
            // progress update is dropped instead of blocking the SDK's callback thread.
            trySend(UploadResult.progress(currentSize, totalSize))
        }
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The URL is built from bucket and objectName alone; the put result is not read.
                trySend(UploadResult.success(oss.presignPublicObjectURL(bucket, objectName)))
                // Closing ends the flow for the collector and lets awaitClose run.
                channel.close()
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // If both exceptions are set, the client exception wins; if neither is set, a
                // generic failure is sent.
                when {
                    clientException != null -> trySend(UploadResult.failure(clientException))
                    serviceException != null -> trySend(UploadResult.failure(serviceException))
                    else -> trySend(UploadResult.failure(RuntimeException("Upload failed")))
                }
                channel.close()
            }
        })
        // Detach the progress listener once the flow is closed or cancelled
        awaitClose { request.progressCallback = null }
    }
}
