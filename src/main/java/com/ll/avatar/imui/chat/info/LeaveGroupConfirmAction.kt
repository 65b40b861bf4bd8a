package com.ll.avatar.imui.chat.info

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.aspectj.NetworkCheck
import kotlinx.coroutines.launch

internal class LeaveGroupConfirmAction(private val owner: ChatInfoFragment) :
    (DialogFragment) -> Unit {
    // Without a network connection the NetworkCheck aspect shows a toast instead of running this
    @NetworkCheck
    override fun invoke(it: DialogFragment) {
        // Runs on the fragment's lifecycle scope, so the job is cancelled when that fragment is
        // destroyed.
        owner.lifecycleScope.launch { owner.realLeaveGroup() }
    }
}
