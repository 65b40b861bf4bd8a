/*
 * Exposes the navigation actions available from this destination. Each one forwards its arguments
 * unchanged to the matching MobileNavigationDirections function, and the private constructor
 * leaves the companion as the only entry point.
 */
package com.ll.avatar.mobile.ui.gamechoose

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class GameChooseFragmentDirections private constructor() {
  companion object {
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
