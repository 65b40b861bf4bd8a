/*
 * Holds a process-wide, thread-safe map from game id to color int in the companion object;
 * getColor returns null for an id that was never put.
 */
package com.ll.avatar.mobile.utils

import java.util.concurrent.ConcurrentHashMap

class GameColorCache {
    companion object {
        val instance: GameColorCache = GameColorCache()
        val gameColorMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

        fun putColor(gameId: String, color: Int) {
            gameColorMap[gameId] = color
        }

        fun containColor(gameId: String): Boolean {
            return gameColorMap.containsKey(gameId)
        }

        fun getColor(gameId: String): Int? {
            return gameColorMap[gameId]
        }
    }
}
