/*
 * Wraps the suspending add-friend step as a plain callback, launching it in the fragment's
 * view-lifecycle scope so it ends with the view.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** 加好友 */
internal class AddFriendAction(private val fragment: UserFocusFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.addFriendAndToast()
        }
    }
}
