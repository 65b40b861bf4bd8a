/*
 * Exposes navigation actions for the text edit screen by forwarding each call unchanged to
 * MobileNavigationDirections, so callers get the same NavDirections as the shared global actions.
 */
package com.ll.avatar.mobile.ui.textedit

import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections

class TextEditFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to an empty string when the caller omits it.
         */
        fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = ""): NavDirections =
            MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

        fun actionToSplashPage(): NavDirections =
          MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections =
          MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections =
          MobileNavigationDirections.navigateToSingleHome()
    }
}
