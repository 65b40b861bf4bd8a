/*
 * Navigates from the fragment to the mood destination, using the shared fade navigation options.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R

class OpenMoodAction(
    private val fragment: UserFocusFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController()
            .navigate(R.id.moodFragment, null, NavUtils.navFadeOptions)
    }
}
