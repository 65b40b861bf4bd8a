/*
 * Holds an audience's id and icon_url; both may be null, but with no defaults, both keys must
 * appear when decoded.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudienceModel(
    val id: String?,
    @SerialName("icon_url")
    val iconUrl: String?
)
