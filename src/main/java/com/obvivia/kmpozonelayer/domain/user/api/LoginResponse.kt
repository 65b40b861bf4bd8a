/*
 * Serializable response model with a token, a first-login flag, an identity and an optional
 * avatar.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val first_login: Boolean,
    val identity: Identity,
    val avatar: Avatar? = null,
): ResponseModel
