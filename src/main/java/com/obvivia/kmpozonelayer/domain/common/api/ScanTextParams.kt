/*
 * Serializable request body holding the text to scan, where biz_type is optional and defaults to
 * null.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestModel
import kotlinx.serialization.Serializable

@Serializable
data class ScanTextParams(
    val content: String,
    val biz_type: String? = null
) : RequestModel
