/*
 * Logs each login state change and, only for a successful login, runs the activity's success
 * handling on the main thread.
 */
package com.ll.avatar.mobile

import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.onLoginStateChanged(state: LoginState) {
    LoggerUtil.debug("MainActivity", "loginStateFlow: ${state.name}")
    if (state == LoginState.STATE_LOGIN) {
        LoggerUtil.debug("MainActivity", "login success")
        withContext(Dispatchers.Main) {
            loginSuccessMain()
        }
    }
}
