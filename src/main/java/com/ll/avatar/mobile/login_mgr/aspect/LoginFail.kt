/*
 * Failed server login result, optionally carrying the error behind it.
 */
package com.ll.avatar.mobile.login_mgr.aspect

data class LoginFail constructor(
    val error: Error? = null
) : LoginResult()
