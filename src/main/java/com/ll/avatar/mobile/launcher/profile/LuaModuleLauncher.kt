/*
 * Ties the Lua module's lifetime to the launcher: launch loads the module with the given context,
 * ignoring args, and destroy unloads it.
 */
package com.ll.avatar.mobile.launcher.profile

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.mobile.component.lua.LuaModule

/**
 * Lua module launcher
 *
 */
class LuaModuleLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        LuaModule.get().load(context)
    }

    override suspend fun destroy(context: Context) {
        LuaModule.get().unload()
    }
}
