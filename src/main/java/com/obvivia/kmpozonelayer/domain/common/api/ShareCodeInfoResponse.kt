/*
 * Holds a decoded share-code reply; all three strings lack defaults, so deserialization fails if
 * any is missing.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel

import kotlinx.serialization.Serializable

@Serializable
data class ShareCodeInfoResponse(
    val share_code: String,
    val share_data: String,
    val expired_at: String
): ResponseModel
