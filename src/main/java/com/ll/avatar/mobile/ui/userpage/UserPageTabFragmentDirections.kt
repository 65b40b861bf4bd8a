/*
 * Builds the navigation actions available from the user page tab. Each of the four actions passes
 * its arguments unchanged to MobileNavigationDirections. Unlike UserPageFragmentDirections, it has
 * no pop-to-contact action.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections

class UserPageTabFragmentDirections private constructor() {
  companion object {
    /**
     * displaySource may be left out. It then defaults to an empty string, the same default
     * UserPageTabFragmentArgs applies when the key is absent.
     */
    public fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    public fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    public fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    public fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
