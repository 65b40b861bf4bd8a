/*
 * Guards the flow that opens the create-room dialog, and routes to the match screen that fits the
 * current match. createRoomInFragment runs checkCanCreateRoom, which checks in turn
 * ReconnectHelper, VersionHelper, an ongoing match and squad membership. It then leaves the squad
 * and shows the dialog on the main thread. The shared isCheckCreating flag lets only one such flow
 * run at a time, and it is released on an early exit, on an exception, or when the dialog calls
 * onCreateRoomEnd. openMatchPage reads the latest match data and navigates by match mode and
 * state.
 */
package com.ll.avatar.mobile.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.ui.utils.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CreateRoomHelper {

    /**
     * Set while a create-room check or dialog is in progress. It is cleared when the check fails
     * or does not finish, or when the dialog is dismissed.
     */
    private val isCheckCreating = AtomicBoolean(false)

    /**
     * callBack is only handed to the dialog; no failed or rejected path ever calls it.
     */
    suspend fun createRoomInFragment(
        gameId: String? = null,
        squadViewModel: SquadViewModel?,
        matchViewModel: GameMatchViewModel?,
        splashViewModel: SplashViewModel?,
        fragment: Fragment?,
        callBack: (Boolean) -> Unit = {}
    ) {
        // A repeated call during a running check or an open dialog returns without doing anything,
        // and callBack is not invoked.
        // Checked and set together, before the suspending check, so calls made while it runs,
        // from any thread, are rejected.
        if (!isCheckCreating.compareAndSet(false, true)) {
            return
        }
        // Tells the finally block whether the dialog now owns the flag. Only once
        // showCreateRoomDialog has returned is the release left to onCreateRoomEnd.
        var dialogShown = false
        try {
            // A null fragment throws here, but the finally block still clears the flag, so later
            // calls are not blocked.
            val fm = fragment!!.childFragmentManager
            val activity = fragment.requireActivity() as AppCompatActivity
            val canCreateRoom =
                checkCanCreateRoom(gameId, squadViewModel, matchViewModel, splashViewModel, fm, activity)
            if (!canCreateRoom) {
                // Returning from inside try still runs finally, which releases the flag.
                return
            }
            // The Boolean result of leaveSquad is ignored here; the dialog is shown whatever it
            // returns.
            squadViewModel!!.leaveSquad()
            // The dialog is shown on the main thread. dialogShown is set inside the same block, so
            // if showCreateRoomDialog throws it stays false and finally resets the flag.
            withContext(Dispatchers.Main) {
                DialogUtils.showCreateRoomDialog(fragment, callBack = callBack, onCreateRoomEnd = {
                    isCheckCreating.set(false)
                })
                dialogShown = true
            }
        } finally {
            if (!dialogShown) {
                isCheckCreating.set(false)
            }
        }
    }

    /**
     * 创建房间之前的检测，每次创建房间都需要检测是否可以创建
     */
    suspend fun checkCanCreateRoom(
        gameId: String? = null,
        squadViewModel: SquadViewModel?,
        matchViewModel: GameMatchViewModel?,
        splashViewModel: SplashViewModel?,
        fm: FragmentManager?,
        activity: AppCompatActivity?
    ): Boolean {
        // The checks run in this order and the first one that fails ends the check with false. A
        // null activity throws before any check runs.
        if (ReconnectHelper.checkCanReconnect(activity!!)) {
            return false
        }
        if (VersionHelper.checkAndShowUpdateDialog(activity, true).isNeedUpdate()) {
            return false
        }
        //正在匹配中
        if (matchViewModel!!.hasMatch()) {
            // An ongoing match blocks room creation, and the user is told why with a toast.
            ToastUtils.normal(activity, activity.getString(R.string.party_you_are_matching))
            return false
        }
        // Outside a squad, creation is allowed at once; inside one, the result of leaving the
        // squad decides it.
        if (!squadViewModel!!.isInSquad()) {
            return true
        }
        return squadViewModel.leaveSquad()
    }

    fun openMatchPage(activity: MainActivity) {
        // Reads the current value of matchDataFlow; when it is null, nothing happens.
        val matchInfo = GameMatchModule.get().matchDataFlow.value
        matchInfo?.apply {
            // Team matches always open the squad screen, whatever matchState is.
            if (matchMode == MatchMode.TEAM_MATCH) {
                activity.navController.navigate(
                    R.id.squadFragment,
                    null,
                    NavUtils.navVerticalOptions
                )
            } else {
                when (matchState) {
                    ClientMatchStatus.NONE, ClientMatchStatus.MATCHING -> {
                        // Navigation is skipped while the single-match or confirm screen is
                        // current, so the same destination is not pushed on top of itself.
                        if (activity.navController.currentDestination?.id != R.id.singleMatchFragment &&
                            activity.navController.currentDestination?.id != R.id.matchConfirmFragment) {
                            activity.navController.navigate(
                                R.id.singleMatchFragment,
                                null,
                                NavUtils.navVerticalOptions
                            )
                        }
                    }
                    // Once members must get ready, the confirm screen opens unless it is already
                    // current; other states do nothing.
                    ClientMatchStatus.WAIT_MEMBER_READY -> {
                        if(activity.navController.currentDestination?.id != R.id.matchConfirmFragment) {
                            activity.navController.navigate(
                                R.id.matchConfirmFragment,
                                null,
                                NavUtils.navVerticalOptions
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
