/*
 * Gives the settings fragment the same four global navigation actions, each forwarded to
 * MobileNavigationDirections. Nothing can create an instance, so callers use only the companion
 * functions.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class SettingFragmentDirections private constructor() {
  companion object {
    /**
     * Forwards the user id, source and optional displaySource to the global user page action as
     * given.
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
