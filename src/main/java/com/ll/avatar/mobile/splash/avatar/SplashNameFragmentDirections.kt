/*
 * Navigation factory for the name splash screen. It has the same four forwards to
 * MobileNavigationDirections as the avatar screen, plus one action of its own.
 */
package com.ll.avatar.mobile.splash.avatar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections
import com.ll.avatar.mobile.R

class SplashNameFragmentDirections private constructor() {
  companion object {
    /**
     * Unlike the forwards below, this action is built locally, and ActionOnlyNavDirections carries
     * only the action id with no arguments.
     */
    fun createRoleToSingleHome(): NavDirections =
        ActionOnlyNavDirections(R.id.create_role_to_single_home)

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
