/*
 * Serializable response holding a total count and a list of AvatarClassifySet entries, and
 * implementing ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class DressSetListResponse(
    val total_count: Int,
    val avatar_classify_list: List<AvatarClassifySet>
) : ResponseModel
