/*
 * Exposes the conversation list fragment's navigation actions by forwarding each call to the
 * matching action in MobileNavigationDirections.
 */
package com.ll.avatar.imui.chatlist

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor means this class is used only through its companion functions.
 */
class ConvListFragmentDirections private constructor() {
  companion object {

    /**
     * displaySource is optional for callers.
     */
    fun qrCodeNavigateToUserPage(
      userId: String,
      source: String,
      displaySource: String = "",
    ): NavDirections =
        MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)


    fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

    fun actionSplashToCreateRole(): NavDirections = MobileNavigationDirections.actionSplashToCreateRole()

      fun navigateToSingleHome(): NavDirections  = MobileNavigationDirections.navigateToSingleHome()



  }
}
