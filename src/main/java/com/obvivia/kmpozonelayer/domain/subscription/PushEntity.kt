/*
 * Serializable wrapper pairing a type string with its PushData content.
 */
package com.obvivia.kmpozonelayer.domain.subscription

import kotlinx.serialization.Serializable

@Serializable
data class PushEntity(
    val type: String,
    val push: PushData
)
