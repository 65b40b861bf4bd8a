/*
 * Declares the game domain contract: network fetches of recommended lists, workshop lists and
 * single game details, each wrapped in a FetchResult, plus reads that come from local caches
 * instead of the server.
 */
package com.obvivia.kmpozonelayer.domain.game

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailResponse
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.obvivia.kmpozonelayer.domain.game.api.GameList
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.game.cache.GameDetailCache
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface GameService {
    /**
     * Callers that omit the last two arguments get channel "prod" and resource type 1.
     */
    suspend fun fetchRecommendGameList(
        limit: Int,
        offset: Int,
        gameChannelId: String = "prod",
        resourceType: Int = 1
    ): FetchResult<GameList>

    suspend fun fetchWorkshopGameList(
        limit: Int,
        offset: Int
    ): FetchResult<GameList>

    suspend fun fetchGameDetail(
        gameID: String
    ): FetchResult<GameDetailResponse>

    /**
     * Returns null when no list has been cached yet.
     */
    suspend fun getGameListFromCache(): List<GameInfo>?

    val gameDetailCache: GameDetailCache

    /** The game's detail from the cache, fetched from the server when missing or expired. */
    suspend fun getGameDetailInfo(gameId: String): GameDetailInfo?
}
