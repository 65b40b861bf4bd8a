/*
 * Adapts the observer-based bind flow into a suspending interceptor step. It registers an observer
 * with SDKRuntime, asks the BindHandler to bind in a way chosen by login type and region, and
 * suspends until the observer resumes the continuation. The observer removes itself on success or
 * failure, and cancellation removes it too. The AuthResult is produced here rather than by the
 * chain.
 */
package com.galnotra.sdk

import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.core.async.GeneralException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class BindAccountCoroutine :
    RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    /**
     * It resumes the continuation exactly once, from whichever callback fires first, and
     * unregisters itself before doing so.
     */
    internal class BindResultObserver(val continuation: Continuation<AuthResult>) :
        LoginResultHandler2() {
        override fun onLoginFailedWithData(
            code: Int,
            data: Map<String, String>?,
            errorMsg: JSONObject?
        ) {
            SDKRuntime.getInstance().deleteObserver(this)
            // The server's error JSON rides along in the GeneralException, so callers can inspect
            // the failure code and payload.
            continuation.resumeWithException(
                GeneralException(
                    code,
                    "bind failed",
                    errorMsg
                )
            )
        }

        override fun onSucceeded(code: Int, data: Map<String, String>?, result: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            // Success carries no data; an empty AuthResult only signals completion.
            continuation.resume(AuthResult())
        }
    }

    private fun buildObserver(continuation: Continuation<AuthResult>): UpdateObserver {
        return BindResultObserver(continuation)
    }

    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        return suspendCancellableCoroutine { continuation ->
            val observer = buildObserver(continuation)
            // The observer is registered before the handler is called, so a result delivered
            // during the handler call is not missed.
            SDKRuntime.getInstance().addObserver(observer, 0)
            val loginType = request.loginType
            val tp = chain.context.strategy
            val bindHandler =
                SDKRuntime.getInstance().getHandler(1) as BindHandler
            // Email binds go through loginByParams and mobile binds through bindAccount.
            // Third-party types use bindThirdPartyAccount when the runtime is foreign, and
            // bindAccount otherwise.
            if (loginType == LoginType.TYPE_EMAIL_LOGIN) {
                bindHandler.loginByParams(request.params, tp?.extraInfo)
            } else if (loginType == LoginType.TYPE_MOBILE_LOGIN) {
                bindHandler.bindAccount(request.params, tp?.extraInfo)
            } else if (!loginType.isThirdParty()) {
                // Unsupported types fail at once with code 40000011. The observer is removed first
                // so it never hears a later result.
                SDKRuntime.getInstance().deleteObserver(observer)
                continuation.resumeWithException(
                    GeneralException(
                        40000011,
                        "invalid bind type: $loginType"
                    )
                )
            } else if (SDKRuntime.getInstance().isForeign) {
                bindHandler.bindThirdPartyAccount(request.params, tp?.extraInfo)
            } else {
                bindHandler.bindAccount(request.params, tp?.extraInfo)
            }
            // Cancelling the coroutine unregisters the observer, so a late callback cannot resume
            // a continuation that has already been cancelled.
            continuation.invokeOnCancellation {
                SDKRuntime.getInstance().deleteObserver(observer)
            }
        }
    }
}
