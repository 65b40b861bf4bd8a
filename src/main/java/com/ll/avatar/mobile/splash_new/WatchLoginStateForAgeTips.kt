/*
 * Emits false on showAgeTipsFlow first, then collects login states and goes to the next page on
 * each STATE_LOGIN.
 */
package com.ll.avatar.mobile.splash_new

import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SplashPageFragment.watchLoginStateForAgeTips() {
    showAgeTipsFlow.emit(false)
    LoginModule.get().loginStateFlow.collectLatest { loginState ->
        if (loginState == LoginState.STATE_LOGIN) {
            goToNextPage()
        }
    }
}
