/*
 * Serializable pair of optional id and key strings, both defaulting to null.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload.api

import kotlinx.serialization.Serializable

@Serializable
data class PkgCache(
    val id: String? = null,
    val key: String? = null
)
