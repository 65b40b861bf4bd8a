/*
 * Account parameters for mobile login that wrap an AuthorizationParams instance and fix the login
 * type to TYPE_MOBILE_LOGIN.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParamsProvider
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.common.constant.LoginType

class MobileLoginParams(
    override val authorizationParams: AuthorizationParams,
) : IAccountParams,
    AuthorizationParamsProvider {
    override val type: LoginType = LoginType.TYPE_MOBILE_LOGIN
}
