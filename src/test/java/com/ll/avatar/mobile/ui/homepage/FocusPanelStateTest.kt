package com.ll.avatar.mobile.ui.homepage

import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The user focus panel: which panel shows for whom, and when the squad's join bar shows. */
class FocusPanelStateTest {
    private val stranger = FocusPanelUIState.FocusUserModel("u2", 0, "", UserRelationship.STRANGER)
    private val friend = stranger.copy(numberId = 42, userName = "Ann", userRelationship = UserRelationship.FRIEND)
    private val playing = FocusPanelUIState.SquadModel(
        "s1", "room", "Duel", SquadState.TEAM_STATUS_PLAYING, SquadType.TEAM_TYPE_PUBLIC
    )

    private fun state(
        user: FocusPanelUIState.FocusUserModel,
        squad: FocusPanelUIState.SquadModel? = null,
        isMe: Boolean = false,
        squadPage: Boolean = false,
    ) = FocusPageViewModelState(user, squad, isMe, squadPage, true, true, false, true).toUiState()

    @Test
    fun panelFollowsWhoIsShownAndWhere() {
        // Another user not loaded yet gets the empty panel, on a squad page too.
        assertTrue(state(stranger, squadPage = true) is FocusPanelUIState.InitFocusPanelUIState)
        // On a squad page a loaded user gets the owner's mute and move-out panel.
        val squadPanel = state(friend, squadPage = true) as FocusPanelUIState.SquadFocusPanelUIState
        assertTrue(squadPanel.isOwner && squadPanel.muteEnable)
        // My own panel shows before my number id is known, and never with a join bar.
        val mine = state(stranger.copy(userRelationship = UserRelationship.SELF), playing.copy(squadState = SquadState.TEAM_STATUS_WAITING), isMe = true)
        assertFalse((mine as FocusPanelUIState.UserFocusPanelUIState).showSquadBar())
    }

    @Test
    fun joinBarOnlyForAWaitingSquad() {
        val inGame = state(friend, playing) as FocusPanelUIState.UserFocusPanelUIState
        assertTrue(inGame.isGaming)
        assertFalse(inGame.showSquadBar())
        val waiting = state(friend, playing.copy(squadState = SquadState.TEAM_STATUS_WAITING)) as FocusPanelUIState.UserFocusPanelUIState
        assertFalse(waiting.isGaming)
        assertTrue(waiting.showSquadBar())
        assertFalse((state(friend) as FocusPanelUIState.UserFocusPanelUIState).showSquadBar())
    }
}
