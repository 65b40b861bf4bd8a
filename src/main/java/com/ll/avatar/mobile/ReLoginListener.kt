/*
 * Registers reLoginSuccessNoOp with LoginModule, so a successful re-login triggers no action here.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.login_mgr.LoginModule

internal suspend fun reLoginListener() {
    LoginModule.get().doOnReLoginSuccess(reLoginSuccessNoOp)
}
