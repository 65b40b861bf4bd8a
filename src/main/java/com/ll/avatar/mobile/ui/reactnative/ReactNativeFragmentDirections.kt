/*
 * Gives ReactNativeFragment its own entry points for global navigation actions. Each function only
 * forwards to MobileNavigationDirections with the same arguments, and the private constructor
 * leaves the companion as the sole way in.
 */
package com.ll.avatar.mobile.ui.reactnative

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class ReactNativeFragmentDirections private constructor() {

    companion object {

        /**
         * displaySource defaults to an empty string when omitted.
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
