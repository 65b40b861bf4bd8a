/*
 * Serializable response holding a pass flag and an optional reason, which is null when absent.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class ValidateDisplayIdResponse(
    val pass: Boolean,
    val reason: String? = null
) : ResponseModel
