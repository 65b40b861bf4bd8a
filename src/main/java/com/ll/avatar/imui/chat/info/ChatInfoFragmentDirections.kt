/*
 * Lists the navigation actions the chat info screen can start. Each one delegates to
 * MobileNavigationDirections, so its destination and arguments come from that shared graph. The
 * private constructor leaves the companion functions as the only entry point.
 */
package com.ll.avatar.imui.chat.info

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class ChatInfoFragmentDirections private constructor() {
  public companion object {
    /**
     * displaySource defaults to an empty string and is passed through unchanged.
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

    public fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
