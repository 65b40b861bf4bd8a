/*
 * Thin wrapper that exposes the global navigation actions under this screen's name. Each function
 * forwards its arguments unchanged to MobileNavigationDirections, and the private constructor
 * leaves only the companion functions usable.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class VersionUpdateFragmentDirections private constructor() {
  companion object {
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
