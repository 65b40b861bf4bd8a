/*
 * Network source for the tutorial cache. It fetches each game version's detail in turn and parses
 * its tour_guide. Versions whose tutorial can't be parsed are left out of the map instead of
 * failing the batch.
 */
package com.ll.avatar.mobile.squad.cache

import android.util.ArrayMap
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.cache.NetworkFetcher

internal class GameLoadingTutorialFetcher: NetworkFetcher<String, GameLoadingTutorialEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, GameLoadingTutorialEntity>> {
        val map = ArrayMap<String, GameLoadingTutorialEntity>()
        keys.forEach { gameVersionID ->
            val response = OzoneLayer.gameService.fetchGameDetail(gameVersionID)
            val tourGuide = response.value?.game?.tour_guide
            val tutorialEntity = GameLoadingTutorialEntity.fromString(tourGuide)
            if (tutorialEntity != null) {
                map[gameVersionID] = tutorialEntity
            }

        }
        // Reports success even when the map is empty or some keys are missing.
        return Result.success(map)
    }
}
