/*
 * Caps the wait at 3000 ms; on expiry withTimeout throws and nothing opens.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import kotlinx.coroutines.withTimeout

suspend fun gotoSquadWithTimeout(fragment: GameDetailPageFragment, squadId: String) {
    withTimeout(3000) { gotoSquad(fragment, squadId) }
}
