/*
 * Provides the navigation actions available from the game-history screen, each delegating to
 * MobileNavigationDirections, where the destinations and argument handling live.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.navigation.NavDirections
import com.ll.avatar.mobile.MobileNavigationDirections

/**
 * The private constructor means callers reach these actions only through the companion functions.
 */
class GameHistoryFragmentDirections private constructor() {
    companion object {
        /**
         * displaySource defaults to "", so callers may pass only userId and source.
         */
        fun qrCodeNavigateToUserPage(
            userId: String,
            source: String,
            displaySource: String = "",
        ): NavDirections = MobileNavigationDirections.qrCodeNavigateToUserPage(userId, source, displaySource)

        fun actionToSplashPage(): NavDirections = MobileNavigationDirections.actionToSplashPage()

        fun actionSplashToCreateRole(): NavDirections = MobileNavigationDirections.actionSplashToCreateRole()

        fun navigateToSingleHome(): NavDirections = MobileNavigationDirections.navigateToSingleHome()
    }
}
