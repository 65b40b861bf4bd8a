/*
 * Holds one decoded page of squad entries and a total count.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * list is nullable, so callers must handle a null list.
 */
@Serializable
data class SquadListResponse(
    val list: List<SquadListData>?,
    val total: Int,
) : ResponseModel
