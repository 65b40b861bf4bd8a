/*
 * Maps a bottom navigation item id to a Lua stage change. 0 opens HomePage and 1 opens Friends,
 * both at the middle position. 3 opens Profile for the current user.
 */
package com.ll.avatar.mobile

import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.login_mgr.LoginModule

object BottomNavTabSelector : (Int) -> Unit {
    override fun invoke(itemId: Int) {
        // Any other id, such as 2, matches no branch and is ignored.
        when (itemId) {
            // 首页
            0 -> {
                val luaService = LuaModule.get()
                luaService.changeStage(
                    stage = Stage.HomePage,
                    position = StagePosition.Middle
                )
            }
            // 好友
            1 -> {
                val luaService = LuaModule.get()
                luaService.changeStage(
                    stage = Stage.Friends,
                    position = StagePosition.Middle
                )
            }
            // 个人主页
            3 -> {
                // If no user is logged in, the profile switch is skipped. Otherwise the user is
                // wrapped in AvatarUser and passed as the "user" extra, and the position is left
                // to changeStage's default.
                val userQuery = LoginModule.get().currentUser ?: return
                val luaService = LuaModule.get()
                luaService.changeStage(
                    stage = Stage.Profile,
                    extra = mapOf("user" to AvatarUser(userQuery))
                )
            }
        }
    }
}
