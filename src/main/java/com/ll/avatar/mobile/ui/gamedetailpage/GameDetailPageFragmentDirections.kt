/*
 * Lists the navigation actions reachable from the game detail page, and each passes its arguments
 * straight to MobileNavigationDirections. The private constructor means the companion functions
 * are the only way in.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class GameDetailPageFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource may be omitted by callers and is then forwarded as its default.
     */
    public fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String =
        ""): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId,
        source, displaySource)

    public fun actionToSplashPage(): NavDirections =
        MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
