/*
 * Reacts to squad events in the bottom panel by posting local system messages, refreshing the
 * countdown, or showing and clearing a preload error dialog. Each message post suspends until the
 * posted message reaches the Received state. The fragment's errorDialog is the shared slot that
 * the dialog buttons and the success path reset.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.entity.CountDownEvent
import com.ll.avatar.mobile.squad.entity.GameLoadFinishEvent
import com.ll.avatar.mobile.squad.entity.SquadEvent
import com.ll.avatar.mobile.squad.entity.WelcomeEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.IMMessageStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Any exception is logged instead of thrown to the caller, including a flow that ends before a
 * Received message appears.
 */
internal suspend fun SquadBottomPanelFragment.handleIMEvent(squadEvent: SquadEvent) {
    try {
        when (squadEvent) {
            is WelcomeEvent -> {
               val welcomeMsg = getString(R.string.message_wish_happy)
                // If sendLocalSystemMsg returns null, the wait is skipped; otherwise first
                // suspends until a message matches the collector predicate.
                mSquadViewModel.sendLocalSystemMsg(welcomeMsg)
                    ?.first(welcomeMsgCollector())
            }
            is CountDownEvent -> {
                refreshCountDownMsg(squadEvent.seconds)
            }
            is GameLoadFinishEvent -> {
                if (squadEvent.exception != null) {
                    // Only one error dialog is shown at a time: a repeated failure while one is
                    // showing returns without opening another.
                    if (errorDialog != null) return
                    // Retry dismisses the dialog and re-runs the preload check; leave clears the
                    // slot and leaves the squad on the fragment's lifecycle scope.
                    errorDialog = DialogUtils.showCommonDialog(
                        this,
                        iconText = "🚧️",
                        title = getString(R.string.download_download_failed),
                        desc1 = getString(R.string.download_suggest_check_network),
                        buttonContent = getString(R.string.loadpage_retry),
                        cancelContent = getString(R.string.party_leave_party),
                        onClickButton = retryClick(this),
                        onClickCancel = leaveClick(this)
                    )
                } else {
                    mSquadViewModel.sendLocalSystemMsg(getString(R.string.message_load_complete))
                        ?.first(loadMsgCollector())
                    // dismiss error dialog because if it show
                    errorDialog?.dismissAllowingStateLoss()
                    // Clearing the slot lets a later failure show a fresh dialog.
                    errorDialog = null
                }
            }
            else -> {
            }
        }
    } catch (e: Exception) {
        LoggerUtil.error(TAG, "handleIMEvent >>> error!", e)
    }
}

/** Waits until the local welcome message is stored and published. */
internal fun welcomeMsgCollector(): suspend (IMMsg) -> Boolean = { it.local_status == IMMessageStatus.Received }

/** Waits until the local load-complete message is stored and published. */
internal fun loadMsgCollector(): suspend (IMMsg) -> Boolean = { it.local_status == IMMessageStatus.Received }

/** Retries the failed game preload. */
internal fun retryClick(fragment: SquadBottomPanelFragment): (DialogFragment) -> Unit = {
    it.dismiss()
    fragment.errorDialog = null
    fragment.mSquadViewModel.checkPreloadStatus()
}

/** Leaves the squad after a failed game preload. */
internal fun leaveClick(fragment: SquadBottomPanelFragment): (DialogFragment) -> Unit = {
    fragment.errorDialog = null
    fragment.lifecycleScope.launch { fragment.mSquadViewModel.leaveSquad() }
}
