package com.ll.avatar.mobile.component.lua

/**
 * Unlike DoOnceLoadedCheck, this stays true once the state moves past Loaded.
 */
internal class DoOnceSmapReadyCheck {
    // True for Loaded and every state declared after it.
    suspend operator fun invoke(state: LuaModule.LocalMapState): Boolean =
        state >= LuaModule.LocalMapState.Loaded
}
