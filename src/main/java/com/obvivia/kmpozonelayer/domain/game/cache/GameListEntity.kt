/*
 * Wraps a list of games with its creation time in epoch milliseconds, which the cache sees as
 * saveTime.
 */
package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.obvivia.kmpozonelayer.infrastructure.cache.CacheObject
import kotlinx.datetime.Clock

@Suppress("PropertyName")
class GameListEntity(
    val game_list: List<GameInfo>,
    var create_time: Long = Clock.System.now().toEpochMilliseconds()
): CacheObject {
    // The cache's save time is backed by create_time
    override var saveTime: Long
        get() = create_time
        set(value) {
            // Writing saveTime overwrites create_time itself.
            create_time = value
        }

    /**
     * Renders each field on its own line by stripping the leading margin bars.
     */
    override fun toString(): String {
        return """
      |GameDetailEntity [
      |  game_list: $game_list
      |  create_time: $create_time
      |]
      """.trimMargin()
    }
}
