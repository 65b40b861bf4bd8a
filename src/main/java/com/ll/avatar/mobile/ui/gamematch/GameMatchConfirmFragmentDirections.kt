/*
 * Lists the navigation actions reachable from the match confirm screen, each passing its arguments
 * straight to MobileNavigationDirections. Any change to the shared graph's actions therefore
 * applies here too. The private constructor leaves only the companion functions usable, and
 * displaySource defaults to an empty string.
 */
package com.ll.avatar.mobile.ui.gamematch

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class GameMatchConfirmFragmentDirections private constructor() {
  public companion object {
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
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
