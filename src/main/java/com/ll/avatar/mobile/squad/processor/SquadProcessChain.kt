/*
 * Contract through which a processor passes the result and storage on to the next step.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage

interface SquadProcessChain {
    suspend fun doProcess(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage
    )
}
