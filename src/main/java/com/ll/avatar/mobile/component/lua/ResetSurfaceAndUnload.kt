/*
 * Sets the module's stored surface width and height to zero, then emits the UnLoad map state.
 */
package com.ll.avatar.mobile.component.lua

internal class ResetSurfaceAndUnload(private val module: LuaModule) {
    suspend operator fun invoke() {
        module.mSurfaceWidth = 0
        module.mSurfaceHeight = 0
        module.emitMapState(LuaModule.LocalMapState.UnLoad)
    }
}
