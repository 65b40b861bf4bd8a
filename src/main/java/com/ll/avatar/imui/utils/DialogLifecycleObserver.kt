package com.ll.avatar.imui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ll.avatar.imui.dialog.BottomDialog

/**
 * Dismisses a bottom dialog when the lifecycle it was shown in is destroyed.
 */
class DialogLifecycleObserver(private val dialog: BottomDialog) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        dialog.dismiss()
    }
}
