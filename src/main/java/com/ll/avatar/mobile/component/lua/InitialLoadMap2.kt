/*
 * Does the same single step as InitialLoadMap1: it calls the module's loadMap.
 */
package com.ll.avatar.mobile.component.lua

internal class InitialLoadMap2(private val module: LuaModule) {
    suspend operator fun invoke() {
        module.loadMap()
    }
}
