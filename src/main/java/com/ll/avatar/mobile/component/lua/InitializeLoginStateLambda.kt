/*
 * On STATE_LOGIN, suspends on the IO dispatcher until createRoleFlow emits true, then fetches
 * home-tab and friend-tab users; any other state returns at once.
 */
package com.ll.avatar.mobile.component.lua

import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class InitializeLoginStateLambda(private val module: LuaModule) {
    suspend operator fun invoke(state: LoginState) {
        if (state == LoginState.STATE_LOGIN) {
            withContext(Dispatchers.IO) {
                //登录状态变化变化为为登录后，检查创角是否完成
                LoginModule.get().createRoleFlow.filter { it }.first()
                module.xLog.i(LuaModule.TAG + " >>> createRoleFlow finish, fetchHomeTabUsers & fetchFriendTabUsers")
                // Sequential: the friend fetch starts only after the home fetch returns.
                module.luaRepository.fetchHomeTabUsers()
                module.luaRepository.fetchFriendTabUsers()
            }
        }
    }
}
