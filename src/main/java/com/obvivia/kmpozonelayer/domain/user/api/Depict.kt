/*
 * Serializable key/value pair; value is serialized under the field name val.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Depict(
    val key: String,
    @SerialName("val")
    val value: String
)
