package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage

/**
 * Runs the processor at index, handing it a chain that continues with the next one.
 */
class RealSquadProcessChain(
    private val processors: List<SquadProcessor>,
    private val index: Int = 0,
) : SquadProcessChain {

    override suspend fun doProcess(squadInfoResult: SquadInfoResult?, squadInfoStorage: SquadInfoStorage) {
        if (index >= processors.size) return
        processors[index].process(squadInfoResult, squadInfoStorage, RealSquadProcessChain(processors, index + 1))
    }
}
