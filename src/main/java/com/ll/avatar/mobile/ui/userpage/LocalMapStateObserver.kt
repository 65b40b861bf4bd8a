/*
 * Refreshes the local user at once if the hub state flow already reports SmapLoaded, and otherwise
 * waits on the map state flow.
 */
package com.ll.avatar.mobile.ui.userpage

import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.SmapLoaded

internal suspend fun observeLocalMapState() {
    if (LuaModule.get().hubStateFlow.value == SmapLoaded) {
        LuaModule.get().updateLocalUser()
    } else {
        LuaModule.get().mapStateFlow.collect(LocalMapStateCollector)
    }
}
