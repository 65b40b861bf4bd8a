/*
 * Performs the real server login through OzoneLayer's user service with the app credentials given
 * at construction, turning the response into LoginSuccess or LoginFail without passing the chain
 * on.
 */
package com.ll.avatar.mobile.login_mgr.aspect

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.models.User

class OzoneLoginInterceptor(
    private val appId: String,
    private val appUid: String,
    private val appToken: String,
) : ILoginInterceptor {

    override suspend fun doServerLogin(chain: ILoginChain): LoginResult {
        val response = OzoneLayer.userService.login(appId, appUid, appToken)
        val loginRes = response.value
        val token: String? = loginRes?.token
        // Success needs a successful response, a non-null value and a non-empty token; otherwise
        // the error message, which may be null, goes into LoginFail.
        if (response.isSuccess && loginRes != null && !token.isNullOrEmpty()) {
            //登录成功
            return LoginSuccess(token, User(loginRes), loginRes.first_login)
        }
        //登录失败
        return LoginFail(Error(response.error?.errorMessage))
    }
}
