/*
 * Turns the observer-based login call into a suspending interceptor step. The step registers a
 * LoginResultObserver, calls LoginHandler.login with the request params and the strategy's extra
 * info, and suspends until the observer resumes with an empty AuthResult or a GeneralException.
 * The observer is unregistered on success, on failure, and when the coroutine is cancelled.
 */
package com.galnotra.sdk

import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.core.async.GeneralException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class LoginAccountCoroutine :
    RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    internal class LoginResultObserver(val continuation: Continuation<AuthResult>) :
        LoginFailObserver() {
        override fun onFailure(code: Int, data: Map<String, String>?, result: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            // The server's JSON result travels inside the exception, so callers can read the
            // failure details.
            continuation.resumeWithException(
                GeneralException(
                    code,
                    "auth failed",
                    result
                )
            )
        }

        override fun onSuccess(code: Int, data: Map<String, String>?, result: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            continuation.resume(AuthResult())
        }
    }

    private fun buildObserver(continuation: Continuation<AuthResult>): UpdateObserver {
        return LoginResultObserver(continuation)
    }

    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        return suspendCancellableCoroutine { continuation ->
            val observer = buildObserver(continuation)
            // Registered before login starts, so a result that arrives during the handler call is
            // still observed.
            SDKRuntime.getInstance().addObserver(observer, 0)
            val tp = chain.context.strategy
            val h = SDKRuntime.getInstance().getHandler(0) as LoginHandler
            // The strategy is passed both as the source of extraInfo and as its own argument. It
            // may be null, in which case extraInfo is null as well.
            h.login(request.params, tp?.extraInfo, tp)
            continuation.invokeOnCancellation {
                SDKRuntime.getInstance().deleteObserver(observer)
            }
        }
    }
}
