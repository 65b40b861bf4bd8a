/*
 * Hands loading to the module's initialize and suspends until it finishes.
 */
package com.ll.avatar.mobile.component.lua

class LoadLambda(private val module: LuaModule) {
    suspend operator fun invoke() {
        module.initialize()
    }
}
