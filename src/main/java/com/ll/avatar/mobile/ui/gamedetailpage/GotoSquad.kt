/*
 * Suspends until the squad module's flow yields the squad with the given id, then opens the squad
 * page on Main.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.SquadModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun gotoSquad(fragment: GameDetailPageFragment, squadId: String) {
    // first stops collecting after the first match, so later emissions are ignored.
    SquadModule.get().squadFlow
        .first { result: SquadInfoResult? -> matchesSquadId(result, squadId) }
    withContext(Dispatchers.Main) { navigateToSquad(fragment) }
}
