/*
 * Navigation actions exposed for the focus screen, each forwarding to MobileNavigationDirections
 * with the same arguments. The private constructor leaves the companion as the only entry point.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class SquadFocusFragmentDirections private constructor() {
  companion object {
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections = MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
