/*
 * Serializable response carrying a share code and its expiry time, both kept as plain strings.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class CreateShareCodeResponse(
    val share_code: String,
    val expired_at: String
) : ResponseModel
