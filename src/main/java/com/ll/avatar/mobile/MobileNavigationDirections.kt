/*
 * Builds NavDirections values that pair a navigation action id with its argument Bundle. The
 * private constructor leaves the companion functions as the only entry point, and only the QR-code
 * route carries arguments.
 */
package com.ll.avatar.mobile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {

    /**
     * The arguments getter builds a fresh Bundle on every read, under the keys userId, source and
     * displaySource. displaySource is an empty string when omitted.
     */
    private data class QrCodeNavigateToUserPage(val userId: String, val source: String, val displaySource: String = ""): NavDirections {
        override val actionId: Int = R.id.qr_code_navigate_to_user_page

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("userId", this.userId)
                result.putString("source", this.source)
                result.putString("displaySource", this.displaySource)
                return result
            }
    }

    companion object {
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = "",
        ): NavDirections  = QrCodeNavigateToUserPage(userId, source, displaySource)

        /**
         * These three actions pass an empty argument set and carry only their action id.
         */
        fun actionToSplashPage(): NavDirections = ActionOnlyNavDirections(R.id.action_to_splash_page)

        fun actionSplashToCreateRole(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_create_role)

        fun navigateToSingleHome(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_single_home)
    }
}
