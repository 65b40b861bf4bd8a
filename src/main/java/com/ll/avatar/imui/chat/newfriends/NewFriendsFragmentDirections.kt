/*
 * Exposes the navigation actions reachable from the new-friends screen. Each factory forwards to
 * the matching MobileNavigationDirections function, so destinations and argument handling are
 * defined there.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class NewFriendsFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource is an empty string when callers omit it.
         */
        fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = ""): NavDirections =
            MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

        fun actionToSplashPage(): NavDirections =
            MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections =
            MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
    }
}
