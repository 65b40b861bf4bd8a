/*
 * Suspend wrapper that calls the fragment's updateUnityEvent and does nothing else.
 */
package com.ll.avatar.mobile.ui.squad

internal suspend fun SquadFragment.updateUnityEventOnStart() {
    updateUnityEvent()
}
