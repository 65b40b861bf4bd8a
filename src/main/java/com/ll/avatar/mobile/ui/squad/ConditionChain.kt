/*
 * Declares a suspendable check that returns either a success or an error result carrying a String.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.entity.SquadOperaResult

interface ConditionChain {
    suspend fun checkConditions(): SquadOperaResult<String>
}
