/*
 * Gives this fragment's navigation graph entry access to the app-wide actions by forwarding each
 * call unchanged to MobileNavigationDirections.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor means only the companion's functions are used.
 */
class SquadNameChangeFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource defaults to an empty string. userId and source are passed through as given.
     */
    fun qrCodeNavigateToUserPage(
      
      userId: String,
      source: String,
      displaySource: String = ""
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
