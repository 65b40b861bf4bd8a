/*
 * Exposes the app-wide navigation actions for this screen, with each one delegating unchanged to
 * MobileNavigationDirections. The private constructor leaves only the companion functions usable.
 */
package com.ll.avatar.mobile.ui.invite

import com.ll.avatar.mobile.MobileNavigationDirections

class InviteCodeInputFragmentDirections private constructor() {
    companion object {
        fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = "") =
                MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

        fun actionToSplashPage() = MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole() = MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome() = MobileNavigationDirections.navigateToSingleHome()
    }
}
