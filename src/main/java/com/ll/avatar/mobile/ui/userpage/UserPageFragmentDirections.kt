/*
 * Builds the navigation actions available from the user page. One local action returns to the
 * contact screen by its own resource id. The other four are global actions that pass their
 * arguments unchanged to MobileNavigationDirections. The private constructor leaves the companion
 * object as the only way to reach them.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections
import com.ll.avatar.mobile.R

class UserPageFragmentDirections private constructor() {
  companion object {
    /**
     * This action carries no arguments, so the destination receives an empty argument set.
     */
    fun popToContactFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.popToContactFragment)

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
