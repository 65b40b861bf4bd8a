/*
 * Loads the game match module only when launch receives args holding a User under the "user" key,
 * and unloads it on destroy.
 */
package com.ll.avatar.mobile.launcher.profile

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.ILauncher
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.models.User

/**
 * 游戏匹配模块
 *
 */
class MatchModuleLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        if (args != null) {
            val parcelable = args.getParcelable<User>("user")
            // The user is only checked for presence; none of its fields reach the module.
            if (parcelable != null) {
                GameMatchModule.get().load(context)
            }
        }
    }

    override suspend fun destroy(context: Context) {
        GameMatchModule.get().unload()
    }
}
