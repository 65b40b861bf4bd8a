/*
 * Loads one game's detail from the game service as a single-entry map, and turns service errors or
 * null data into failures.
 */
package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.NetworkFetcher

class GameDetailFetcher:NetworkFetcher<String, GameDetailEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, GameDetailEntity>> {
        // Empty keys succeed with an empty map and no service call.
        if(keys.isEmpty()) return Result.success(mapOf())
        // Only the first key is fetched.
        val result = OzoneLayer.gameService.fetchGameDetail(keys[0])
        val rep = if(result.isSuccess()) {
            result.value?.let { data->
                data.game?.let {
                    // The entry is keyed by the returned game_id, not by the requested key.
                    mutableMapOf(it.game_id to GameDetailEntity(it))
                }?: run {
                    return Result.failure(Error("fetchGameDetail return null"))
                }
            }
        } else {
            result.error?.errorMessage.let {
                return Result.failure(Error(it))
            }
        }
        return Result.success(rep?:return Result.failure(Error("fetchGameDetail return null")))
    }
}
