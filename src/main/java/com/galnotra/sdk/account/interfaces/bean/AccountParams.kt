package com.galnotra.sdk.account.interfaces.bean

import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.LoginType

/** Input of a login, bind or reset call: its login way and the account session it belongs to. */
interface IAccountParams {
    val type: LoginType
    var sessionId: Int
        get() = 0
        set(_) {}
}

/** Params that carry a third party's authorization. */
interface AuthorizationParamsProvider {
    val authorizationParams: AuthorizationParams
}

/** A third party's authorization: the values it returned, and the strategy that got them. */
interface AuthorizationParams {
    val params: MutableMap<String, String>
    val strategy: BaseLoginStrategy?
}

/** Params of an automatic login with the stored account. */
abstract class AutoLoginParams : IAccountParams {
    override val type: LoginType = LoginType.TYPE_AUTO_LOGIN
    override var sessionId: Int = 0
    /** The account to log in with; null means the runtime's last auto-login account. */
    var user: User? = null
}

/** Params of a login through a third party's authorization. */
abstract class ThirdPartyAccountParams(
    override val type: LoginType,
    override val authorizationParams: AuthorizationParams,
) : IAccountParams, AuthorizationParamsProvider {
    override var sessionId: Int = 0
}

/** What an account call returns beside its error: the login way, or the server's extra values. */
class ExtraInfo(val loginType: LoginType?, val extra: Map<String, Any?>?) {
    constructor(loginType: LoginType?) : this(loginType, null)
    constructor(extra: Map<String, Any?>) : this(null, extra)
}
