/*
 * Supplies four navigation actions by returning whatever the same-named MobileNavigationDirections
 * function builds. The class cannot be instantiated, so callers use the companion functions
 * directly.
 */
package com.ll.avatar.mobile.ui.dressup

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class DressMainFragmentDirections private constructor() {
  public companion object {
    /**
     * displaySource is optional and becomes an empty string when left out; userId and source are
     * forwarded unchanged.
     */
    @androidx.annotation.CheckResult
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    @androidx.annotation.CheckResult
    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    @androidx.annotation.CheckResult
    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    @androidx.annotation.CheckResult
    public fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
