/*
 * Serializable text-scan result whose three string fields, suggestion, replaced and label, have no
 * defaults, so all are required.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class ScanTextResponse(
    val suggestion: String,
    val replaced: String,
    val label: String
) : ResponseModel
