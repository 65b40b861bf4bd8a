/*
 * Holds whenever any current squad exists, including the target squad; squad ids are not compared.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.entity.SquadOperaResult

class IsInOtherSquadCondition : SquadCondition<ClientSquadConditionChain> {
    override suspend fun check(chain: ClientSquadConditionChain): Boolean {
        return chain.currentSquadInfo != null
    }

    override fun code() = SquadOperaResult.ERR_IN_OTHER_SQUAD
}
