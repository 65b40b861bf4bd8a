/*
 * Serializable response model holding a total_count and a list of AvatarClassify entries.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class TabListResponse(
    val total_count: Int,
    val avatar_classify_list: List<AvatarClassify>,
) : ResponseModel
