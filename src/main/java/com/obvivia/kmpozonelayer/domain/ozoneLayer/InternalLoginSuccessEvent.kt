/*
 * Carries a successful login's user info and token; the private message keeps its default text.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo

data class InternalLoginSuccessEvent(
    val userInfo: UserInfo,
    val token: String,
    private val message: String = "login success",
) : InternalLayerEvent
