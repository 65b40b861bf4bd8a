/*
 * Declares the game matching API: state flows for the current match data, the game on the match
 * page and the match status, a stream of match events, and suspend calls that start or cancel
 * single and squad matches.
 */
package com.ll.avatar.mobile.match

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.MatchEvent
import com.ll.avatar.mobile.match.entity.GameMatchData
import com.ll.avatar.mobile.match.entity.GameMatchStatus
import com.ll.avatar.lib.module.Module
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface GameMatchModule : Module {

    val matchEventFlow: Flow<MatchEvent>

    /**
     * 当前的匹配信息
     * @see GameMatchData
     */
    val matchDataFlow: StateFlow<GameMatchData?>

    /**
     * 当前匹配页的游戏信息
     * @see GameDetailInfo
     */
    val matchGameFlow: StateFlow<GameDetailInfo?>

    /**
     * 当前匹配的状态
     * @see GameMatchStatus
     */
    val matchStatusFlow: StateFlow<GameMatchStatus>

    fun checkPreloadStatus()

    suspend fun startSingleMatch(gameDetail: GameDetailInfo): Boolean

    suspend fun startSquadMatch(squadId: String): Boolean

    suspend fun cancelSingleMatch(): Boolean

    suspend fun cancelSquadMatch(matchTicketId: String): Boolean


    companion object {

        private var mModule: GameMatchModule? = null

        /**
         * Synchronized so that concurrent first calls create only one GameMatchContainer; later
         * calls return the cached instance.
         */
        @Synchronized
        fun get(): GameMatchModule {
            if (mModule == null) {
                mModule = GameMatchContainer()
            }
            return mModule!!
        }
    }
}
