/*
 * Builds the NavDirections used to leave the QR scan screen. The share action is defined here with
 * its own userId argument, while the other routes delegate to MobileNavigationDirections. The
 * private constructor leaves the companion functions as the only entry points.
 */
package com.ll.avatar.mobile.ui.qrcodescan

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ll.avatar.mobile.MobileNavigationDirections
import com.ll.avatar.mobile.R

class QRCodeScanFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same userId compare equal.
   */
  private data class ActionCodeToShare(
    val userId: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_code_to_share

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null userId is stored as a null string under the "userId" key.
        result.putString("userId", this@ActionCodeToShare.userId)
        return result
      }
  }

  companion object {
    fun actionCodeToShare(userId: String? = ""): NavDirections = ActionCodeToShare(userId)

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
