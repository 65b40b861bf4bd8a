/*
 * Starts a map load by passing the call to the module's loadMap.
 */
package com.ll.avatar.mobile.component.lua

internal class InitialLoadMap1(private val module: LuaModule) {
    suspend operator fun invoke() {
        module.loadMap()
    }
}
