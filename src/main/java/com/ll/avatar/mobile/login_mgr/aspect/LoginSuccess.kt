/*
 * Successful server login: token, user, and whether this is first login.
 */
package com.ll.avatar.mobile.login_mgr.aspect

import com.ll.avatar.mobile.models.User

data class LoginSuccess constructor(
    val token: String,
    val user: User,
    val firstLogin: Boolean
    ) : LoginResult() {}
