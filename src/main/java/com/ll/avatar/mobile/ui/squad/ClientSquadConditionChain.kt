/*
 * Runs squad conditions in list order against this chain, which carries the current squad data and
 * a target squad id. The first condition whose check returns true stops the run and yields an
 * error with that condition's code.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

/**
 * 附带了客户端状态判断条件的判断链
 */
class ClientSquadConditionChain(
    internal val list: List<SquadCondition<ClientSquadConditionChain>>,
    internal val currentSquadInfo: SquadData?,
    internal val targetSquadId: String = ""
) : ConditionChain {

    override suspend fun checkConditions(): SquadOperaResult<String> {
        list.forEach {
            if (it.check(this)) {
                return SquadOperaResult.Error(it.code())
            }
        }
        // Reached only when no condition matched, which includes an empty list.
        return SquadOperaResult.Success("")
    }
}
