/*
 * Returns true only when the local map state is exactly Loaded.
 */
package com.ll.avatar.mobile.component.lua

internal class DoOnceLoadedCheck {
    suspend operator fun invoke(state: LuaModule.LocalMapState): Boolean =
        state == LuaModule.LocalMapState.Loaded
}
