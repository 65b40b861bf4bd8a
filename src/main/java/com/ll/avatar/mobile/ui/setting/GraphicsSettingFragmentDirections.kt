/*
 * Exposes the same app-wide navigation actions for the graphics settings destination. Each
 * function forwards its arguments to MobileNavigationDirections and returns the result, and the
 * private constructor leaves the companion as the only entry point.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class GraphicsSettingFragmentDirections private constructor() {
  companion object {
    /**
     * userId and source are required; displaySource falls back to its default when it is omitted.
     */
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(
        userId,
        source,
        displaySource
    )

    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
