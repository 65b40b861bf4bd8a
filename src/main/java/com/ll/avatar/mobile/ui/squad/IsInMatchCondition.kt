package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.match.GameMatchModule

// 是否在匹配中
class IsInMatchCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        // Any non-null match data counts as matching in progress.
        return GameMatchModule.get().matchDataFlow.value != null
    }

    override fun code() = 105
}
