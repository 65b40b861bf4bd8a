/*
 * Passes each auth request down the interceptor chain unchanged. On any Throwable it writes the
 * request's action and login type to the error log and the error report, then rethrows the same
 * exception, so callers see the original failure.
 */
package com.galnotra.sdk

import com.galnotra.sdk.common.util.LLog

class LoggingAuthInterceptor : RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    companion object {
        const val TAG = "LoggingAuthInterceptor"
    }

    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        return try {
            chain.proceed(request)
        } catch (e: Throwable) {
            LLog.e(TAG, "onAuthFail: ${request.action} ${request.loginType}", e)
            LLog.reportErrorLog(TAG, "onAuthFail ${request.action} ${request.loginType}: $e")
            throw e
        }
    }
}
