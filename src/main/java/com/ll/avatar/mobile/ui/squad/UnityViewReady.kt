/*
 * Once the Unity view is ready, this hooks up the fragment's Unity events.
 */
package com.ll.avatar.mobile.ui.squad

internal suspend fun SquadFragment.unityViewReady() {
    initUnityEvent()
}
