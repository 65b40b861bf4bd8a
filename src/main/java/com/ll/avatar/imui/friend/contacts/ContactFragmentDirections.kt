/*
 * Gives this screen's navigation actions by forwarding each call to the matching
 * MobileNavigationDirections factory; the private constructor leaves the companion functions as
 * the only entry points.
 */
package com.ll.avatar.imui.friend.contacts

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class ContactFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to an empty string, so callers may pass only userId and source.
         */
        fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = ""): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

        fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections = MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
    }
}
