package com.ll.avatar.imui.utils

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses a dialog fragment when the screen that showed it is destroyed.
 */
class ParentLifecycleObserver(private val dialog: DialogFragment) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
