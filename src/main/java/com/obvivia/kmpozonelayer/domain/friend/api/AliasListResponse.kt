/*
 * Reply to the alias list request, and because alias_list defaults to null, a reply without that
 * field still deserializes.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class AliasListResponse(
    val alias_list: List<AliasInfo>? = null,
) : ResponseModel
