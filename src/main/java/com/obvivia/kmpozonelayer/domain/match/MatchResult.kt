/*
 * Holds one snapshot of a match: its mode, client status, optional server status and game details,
 * plus two mutable counter flows.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import kotlinx.coroutines.flow.MutableStateFlow

data class MatchResult(
    val mode:MatchMode,
    val clientMatchStatus: ClientMatchStatus,
    val data: MatchStatusResponse? = null,
    val gameDetailInfo: GameDetailInfo? = null,
    val matchWaitTimeFLow: MutableStateFlow<Int> = MutableStateFlow(0),
    val matchReadyCountdownFlow: MutableStateFlow<Int> = MutableStateFlow(0)
){
    /**
     * Set at construction; copy() recomputes it from mode but reuses the same flow objects.
     */
    val isSingleMode: Boolean = mode == MatchMode.SINGLE_MATCH
}
