/*
 * Callbacks a login module notifies on login, logout and account switch.
 */
package com.ll.avatar.mobile.login_mgr

public interface ILoginProcessor {
    fun didLogin()
    fun didLogout()
    fun switchAccount()
}
