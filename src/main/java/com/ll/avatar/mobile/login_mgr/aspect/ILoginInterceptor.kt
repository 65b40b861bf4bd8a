/*
 * Wraps server login through the chain; optional hook runs before SDK login.
 */
package com.ll.avatar.mobile.login_mgr.aspect

interface ILoginInterceptor {

    suspend fun doServerLogin(chain: ILoginChain): LoginResult

    suspend fun beforeSDKLogin() {}
}
