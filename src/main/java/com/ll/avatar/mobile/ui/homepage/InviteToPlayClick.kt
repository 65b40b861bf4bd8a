/*
 * Handles the invite-to-play click in a coroutine tied to the fragment's lifecycle. It first logs
 * the click. If the panel shows a user who is gaming, it shows a toast and stops there. Otherwise
 * it hands the invite to SquadViewHelper, passing a callback bound to this fragment and its
 * context.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.pure_ext.toast
import kotlinx.coroutines.launch

internal class InviteToPlayClick(
    private val fragment: UserFocusFragment,
    private val uiState: State<FocusPanelUIState>
) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Without a context the click does nothing at all, and no analytics event is logged.
            val context = fragment.context ?: return@launch
            // The click is logged before the gaming check, so blocked invites are still counted.
            AvatarAnalytics.instance()
                .onClick("invite", "home_page_focus", mapOf("to_user_id" to fragment.pageRoleId()))
            // A user who is currently in a game cannot be invited
            if (uiState.value is FocusPanelUIState.UserFocusPanelUIState && (uiState.value as FocusPanelUIState.UserFocusPanelUIState).isGaming) {
                fragment.toast(fragment.getString(R.string.toast_he_playing_cannot_invite))
                return@launch
            }

            SquadViewHelper.inviteToPlay(
                context,
                fragment.pageUserId(),
                fragment.childFragmentManager,
                InviteToPlayCallback(fragment, context)
            )
        }
    }
}
