/*
 * Lets an interceptor proceed to the next server login step.
 */
package com.ll.avatar.mobile.login_mgr.aspect

interface ILoginChain {
    suspend fun serverLogin(): LoginResult
}
