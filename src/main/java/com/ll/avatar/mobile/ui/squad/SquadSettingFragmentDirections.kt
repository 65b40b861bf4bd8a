/*
 * Exposes the global navigation actions from MobileNavigationDirections under this fragment's
 * name, so code here can build NavDirections for them. Each function only forwards its arguments
 * and returns the result unchanged.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor means the class is used only through its companion functions.
 */
class SquadSettingFragmentDirections private constructor() {
    companion object {
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = ""
        ): NavDirections {
            return MobileNavigationDirections.qrCodeNavigateToUserPage(
                userId,
                source,
                displaySource
            )
        }

        fun actionToSplashPage(): NavDirections {
            return MobileNavigationDirections.actionToSplashPage()
        }

        fun actionSplashToCreateRole(): NavDirections {
            return MobileNavigationDirections.actionSplashToCreateRole()
        }

        fun navigateToSingleHome(): NavDirections {
            return MobileNavigationDirections.navigateToSingleHome()
        }
    }

}
