package com.galnotra.sdk

import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.common.constant.LoginType

/**
 * Marks a phone login's way: without a login_mode of its own (a carrier login sets 2), a mobile
 * login or bind is a login by SMS code.
 */
class PhoneInterceptor : RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        if (request.loginType == LoginType.TYPE_MOBILE_LOGIN && !request.params.containsKey("login_mode")) {
            request.params["login_mode"] = Constants.LoginConstants.LOGIN_MODE_CODE.toString()
        }
        return chain.proceed(request)
    }
}
