/*
 * Gives the members screen four navigation actions, and each one delegates straight to
 * MobileNavigationDirections, where the destinations and argument handling are defined. The
 * private constructor leaves the companion functions as the only way in.
 */
package com.ll.avatar.imui.members

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class MembersFragmentDirections private constructor() {
  public companion object {
    /**
     * displaySource falls back to an empty string when callers pass only userId and source.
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
