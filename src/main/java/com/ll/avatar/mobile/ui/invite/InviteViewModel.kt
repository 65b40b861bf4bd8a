/*
 * Holds invite-code verification for the invite screen: verifyInviteCode logs the given code and
 * returns a nullable InviteErr.
 */
package com.ll.avatar.mobile.ui.invite

import androidx.lifecycle.ViewModel
import com.ll.avatar.lib.utils.LoggerUtil

class InviteViewModel constructor (
) : ViewModel() {
    private val TAG = "InviteViewModel"

    suspend fun verifyInviteCode(inviteCode: String): InviteErr? {
        LoggerUtil.info("$TAG >>> verifyInviteCode: inviteCode=$inviteCode")

        return null
    }
}
