package com.ll.avatar.mobile.ui.invite

import com.ll.avatar.mobile.login_mgr.aspect.LoginSuccess

/**
 * 登录成功.
 */
data class InviteLoginSuccess(
    val loginSuccess: LoginSuccess
) : InviteState()
