/*
 * When invoked, submits the LuaData given at construction to the module.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData

class NativeAddFriendsLambda(private val module: LuaModule, private val luaData: LuaData) {
    suspend operator fun invoke() {
        module.submitLuaData(luaData)
    }
}
