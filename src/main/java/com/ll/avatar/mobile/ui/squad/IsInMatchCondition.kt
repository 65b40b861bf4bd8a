/*
 * Holds whenever the match module's data flow currently holds a non-null value, reading its latest
 * value without waiting.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

// 是否在匹配中
class IsInMatchCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        return GameMatchModule.get().matchDataFlow.value != null
    }

    override fun code() = SquadOperaResult.ERR_YOU_ARE_IN_MATCH
}
