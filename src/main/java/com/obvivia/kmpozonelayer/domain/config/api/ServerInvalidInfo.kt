/*
 * A serializable ResponseModel that carries a title string and a content string.
 */
package com.obvivia.kmpozonelayer.domain.config.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class ServerInvalidInfo(
    val title: String,
    val content: String
) : ResponseModel
