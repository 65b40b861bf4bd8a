/*
 * Holds one resource's download location, read from the "file_url" key, together with its sha256
 * value.
 */
package com.obvivia.kmpozonelayer.domain.hubUpdate.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HubResourceInfo(
    @SerialName("file_url")
    val url: String,
    val sha256: String
) : ResponseModel
