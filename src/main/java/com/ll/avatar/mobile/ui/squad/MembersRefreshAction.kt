/*
 * On a local mute change, waits 200 ms and then passes the current squad member list to the
 * fragment, if that list is not null.
 */
package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.LocalMuteInfo
import com.ll.avatar.mobile.squad.SquadModule
import kotlinx.coroutines.delay

private class MembersRefreshAction(private val fragment: SquadFragment) : suspend (LocalMuteInfo) -> Unit {
    override suspend fun invoke(localMuteInfo: LocalMuteInfo) {
        // Wait briefly before re-reporting the current squad members
        delay(200)
        SquadModule.get().membersFlow.value?.run {
            fragment.updateSquadMembersData(this)
        }
    }
}
