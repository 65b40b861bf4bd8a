/*
 * Holds when the current squad is already the target squad.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.entity.SquadOperaResult

class IsAlreadyInCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        val currentSquadInfo = chain.currentSquadInfo
        // With no current squad the left side is null, which matches only a null target id.
        return currentSquadInfo?.squadId == chain.targetSquadId
    }

    override fun code() = SquadOperaResult.ERR_YOU_ARE_IN_TARGET_SQUAD
}
