/*
 * Navigation factory for the avatar splash screen. Each function returns the NavDirections built
 * by the same-named function on MobileNavigationDirections, so this class only forwards and adds
 * no destinations of its own.
 */
package com.ll.avatar.mobile.splash.avatar

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class SplashAvatarFragmentDirections private constructor() {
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
