/*
 * Exposes navigation actions for the dev navigation list screen. Each function only forwards to
 * the matching global action in MobileNavigationDirections and returns that NavDirections
 * unchanged.
 */
package com.ll.avatar.mobile.ui.dev

import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections

class NavigationListFragmentDirections private constructor() {
  companion object {
    /**
     * The user id, source and display source are forwarded in the same order, and displaySource is
     * optional for callers.
     */
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(
      userId, source, displaySource
    )

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
