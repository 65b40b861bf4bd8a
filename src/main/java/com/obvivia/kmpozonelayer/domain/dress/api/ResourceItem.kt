/*
 * Holds one serializable resource entry whose snake_case property names are used directly as its
 * serialized keys.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import kotlinx.serialization.Serializable

@Serializable()
data class ResourceItem(
    val asset_id: String,
    val avatar_id: String,
    val icon_url: String,
    val name: String,
    val subtype: String,
)
