/*
 * Exposes global navigation actions for MoodFragment by delegating each one to
 * MobileNavigationDirections, so callers can build NavDirections from this class alone.
 */
package com.ll.avatar.mobile.ui.dressup.mood

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class MoodFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource defaults to an empty string, and all three arguments are passed through
     * unchanged.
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
