package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.ensureMMKV
import com.ll.avatar.mobile.squad.entity.reset

/**
 * First step: out of a squad, or in another squad than before, the storage starts over; then the
 * result is published.
 */
class SquadCheckProcessor : SquadProcessor {

    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        val squadId = squadInfoResult?.data?.squadId
        if (squadInfoResult?.isInSquad != true || squadId == null) {
            squadInfoStorage.reset(squadInfoResult)
        } else {
            if (squadInfoStorage.squadFlow.value?.data?.squadId != squadId) {
                squadInfoStorage.reset(squadInfoResult)
            }
            squadInfoStorage.ensureMMKV(squadId)
            squadInfoStorage.squadFlow.tryEmit(squadInfoResult)
        }
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }
}
