/*
 * Launches the fragment's invite-and-message call for one stored user id in a coroutine tied to
 * the host activity's lifecycle.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class InviteAndMessageAction(
    private val fragment: UserFocusFragment,
    private val numberId: Long
) : Function1<Boolean, Unit> {
    override fun invoke(needRequest: Boolean) {
        // If the fragment has no activity, nothing is launched.
        fragment.activity?.lifecycleScope?.launch {
            fragment.inviteAndSendMessage(numberId)
        }
    }
}
