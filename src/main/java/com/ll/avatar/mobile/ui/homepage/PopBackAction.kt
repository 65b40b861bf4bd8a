/*
 * Pops the fragment's navigation back stack by one entry.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.fragment.findNavController

class PopBackAction(
    private val fragment: UserFocusFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }
}
