/*
 * Turns the SDK's raw JSON result string into a Kotlin Result for the wrapped LCallback. onResult
 * decodes the string as an LIMObjectResponse<T> using the supplied data serializer, maps a nonzero
 * code to an IMError failure, a null payload to an Error failure, and otherwise delivers success.
 * Decoding exceptions are reported and forwarded as failures, and onError forwards SDK errors
 * unchanged.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.PlatformUtils
import com.ll.imlibrary.error.IMError
import kotlinx.serialization.KSerializer

internal class ResultCallback<T>(
    val cb: LCallback<T>, private val dataSerializer: KSerializer<T>
) : ILimCallMethodCallback {

    private val TAG = "ILimCallMethodCallback"
    /**
     * Captured when the callback is built, so the logged cost time spans from creation to the
     * result arriving.
     */
    private val startTime = PlatformUtils.currentTimeMillis()
    override fun onResult(result: String) {
        try {
            LoggerUtil.debug(TAG, "[LimCallback] $result")
            val resSerializer = LIMObjectResponse.serializer(dataSerializer)
            // The payload is trimmed first so surrounding whitespace does not break decoding.
            val response: LIMObjectResponse<T> = LimSDK.limJson.decodeFromString(resSerializer, result.trim())
            val code: Int = response.code
            val data: T? = response.data
            if (code != 0) {
                val costTime = "cost time: ${PlatformUtils.currentTimeMillis() - startTime}"
                // codes 1000000..1000010 are logged and reported without a message
                if (code < 1_000_000 || code >= 1000_011) {
                    cb?.invoke(Result.failure(IMError(code, response.msg?:"")))
                } else {
                    LoggerUtil.error(TAG, "[LimCallback]: $result, $costTime")
                    cb?.invoke(Result.failure(IMError(code, "")))
                }
                return
            }
            // A zero code with no data still counts as a failure.
            if (data == null) {
                cb?.invoke(Result.failure(Error("Invalid json!")))
                return
            }
            cb?.invoke(Result.success(data))
        } catch (e: Exception) {
            LoggerUtil.reportException(TAG, "onResult >>> error!", e, result)
            cb?.invoke(Result.failure(e))
        }
    }

    override fun onError(error: Error) {
        cb?.invoke(Result.failure(error))
    }
}
