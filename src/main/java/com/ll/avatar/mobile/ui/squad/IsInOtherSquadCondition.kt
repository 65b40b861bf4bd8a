package com.ll.avatar.mobile.ui.squad

class IsInOtherSquadCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        // Does not compare ids, so it is also true when already in the target squad.
        return chain.currentSquadInfo != null
    }

    override fun code() = 101
}
