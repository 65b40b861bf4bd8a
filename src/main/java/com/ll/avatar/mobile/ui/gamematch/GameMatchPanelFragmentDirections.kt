/*
 * Lists the navigation actions reachable from the match panel screen, each passing its arguments
 * straight to MobileNavigationDirections. It mirrors the confirm screen's list, so both stay tied
 * to the same shared actions. Only the companion functions are usable because the constructor is
 * private.
 */
package com.ll.avatar.mobile.ui.gamematch

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class GameMatchPanelFragmentDirections private constructor() {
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
