package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy

/** A third party's authorization values and the strategy that got them. */
class AuthorizationParamsImpl(
    override val params: MutableMap<String, String>,
    override val strategy: BaseLoginStrategy?,
) : AuthorizationParams
