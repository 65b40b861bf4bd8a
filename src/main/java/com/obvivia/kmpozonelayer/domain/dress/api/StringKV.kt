/*
 * Pairs one string key with one string value for kotlinx serialization.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import kotlinx.serialization.Serializable

@Serializable()
data class StringKV(
    val k: String,
    val v: String
)
