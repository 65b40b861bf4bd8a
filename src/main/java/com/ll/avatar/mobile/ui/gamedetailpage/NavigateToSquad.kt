/*
 * Opens the squad destination with vertical transition options from the game detail page.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.navigation.fragment.findNavController

import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R

internal fun navigateToSquad(fragment: GameDetailPageFragment) {
    // Skips navigation when the fragment is no longer visible, such as after leaving the page
    // during the wait.
    if (fragment.isVisible) fragment.findNavController().navigate(
        R.id.squadFragment,
        null,
        NavUtils.navVerticalOptions
    )
}
