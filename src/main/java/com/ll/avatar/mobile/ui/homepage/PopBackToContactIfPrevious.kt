/*
 * Pops the current screen only when the entry just under it on the back stack is the contact
 * screen; otherwise it does nothing.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.fragment.findNavController
import com.ll.avatar.mobile.R

private fun UserFocusFragment.popBackToContactIfPrevious() {
    val shouldPop = findNavController().previousBackStackEntry
        ?.destination
        ?.id == R.id.contactFragment
    if (shouldPop) {
        findNavController().popBackStack()
    }
}
