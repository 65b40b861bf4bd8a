/*
 * A stateless function object that dismisses whatever dialog fragment it is passed.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.fragment.app.DialogFragment

object DialogDismisser : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismiss()
    }
}
