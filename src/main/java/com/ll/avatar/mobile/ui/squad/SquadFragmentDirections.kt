/*
 * Builds the squad screen's navigation directions by forwarding each call to
 * MobileNavigationDirections, so the squad fragment gets the same NavDirections objects as the
 * shared navigation graph. The private constructor leaves the companion functions as the only way
 * to use the class.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class SquadFragmentDirections private constructor() {
    companion object {
        /**
         * When displaySource is omitted, its default is passed through to the shared directions.
         */
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = ""
        ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(
            userId,
            source,
            displaySource
        )

        fun actionToSplashPage(): NavDirections =
            MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections =
            MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections =
            MobileNavigationDirections.navigateToSingleHome()
    }
}
