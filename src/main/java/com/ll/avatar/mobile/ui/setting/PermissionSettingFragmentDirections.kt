/*
 * Forwards each navigation request to the matching MobileNavigationDirections factory, so this
 * fragment can use the shared actions without declaring its own.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor means instances cannot be created; callers use only the companion
 * functions.
 */
class PermissionSettingFragmentDirections private constructor() {
    companion object {
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = ""
        ): NavDirections {
            // userId, source and displaySource are passed through unchanged and in the same order.
            return MobileNavigationDirections.qrCodeNavigateToUserPage(
                userId, source, displaySource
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
