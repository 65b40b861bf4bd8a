/*
 * Navigation directions for this fragment, each forwarding to the same-named function in
 * MobileNavigationDirections. The constructor is private, so these are reached only through the
 * companion.
 */
package com.ll.avatar.mobile.ui.socialgroup

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class SocialGroupFragmentDirections private constructor() {
  companion object {
    fun qrCodeNavigateToUserPage(userId: String, source: String, displaySource: String = ""):
        NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections =
        MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
