package com.ll.avatar.mobile.ui.homepage

import com.galnotra.avatar.unity.models.AvatarUser
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each avatar emitted by the flow to LuaModule's setUserAvatar, in the order the values
 * arrive.
 */
object UserAvatarCollector : FlowCollector<AvatarUser> {
    override suspend fun emit(value: AvatarUser) {
        LuaModule.get().setUserAvatar(value)
    }
}
