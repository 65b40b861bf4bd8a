/*
 * Loads the first 200 recommended games and stores them under GameListCache.cacheKey, and turns
 * service errors or null data into failures.
 */
package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.NetworkFetcher

class GameListFetcher:NetworkFetcher<String, GameListEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, GameListEntity>> {
        // The keys are ignored, so every load fetches the same page at offset 0.
        val result = OzoneLayer.gameService.fetchRecommendGameList(limit = 200, offset = 0)
        val rep = if(result.isSuccess()) {
            result.value?.let { data->
                data.game_list?.let {
                    mutableMapOf(GameListCache.cacheKey to GameListEntity(it))
                }?: run {
                    // This return exits load itself, since let and run are inline.
                    return Result.failure(Error("fetchRecommendGameList return null"))
                }
            }
        } else {
            result.error?.errorMessage.let {
                return Result.failure(Error(it))
            }
        }
        return Result.success(rep?:return Result.failure(Error("fetchRecommendGameList return null")))
    }
}
