package com.ll.avatar.imui.chat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class InviteActionCallback(
    private val fragment: ChatFragment,
    private val numberId: Long
) : (Boolean) -> Unit {
    /**
     * Runs when the room was created (true), only while the fragment has an activity, and uses that
     * activity's lifecycle scope.
     */
    override fun invoke(value: Boolean) {
        if (value) fragment.activity?.lifecycleScope?.launch {
            fragment.inviteAndSendMessage(numberId)
        }
    }
}
