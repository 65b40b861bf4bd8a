/*
 * Holds the state shown while confirming a match; by default there is no ticket, assignment or
 * game, no players, zero ready and meIsReady false.
 */
package com.ll.avatar.mobile.ui.gamematch

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.api.PlayerInfo

data class MatchConfirmUIState(
    val matchTicketId: String? = null,
    val matchAssignId: String? = null,
    val game: GameDetailInfo? = null,
    val playerList: List<PlayerInfo> = emptyList(),
    val readyPlayerAmount: Int = 0,
    val meIsReady: Boolean = false
)
