/*
 * Builds a GameApi object with a parameter map for each of the three calls. The private fetch
 * sends it through one shared DataProvider on the IO dispatcher, returns the FetchResult decoded
 * into the reified type and prints the RequestLog only when the call fails.
 */
package com.obvivia.kmpozonelayer.domain.game

import com.obvivia.kmpozonelayer.domain.game.api.GameApi
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailApi
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailResponse
import com.obvivia.kmpozonelayer.domain.game.api.GameList
import com.obvivia.kmpozonelayer.domain.game.api.RecommendGameListApi
import com.obvivia.kmpozonelayer.domain.game.api.WorkshopGameListApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Game lists (explore and workshop) and one game's detail.
 */
class GameRepository(coroutineScope: CoroutineScope) {
    private val dataProvider = DataProvider<GameApi>()

    /**
     * Here limit comes before offset, the reverse of DressRepository, so positional callers must
     * keep this order.
     */
    suspend fun fetchRecommendGameList(limit: Int, offset: Int, gameChannelId: String, resourceType: Int): FetchResult<GameList> =
        fetch(RecommendGameListApi(mapOf("limit" to limit, "offset" to offset, "game_channel_id" to gameChannelId, "resource_type" to resourceType)))

    suspend fun fetchWorkshopGameList(limit: Int, offset: Int): FetchResult<GameList> =
        fetch(WorkshopGameListApi(mapOf("limit" to limit, "offset" to offset)))

    /**
     * The id is sent under game_id exactly as given; an empty string is not rejected here.
     */
    suspend fun fetchGameDetail(gameID: String): FetchResult<GameDetailResponse> =
        fetch(GameDetailApi(mapOf("game_id" to gameID)))

    private suspend inline fun <reified T> fetch(api: GameApi): FetchResult<T> {
        val log = RequestLog()
        return withContext(Dispatchers.IO) { dataProvider.fetchAndCast<T>(api, log) }.also { if (it.isFailure) log.print() }
    }
}
