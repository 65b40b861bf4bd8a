/*
 * Exposes four navigation actions for the React screen. Each one delegates directly to the
 * same-named factory in MobileNavigationDirections, where the destinations and arguments are
 * defined.
 */
package com.ll.avatar.rn

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * Navigation actions available from the React fragment.
 */
class ReactFragmentDirections private constructor() {
  /**
   * The class constructor is private, so these actions are reached only through the companion.
   */
  companion object {
    /**
     * displaySource defaults to an empty string when callers omit it.
     */
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
