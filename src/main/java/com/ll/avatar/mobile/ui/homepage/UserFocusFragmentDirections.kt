/*
 * Lists the navigation actions the user focus screen can trigger. Each method only delegates to
 * the global action of the same name in MobileNavigationDirections, which defines the destination
 * and its arguments.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor leaves the companion methods as the only way to use this class.
 */
class UserFocusFragmentDirections private constructor() {
    companion object {
        /**
         * When the caller omits displaySource, it is passed on as an empty value.
         */
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = ""
        ): NavDirections =
            MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
              displaySource)

        fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections =
            MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections =
            MobileNavigationDirections.navigateToSingleHome()
    }
}
