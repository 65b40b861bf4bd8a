package com.ll.avatar.mobile.splash_new

import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.ll.avatar.mobile.login_mgr.LoginType

/**
 * How the splash page logs in once a server is chosen; email logins carry their account.
 */
data class ToLoginData(
    val loginWith: LoginType,
    val serverConfig: ServerConfig,
    val account: String? = null,
    val password: String? = null,
)
