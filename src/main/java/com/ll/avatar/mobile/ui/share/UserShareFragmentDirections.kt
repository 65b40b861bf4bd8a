/*
 * Builds the NavDirections used to leave the share screen: one action to the code screen by its
 * own id, while the others delegate to MobileNavigationDirections so that this screen reuses the
 * shared global actions.
 */
package com.ll.avatar.mobile.ui.share

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections
import com.ll.avatar.mobile.R

class UserShareFragmentDirections private constructor() {
    companion object {
        fun actionShareToCode(): NavDirections =
            ActionOnlyNavDirections(R.id.action_share_to_code)

        /**
         * displaySource defaults to an empty string, so callers may pass only userId and source.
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
