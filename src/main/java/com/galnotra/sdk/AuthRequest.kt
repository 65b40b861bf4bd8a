/*
 * Carries one auth attempt's action, login type and mutable string parameters.
 */
package com.galnotra.sdk

import com.galnotra.sdk.common.constant.LoginType

class AuthRequest(
    val action: AuthAction,
    val loginType: LoginType,
    val params: MutableMap<String, String> = mutableMapOf(),
)
