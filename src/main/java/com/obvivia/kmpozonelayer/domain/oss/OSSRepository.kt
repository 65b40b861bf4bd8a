/*
 * Requests temporary upload credentials through the shared data provider, then posts a local file
 * to the storage host as a hand-built multipart form. fetchToken has to run first, because
 * uploadFile takes its response for the policy fields, the target host and the object key. Non-2xx
 * statuses and exceptions other than cancellation come back as failure results instead of being
 * thrown.
 */
package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType

import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.http.content.ByteArrayContent
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.writeFully

import okio.Path.Companion.toPath

import kotlin.coroutines.cancellation.CancellationException

/**
 * 创建上传进度
 */
fun createProgress(currentSize: Long, totalSize: Long): UploadResult.Progress =
    UploadResult.Progress(currentSize, totalSize)

/**
 * 创建上传失败结果
 */
fun createFailure(exception: Throwable): Any = UploadResult.Failure(exception)

class OSSRepository {
    private val dataProvider = DataProvider<OSSApi>()

    // Sends auto_commit=true and service=app as parameters, and relies on fetchAndCast to turn the
    // reply into GetOSSTokenResponse.
    suspend fun fetchToken(): FetchResult<GetOSSTokenResponse> {
        return dataProvider.fetchAndCast(
            api = GetOSSToken(
                mapOf(
                    "auto_commit" to true,
                    "service" to "app"
                )
            )
        )
    }

    // On success the result value is the token's object_id, not a URL.
    suspend fun uploadFile(filePath: String, token: GetOSSTokenResponse): FetchResult<String> {
        return try {
            // Reads the whole file into memory. A missing or unreadable path throws, and the
            // generic catch below handles it.
            val bytes = FILESYSTEM.read(filePath.toPath()) { readByteArray() }
            // Builds a random 16-character boundary from a–z and 0–9, so the delimiter is unlikely
            // to appear inside the file bytes.
            val boundary = "boundary." + buildString {
                val chars = ('a'..'z') + ('0'..'9')
                repeat(16) { append(chars.random()) }
            }

            // Multipart/form-data body written by hand: policy fields first, then the file part.
            val build = buildPacket {
                // The key joins directory and object_id with no separator, so "img/" plus "abc"
                // gives img/abc. Any slash must already end directory.
                listOf(
                    "Signature" to token.signature,
                    "callback" to token.callback,
                    "policy" to token.policy,
                    "success_action_status" to "200",
                    "key" to token.directory + token.object_id,
                    "OSSAccessKeyId" to token.access_id
                ).forEach { (name, value) ->
                    append("--$boundary\r\n")
                    append("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
                    append("$value\r\n")
                }

                append("--$boundary\r\n")
                // The file part comes after every policy field. Only the last non-empty path
                // segment is sent as its filename.
                append("Content-Disposition: form-data; name=\"file\"; filename=\"${filePath.lastPathComponent()}\"\r\n")
                append("Content-Type: application/octet-stream\r\n\r\n")
                writeFully(bytes)
                append("\r\n")

                append("--$boundary--")
            }
            val client = NetworkSettings.client
            // The Content-Type header and the ByteArrayContent type must carry the same boundary,
            // or the server cannot split the parts.
            val resp = client.post(token.host) {
                headers {
                    append(HttpHeaders.ContentType, "multipart/form-data; boundary=$boundary")
                }
                setBody(
                    ByteArrayContent(
                        build.readBytes(),
                        ContentType.parse("multipart/form-data; boundary=$boundary")
                    )
                )
            }

            // Any non-2xx status becomes a failure carrying that HTTP status code.
            if (!resp.status.isSuccess()) {
                FetchResult(
                    type = ResultType.FAILURE,
                    error = ApiError(resp.status.value, "upload failed")
                )
            } else {
                FetchResult(
                    type = ResultType.SUCCESS,
                    value = token.object_id,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic handler below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            KotLog.e("OSSRepository", "uploadFile >>> ${e.message}", e)
            FetchResult(
                type = ResultType.FAILURE,
                error = ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                    message = "upload failed"
                )
            )
        }
    }

    private fun String.lastPathComponent(): String {
        // Splits on both slash kinds. A path such as "/" has no non-empty segment, so it throws
        // NoSuchElementException.
        return split("/", "\\").last { it.isNotEmpty() }
    }
}
