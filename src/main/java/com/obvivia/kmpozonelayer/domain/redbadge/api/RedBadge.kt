/*
 * Serializable pair of a badge path string and its count.
 */
package com.obvivia.kmpozonelayer.domain.redbadge.api

import kotlinx.serialization.Serializable

@Serializable
data class RedBadge(
    val path: String,
    val count: Int
)
