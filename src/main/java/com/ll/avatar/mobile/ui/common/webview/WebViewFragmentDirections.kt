/*
 * Builds navigation actions from this destination by delegating each factory to the matching
 * global action in MobileNavigationDirections. The private constructor leaves only the companion
 * functions as entry points.
 */
package com.ll.avatar.mobile.ui.common.webview

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class WebViewFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource defaults to an empty string; all three values are passed through unchanged.
     */
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
