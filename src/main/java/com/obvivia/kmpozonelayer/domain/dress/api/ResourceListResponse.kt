/*
 * Deserializes a response carrying a total count and a list of resource items, and is typed as a
 * ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable()
data class ResourceListResponse(
    val total_count: Int,
    val avatar_list: List<ResourceItem>
) : ResponseModel
