/*
 * Forwards the invite code screen's navigation calls to the matching MobileNavigationDirections
 * functions, so this screen reuses the shared graph's global actions instead of defining its own.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class InviteCodeFragmentDirections private constructor() {
  companion object {
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections =
        MobileNavigationDirections.navigateToSingleHome()
  }
}
