/*
 * Waits for the squad flow to report the new squad, then opens the squad screen and closes the
 * dialog.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.SquadModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first

/**
 * 跳转战队页面
 *
 * @receiver CreateRoomDialog
 * @param squadId String
 */
internal suspend fun CreateRoomDialog.gotoSquadFragmentWithTimeout(squadId: String) {
    // After 3000 ms a TimeoutCancellationException reaches the caller: nothing navigates and the
    // dialog is not dismissed.
    withTimeout(3000L) {
        // Suspends until an emission whose squadId equals the given id; null emissions and other
        // squads are skipped.
        SquadModule.get().squadFlow.first {
            it?.data?.squadId == squadId
        }
        withContext(Dispatchers.Main) {
            // Navigation happens only while the dialog is still shown, but dismiss runs either
            // way.
            if (isVisible) {
                findNavController().navigate(
                    R.id.squadFragment, null, NavUtils.navVerticalOptions
                )
            }
            dismiss()
        }
    }
}
