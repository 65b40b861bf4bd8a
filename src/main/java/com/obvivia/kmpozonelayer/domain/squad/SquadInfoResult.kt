/*
 * Pairs a possibly null squad payload with the local enter or exit state and derives membership
 * flags from that state. A result built without a status counts as KICKED, so it is not in a
 * squad.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadData

/**
 * 队伍信息
 */
data class SquadInfoResult(
    val data: SquadData?,
    var status: EnterOrExitSquadState = EnterOrExitSquadState.KICKED,
) {

    /**
     * Only IN_SQUAD and JOIN_SQUAD give true; for example QUITE gives false and JOIN_SQUAD gives
     * true.
     */
    val isInSquad: Boolean
        get() = !isQuite && !isKicked && !isDismissed && status !== EnterOrExitSquadState.NONE

    val isQuite: Boolean
        get() = status === EnterOrExitSquadState.QUITE

    val isKicked: Boolean
        get() = status === EnterOrExitSquadState.KICKED

    val isDismissed: Boolean
        get() = status === EnterOrExitSquadState.DISMISSED

    val isManualJoin: Boolean
        get() = status === EnterOrExitSquadState.JOIN_SQUAD

    /**
     * 如果加入的队伍不符合，则按照退出队伍处理
     */
    internal fun getValidInSquadStatus(squadId: String): EnterOrExitSquadState? {
        // Gives null when data is null or holds another squadId, so a state is never reported for
        // the wrong squad.
        return if (data?.squadId == squadId) status else null
    }
}
