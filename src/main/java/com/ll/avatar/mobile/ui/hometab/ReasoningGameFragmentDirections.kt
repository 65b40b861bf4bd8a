/*
 * Navigation actions for the reasoning game fragment. Each one forwards, with the same arguments,
 * to the matching function in MobileNavigationDirections. The private constructor leaves the
 * companion object as the only entry point.
 */
package com.ll.avatar.mobile.ui.hometab

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class ReasoningGameFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource defaults to an empty string, so callers may pass only userId and source.
     */
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
