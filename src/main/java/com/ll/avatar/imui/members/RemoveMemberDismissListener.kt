/*
 * Serves as a dismiss callback for the remove-member dialog and does nothing when invoked.
 */
package com.ll.avatar.imui.members

import androidx.fragment.app.DialogFragment

internal object RemoveMemberDismissListener : (DialogFragment) -> Unit {

    override fun invoke(dialog: DialogFragment) {

    }
}
