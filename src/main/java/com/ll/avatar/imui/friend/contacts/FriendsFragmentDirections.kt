/*
 * Forwards each of four navigation actions to the shared MobileNavigationDirections, so code in
 * this package can build NavDirections under this fragment's name.
 */
package com.ll.avatar.imui.friend.contacts

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor leaves only the companion functions usable.
 */
class FriendsFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to empty when omitted.
         */
        fun qrCodeNavigateToUserPage(userId: String, source: String,
                displaySource: String = ""): NavDirections {
            return MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)
        }

        fun actionToSplashPage(): NavDirections {
            return MobileNavigationDirections.actionToSplashPage()
        }

        fun actionSplashToCreateRole(): NavDirections {
            return MobileNavigationDirections.actionSplashToCreateRole()
        }

        fun navigateToSingleHome(): NavDirections {
            return MobileNavigationDirections.navigateToSingleHome()
        }
    }
}
