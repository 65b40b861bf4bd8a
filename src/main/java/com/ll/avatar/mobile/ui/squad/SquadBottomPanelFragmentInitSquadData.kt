/*
 * Waits 200 milliseconds before refreshing the squad view.
 */
package com.ll.avatar.mobile.ui.squad

import kotlinx.coroutines.delay

private suspend fun SquadBottomPanelFragment.initSquadData() {
    delay(200)
    refreshSquadView()
}
