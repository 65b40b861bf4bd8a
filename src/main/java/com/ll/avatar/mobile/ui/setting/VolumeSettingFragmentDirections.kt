/*
 * Exposes four navigation actions for the volume settings screen, each forwarding its arguments
 * unchanged to the matching function in MobileNavigationDirections. The private constructor leaves
 * these companion functions as the only entry points.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

class VolumeSettingFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to an empty string when callers omit it.
         */
        fun qrCodeNavigateToUserPage(userId:String, source:String, displaySource:String=""): NavDirections {
            return MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)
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
