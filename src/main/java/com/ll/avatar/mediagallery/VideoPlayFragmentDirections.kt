/*
 * Navigation shortcuts from the video screen, each forwarding its arguments unchanged to the
 * matching global action in MobileNavigationDirections. The private constructor means callers use
 * only these companion functions.
 */
package com.ll.avatar.mediagallery

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class VideoPlayFragmentDirections private constructor() {
  companion object {
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source,
        displaySource)

    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections = MobileNavigationDirections.actionSplashToCreateRole()

    fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
  }
}
