/*
 * Implements GameService by passing network calls to GameRepository and copying successful
 * responses into caches, so later reads can skip the server. The repository and both caches share
 * the coroutine scope passed in. Recommended lists go into the list cache and game details into
 * the detail cache. Workshop lists are never cached.
 */
package com.obvivia.kmpozonelayer.domain.game

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailResponse
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.obvivia.kmpozonelayer.domain.game.api.GameList
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.game.cache.GameDetailCache
import com.obvivia.kmpozonelayer.domain.game.cache.GameDetailEntity
import com.obvivia.kmpozonelayer.domain.game.cache.GameListCache
import com.obvivia.kmpozonelayer.domain.game.cache.GameListEntity
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.CoroutineScope

class GameServiceImpl(
    layerContext: LayerContext,
    coroutineScope: CoroutineScope,
) : GameService {

    private val gameRepository = GameRepository(coroutineScope)
    private val _gameDetailCache = GameDetailCache(coroutineScope)
    override val gameDetailCache: GameDetailCache
        get() = _gameDetailCache
    private val gameListCache = GameListCache(coroutineScope)

    /**
     * Reads only through the detail cache and returns null when load yields no entity.
     */
    override suspend fun getGameDetailInfo(gameId: String): GameDetailInfo? = _gameDetailCache.load(gameId)?.game_detail

    override suspend fun fetchRecommendGameList(
        limit: Int,
        offset: Int,
        gameChannelId: String,
        resourceType: Int,
    ): FetchResult<GameList> {
        val result = gameRepository.fetchRecommendGameList(limit, offset, gameChannelId, resourceType)
        // A failed fetch leaves the cache unchanged, and the result is returned as is in every
        // case.
        if (result.isSuccess()) {
            val gameList = result.value?.game_list
            if (gameList != null) {
                // The key is fixed, so a page fetched at offset 20 replaces the page cached from
                // offset 0.
                gameListCache.updateCache(GameListCache.cacheKey, GameListEntity(gameList))
            }
        }
        return result
    }

    override suspend fun fetchWorkshopGameList(
        limit: Int,
        offset: Int
    ): FetchResult<GameList> {
        return gameRepository.fetchWorkshopGameList(limit, offset)
    }

    override suspend fun fetchGameDetail(gameID: String): FetchResult<GameDetailResponse> {
        val result = gameRepository.fetchGameDetail(gameID)
        if (result.isSuccess()) {
            val gameDetail = result.value?.game
            if (gameDetail != null) {
                // The entry is keyed by the game_id in the response, not by the gameID argument.
                _gameDetailCache.updateCache(gameDetail.game_id, GameDetailEntity(gameDetail))
            }
        }
        return result
    }

    override suspend fun getGameListFromCache(): List<GameInfo>? {
        // Uses the same fixed key that fetchRecommendGameList writes.
        val gameList = gameListCache.load(GameListCache.cacheKey)
        return gameList?.game_list
    }

}
