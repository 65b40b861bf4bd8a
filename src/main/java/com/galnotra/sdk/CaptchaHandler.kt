/*
 * Intercepts auth requests and turns captcha errors into a verify-and-retry loop. When the chain
 * throws a GeneralException whose code shouldRetryCaptcha accepts, it copies identity values from
 * the error's extra JSON into the request. It then suspends until the captcha service returns a
 * ticket, adds that ticket to the request params and proceeds again. Errors with other codes are
 * rethrown unchanged, and a missing activity turns any error into 10990107.
 */
package com.galnotra.sdk

import android.app.Activity
import android.widget.Toast
import com.galnotra.sdk.common.widget.CommonToast
import com.galnotra.sdk.core.async.GeneralException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

internal class CaptchaHandler : RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    // Retries the request after every successful captcha verification
    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: GeneralException) {
                // The captcha needs an activity; without one, the error becomes 10990107 before
                // its code is even checked.
                val activity = chain.context.getActivity()
                    ?: throw GeneralException(
                        10990107,
                        "show captcha error, activity is null"
                    )
                if (!shouldRetryCaptcha(e, activity)) {
                    throw e
                }
                // Extras are applied before the captcha so the retry carries the credentials
                // returned with the error.
                applyErrorExtras(request, e)
                val captcha = requestCaptcha(activity)
                request.params["captcha_ticket"] = captcha.ticket
                request.params["captcha_randstr"] = captcha.randStr
            }
        }
    }

    private suspend fun requestCaptcha(activity: Activity): CaptchaResult {
        // Suspends the interceptor until the callback resumes it with the ticket and randstr.
        return suspendCoroutine { continuation ->
            VerifyServiceManager.getInstance().startCaptcha(activity, CaptchaContinuationCallback(continuation))
        }
    }

    private fun applyErrorExtras(request: AuthRequest, exception: GeneralException) {
        // Only a JSONObject extra is used; anything else leaves the params untouched.
        val extra = exception.extra as? JSONObject ?: return
        extra.opt("open_id")?.let {
            request.params["player_id"] = it.toString()
        }
        extra.opt("access_token")?.let {
            request.params["pass"] = it.toString()
        }
        // Int.MIN_VALUE marks an absent or non-integer login_mode, which is then left out; a
        // login_mode of 3 becomes "3".
        extra.optInt("login_mode", Int.MIN_VALUE)
            .takeIf { it != Int.MIN_VALUE }
            ?.let { request.params["login_mode"] = it.toString() }
    }

    // Captcha errors lead to a retry; some of them also show an error toast
    private fun shouldRetryCaptcha(exception: GeneralException, activity: Activity): Boolean {
        // 135 and 11027 retry silently, 136 and 11028 show a toast first, and any other code ends
        // the loop by rethrowing.
        return when (exception.errCode) {
            135,
            11027 -> true
            136,
            11028 -> {
                CommonToast.makeCommonText(
                    activity,
                    activity.getString(R.string.lilith_sdk_server_captcha_error),
                    Toast.LENGTH_SHORT
                ).showAtCenter()
                true
            }
            else -> false
        }
    }

    class CaptchaResult(
        val ticket: String,
        val randStr: String
    )

    private class CaptchaContinuationCallback(
        private val continuation: Continuation<CaptchaResult>
    ) : VerifyServiceManager.CaptchaCallback {
        override fun onCaptchaVerified(
            ticket: String,
            randStr: String
        ) {
            continuation.resume(CaptchaResult(ticket, randStr))
        }
    }
}
