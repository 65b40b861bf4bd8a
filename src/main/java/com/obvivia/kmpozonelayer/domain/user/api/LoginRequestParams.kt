/*
 * Serializable request model of three required strings whose snake_case property names become the
 * serialized keys.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestModel
import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestParams(
    val app_id: String,
    val app_uid: String,
    val app_token: String
) : RequestModel
