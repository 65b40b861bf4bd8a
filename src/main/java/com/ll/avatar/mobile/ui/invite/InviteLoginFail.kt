package com.ll.avatar.mobile.ui.invite

import com.ll.avatar.mobile.login_mgr.aspect.LoginFail

/**
 * 登录失败.
 */
data class InviteLoginFail(
    val loginFail: LoginFail
) : InviteState()
