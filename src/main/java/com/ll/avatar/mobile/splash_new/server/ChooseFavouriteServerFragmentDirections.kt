/*
 * Builds the navigation actions for this fragment by forwarding each call to the matching function
 * on MobileNavigationDirections and returning its NavDirections unchanged. The private constructor
 * leaves only the companion functions usable.
 */
package com.ll.avatar.mobile.splash_new.server

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class ChooseFavouriteServerFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to an empty string when callers pass only userId and source.
         */
        fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = ""): NavDirections {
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
