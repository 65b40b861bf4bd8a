package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.AuthorizationParamsProvider
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy

/** The result of an authentication that went through; the user lands in manager 0. */
class AuthResult

/** Turns an account call's params into the request's values. */
interface AuthParamsProvider<P : IAccountParams> {
    fun convert(params: P, authContext: ActivityStrategyHolder): Map<String, String>
}

/** Reads a third party's authorization out of params that carry one. */
object AuthParamsMapper {
    @JvmStatic
    fun toMap(params: IAccountParams): Map<String, String>? =
        (params as? AuthorizationParamsProvider)?.authorizationParams?.params

    @JvmStatic
    fun toParams(params: IAccountParams): BaseLoginStrategy? =
        (params as? AuthorizationParamsProvider)?.authorizationParams?.strategy
}
