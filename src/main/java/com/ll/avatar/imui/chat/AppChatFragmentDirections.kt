/*
 * Exposes navigation actions for the chat fragment, each forwarding its arguments unchanged to
 * MobileNavigationDirections. The private constructor leaves the companion functions as the only
 * entry points.
 */
package com.ll.avatar.imui.chat

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

public class AppChatFragmentDirections private constructor() {
  public companion object {
    /**
     * Callers may omit displaySource, and its default is forwarded unchanged to the shared
     * directions.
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
