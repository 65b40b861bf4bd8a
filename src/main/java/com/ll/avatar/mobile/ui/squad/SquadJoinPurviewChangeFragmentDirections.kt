/*
 * Gives this fragment access to global navigation actions by delegating each call to
 * MobileNavigationDirections.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class SquadJoinPurviewChangeFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource defaults to an empty string when callers omit it.
     */
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
