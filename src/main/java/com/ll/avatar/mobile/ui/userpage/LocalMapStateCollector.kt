/*
 * A flow collector for local map states that asks the Lua module to refresh the local user only on
 * SmapLoaded and ignores every other state.
 */
package com.ll.avatar.mobile.ui.userpage

import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.SmapLoaded

import kotlinx.coroutines.flow.FlowCollector

object LocalMapStateCollector : FlowCollector<LocalMapState> {
    override suspend fun emit(state: LocalMapState) {
        if (state == SmapLoaded) {
            LuaModule.get().updateLocalUser()
        }
    }
}
