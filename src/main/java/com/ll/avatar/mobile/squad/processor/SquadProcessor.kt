/*
 * Contract for one processing step, which updates storage and then decides whether to continue the
 * given chain.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage

interface SquadProcessor {

    suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    )
}
