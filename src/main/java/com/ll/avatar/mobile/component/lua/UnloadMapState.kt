/*
 * Emits the UnLoad map state without changing the stored surface size.
 */
package com.ll.avatar.mobile.component.lua

internal class UnloadMapState(private val module: LuaModule) {
    suspend operator fun invoke() {
        module.emitMapState(LuaModule.LocalMapState.UnLoad)
    }
}
