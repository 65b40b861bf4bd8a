/*
 * Runs the activity's startup initializers one after another, in a fixed order from ensureRequest
 * to initShareUrl.
 */
package com.ll.avatar.mobile

internal suspend fun runStartupTasks(activity: MainActivity) {
    activity.apply {
        ensureRequest()
        initInvitePanel()
        initBottomViewRedDot()
        initMessagePanel()
        initIMFriendListener()
        initRN()
        initFloatingWindow()
        initSquadBottomPanel()
        initShareUrl()
    }
}
