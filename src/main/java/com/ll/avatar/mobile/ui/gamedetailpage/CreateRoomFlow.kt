/*
 * Creates a private squad for the page's game, letting only one attempt run at a time: claim the
 * flag, run the eligibility check, request the squad, then handle the result on Main and release
 * the flag.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.appcompat.app.AppCompatActivity

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.utils.CreateRoomHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createRoomFlow(fragment: GameDetailPageFragment) {
    // compareAndSet claims the flag atomically, so a second tap during a running creation finds it
    // true and returns at once.
    if (!fragment.isCheckCreating.compareAndSet(false, true)) return

    val gameId = fragment.gameId
    val isEnable =
        CreateRoomHelper.checkCanCreateRoom(
            gameId,
            fragment.squadViewModel,
            fragment.matchViewModel,
            fragment.splashViewModel,
            fragment.childFragmentManager,
            fragment.requireActivity() as AppCompatActivity,
        )
    // Each exit must clear the flag, or every later tap would be ignored.
    if (!isEnable) {
        fragment.isCheckCreating.set(false)
        return
    }

    val supportWatch = fragment.viewModel.gameData.value?.supportWatch
    val ret = fragment.squadViewModel.createSquad(
        gameId = gameId,
        squadType = SquadType.TEAM_TYPE_PRIVATE,
        supportAudience = supportWatch,
    )
    // Handling touches the fragment's context and UI, so it runs on Main; the flag is released
    // only after it returns.
    withContext(Dispatchers.Main) { handleCreateRoomResult(fragment, ret) }
    fragment.isCheckCreating.set(false)
}
