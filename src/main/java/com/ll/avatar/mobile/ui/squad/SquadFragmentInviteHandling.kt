/*
 * Logs each invite handling type it receives, and pops the fragment's navigation back stack only
 * for HANDLE_UP.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.fragment.findNavController
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.invite.InviteHandleType

internal suspend fun SquadFragment.collectSquadInviteHandleType(
    type: InviteHandleType
) {
    LoggerUtil.info(TAG, "squadInviteHandleTypeFlow collectLatest: $type")
    if (type == InviteHandleType.HANDLE_UP) {
        // Every other type is only logged.
        findNavController().popBackStack()
    }
}
