/*
 * Declares red badge operations: starting a subscription, exposing badge updates as a Flow, and
 * fetching a count or clearing badges by path, with both suspend calls returning a FetchResult.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadge
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadgeCountResponse
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.flow.Flow

interface RedBadgeService {

    fun startReadBadgeSubscription()

    fun getRedBadgeFlow(): Flow<RedBadge>

    suspend fun getRedBadgeCount(path: String): FetchResult<RedBadgeCountResponse>

    suspend fun clearRedBadge(path: String): FetchResult<EmptyModel>
}
