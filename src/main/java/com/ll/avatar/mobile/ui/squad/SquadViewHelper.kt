/*
 * Turns the results of squad operations into UI reactions. Error codes become toast text, and some
 * failures instead open dialogs, run an update check, navigate, or call back to the caller. Both
 * result handlers send successes to tryGoToSquadFragment, which waits for the joined squad to
 * appear in the squad flow before it opens the squad page. Failures they do not handle become
 * toasts through toastInviteMessage and transCode2Text. inviteToPlay first asks the squad service
 * for the invitee's state and then picks a toast, the game chooser dialog, or the caller's invite
 * callback.
 */
package com.ll.avatar.mobile.ui.squad

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult
import com.ll.avatar.mobile.ui.gamechoose.GameChooseFragment
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.ui.utils.ToastUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadError
import com.obvivia.kmpozonelayer.domain.squad.api.InviteState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * A null error or any unlisted code falls back to the generic network error text, so a successful
 * result also maps to that message.
 */
fun FetchResult<*>.transCode2Text(context: Context): String {
    val id = when(error?.errorCode) {
        SquadError.SQUAD_MEMBER_FULL -> R.string.toast_party_full
        SquadError.SQUAD_NOT_MEMBER -> R.string.partyRemind_he_left
        SquadError.ERR_USER_ALREADY_IN_THE_SQUAD -> R.string.toast_have_joined
        SquadError.REJECT_JOIN_PLAYING_SQUAD -> R.string.toast_gaming_cannot_invite
        // Both the private-room code and the blacklist code show the same "party has changed"
        // message.
        SquadError.SQUAD_ROOM_SET_PRIVATE, SquadError.USER_IN_BLACK_LIST -> R.string.toast_party_have_change
        SquadError.SQUAD_NOT_EXIST -> R.string.toast_party_have_dissolved
        SquadOperaResult.ERR_YOU_ARE_IN_MATCH -> R.string.party_you_are_matching
        else -> R.string.common_network_error

    }
    return context.getString(id)
}

object SquadViewHelper {
    /**
     * On failure, only the listed codes get their special handling and all other codes get a
     * toast. On success, the handler navigates to the target squad unless isHandleUp is set.
     */
    @NetworkCheck
    fun dealJoinAndAcceptResult(
        fragment: Fragment,
        result: FetchResult<*>,
        squadData: SquadData?,
        targetSquadID: String,
        isHandleUp: Boolean = false,
        onCreateRoom: (() -> Unit)? = null
    ) {
        if (result.isFailure) {
            // The failure branches call requireActivity and findNavController, which need an
            // attached fragment, so a detached fragment drops the result silently.
            if (!fragment.isAdded) {
                return
            }

            when (result.error?.errorCode) {
                SquadOperaResult.ERR_UPDATE_ENGINE -> {
                    fragment.lifecycleScope.launch {
                        // The host activity must be an AppCompatActivity for this cast to succeed.
                        VersionHelper.checkAndShowUpdateDialog(fragment.requireActivity() as AppCompatActivity)
                    }
                }
                SquadOperaResult.ERR_YOU_ARE_IN_TARGET_SQUAD -> {
                    // The user is already in the target squad, so the handler just opens the squad
                    // page.
                    fragment.findNavController()
                        .navigate(
                            resId = R.id.squadFragment,
                            args = null,
                            navOptions = NavUtils.navVerticalOptions
                        )
                }
                SquadOperaResult.ERR_YOU_ARE_PLAYING_GAME -> {
                    DialogUtils.showReconnectedDialog(fragment, squadData)
                }
                SquadOperaResult.ERR_IN_OTHER_SQUAD -> {
                    DialogUtils.showInOtherSquadTipsDialog(fragment)
                }
                SquadError.SQUAD_NO_AVAILABLE_4_QUICK_JOIN, SquadOperaResult.ERR_NO_MORE_SQUAD_TO_JOIN -> {
                    // When no squad can be joined, the caller's room-creation callback runs. If
                    // the caller passed no callback, nothing happens and no toast is shown.
                    onCreateRoom?.invoke()
                }
                else -> {
                    toastInviteMessage(fragment.requireActivity(), result)
                }
            }
        } else if (!isHandleUp) {
            tryGoToSquadFragment(fragment, targetSquadID)
        }
    }

    fun toastInviteMessage(activity: Activity, ret: FetchResult<*>) {
        ToastUtils.normal(activity, ret.transCode2Text(activity))
    }

    /**
     * Navigation happens only when the fragment's host is a MainActivity and is otherwise skipped.
     * The coroutine runs in the activity's scope, so it keeps running after the fragment goes
     * away.
     */
    private fun tryGoToSquadFragment(fragment: Fragment, targetSquadID: String) {
        val activity = fragment.activity
        if (activity != null && activity is MainActivity) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Wait up to 3s for the target squad to arrive, then open the squad page
                withTimeout(3000) {
                    // Emissions whose value or data is null never match, so the wait continues
                    // until the squad ID equals the target. If no match arrives within 3000 ms,
                    // the timeout cancels the coroutine and no navigation happens.
                    SquadModule.get().squadFlow.first { it?.data?.squadId == targetSquadID }
                    withContext(Dispatchers.Main) {
                        // This check keeps a second squad page from being pushed when the squad
                        // page is already showing.
                        if (activity.navController.currentDestination?.id != R.id.squadFragment) {
                            activity.navController.navigate(
                                resId = R.id.squadFragment,
                                args = null,
                                navOptions = NavUtils.navVerticalOptions
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike dealJoinAndAcceptResult, every failure here becomes a toast with no special codes,
     * and the toast is skipped when the fragment has no activity.
     */
    fun dealJoinBeAudienceResult(beAudienceRet: FetchResult<EmptyModel>, squadId: String, fragment: Fragment, isHandleUp:Boolean = false) {
        if (beAudienceRet.isSuccess) {
            if (isHandleUp) {
                return
            }
            tryGoToSquadFragment(fragment, squadId)
        } else {
            val activity = fragment.activity ?: return
            toastInviteMessage(activity, beAudienceRet)
        }
    }

    // 邀请玩家
    suspend fun inviteToPlay(
        context: Context,
        inviteeUserId: String,
        fragmentManager: FragmentManager,
        inviteJoinCurrentSquad: suspend () -> Unit
    ) {
        // 邀请玩家加入
        when (OzoneLayer.squadService.checkInviteState(inviteeUserId)) {
            InviteState.INVITE_STATE_JOINED -> {
                val string = context.getString(R.string.toast_have_joined)
                ToastUtils.normal(context, string)
            }

            // Opens the game chooser as a dialog and passes the invitee under the "inviteeUserId"
            // argument key. showNow commits the transaction immediately, so this branch must run
            // on the main thread.
            InviteState.INVITE_STATE_CAN_CREATE_INVITE -> {
                // 邀请流程
                GameChooseFragment().apply {
                    arguments = bundleOf(
                        "inviteeUserId" to inviteeUserId
                    )
                    showNow(fragmentManager, null)
                }
            }

            InviteState.INVITE_STATE_TA_GAMING -> {
                val string = context.getString(R.string.toast_he_playing_cannot_invite)
                ToastUtils.normal(context, string)

            }

            InviteState.INVITE_STATE_TEAM_FULL -> {
                val string = context.getString(R.string.toast_player_full_cannot_invite)
                ToastUtils.normal(context, string)

            }

            InviteState.INVITE_STATE_TEAM_GAMING -> {
                val string = context.getString(R.string.toast_gaming_cannot_invite)
                ToastUtils.normal(context, string)

            }

            InviteState.INVITE_STATE_CAN_INVITE -> {
                // This is the only state that runs the caller's callback, and inviteToPlay
                // suspends until the callback finishes.
                inviteJoinCurrentSquad()
            }

            else -> {
                // Any other state, including an unknown one, shows the generic network error and
                // logs the failed check.
                val string = context.getString(R.string.common_network_error)
                ToastUtils.normal(context, string)
                LoggerUtil.error("inviteToPlay", "inviteToPlay >>> click llInvite load checkInviteState is INVITE_STATE_UNKNOWN")
            }
        }
    }
}
