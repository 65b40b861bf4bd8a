package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.entity.CountDownEvent
import com.ll.avatar.mobile.squad.entity.GameLoadFinishEvent
import com.ll.avatar.mobile.squad.entity.SquadEvent
import com.ll.avatar.mobile.squad.entity.WelcomeEvent
import kotlinx.coroutines.flow.first

/**
 * Handles one squad IM event. Any exception, including first() finding no match before its flow
 * ends, is logged and swallowed.
 */
private suspend fun SquadBottomPanelFragment.handleIMEvent(squadEvent: SquadEvent) {
    try {
        when (squadEvent) {
            is WelcomeEvent -> {
               val welcomeMsg = getString(R.string.message_wish_happy)
                // A null flow skips waiting. Otherwise this suspends until the flow emits a value
                // that welcomeMsgCollector() accepts.
                mSquadViewModel.sendLocalSystemMsg(welcomeMsg)
                    ?.first(welcomeMsgCollector())
            }
            is CountDownEvent -> {
                refreshCountDownMsg(squadEvent.seconds)
            }
            is GameLoadFinishEvent -> {
                if (squadEvent.exception != null) {
                    // A non-null errorDialog means a failure dialog is already showing, so a
                    // repeated failure does not stack another dialog.
                    if (errorDialog != null) return
                    errorDialog = DialogUtils.showCommonDialog(
                        fragment = this,
                        emoji = "🚧️",
                        title = getString(R.string.download_download_failed),
                        subTitle = getString(R.string.download_suggest_check_network),
                        positiveBtnText = getString(R.string.loadpage_retry),
                        negativeBtnText = getString(R.string.party_leave_party),
                        onPositionBtnClick = retryClick(this),
                        onNegativeBtnClick = leaveClick(this)
                    )
                } else {
                    // On success, the load-complete message is awaited first. Any failure dialog
                    // still showing is dismissed only afterwards.
                    mSquadViewModel.sendLocalSystemMsg(getString(R.string.message_load_complete))
                        ?.first(loadMsgCollector())
                    // dismiss error dialog because if it show
                    errorDialog?.dismissAllowingStateLoss()
                }
            }
            else -> {
            }
        }
    } catch (e: Exception) {
        LoggerUtil.error(TAG, "handleIMEvent >>> error!", e)
    }
}
