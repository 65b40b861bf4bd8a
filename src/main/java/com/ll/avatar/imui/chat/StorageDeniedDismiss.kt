/*
 * Callback that simply dismisses whichever dialog fragment it is given.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.DialogFragment

object StorageDeniedDismiss : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismiss()
    }

}
