/*
 * Wraps the server login step of the interceptor chain with shared bookkeeping. It first sets the
 * common request headers on OzoneLayer, then inspects the chain's result: a failure logs the error
 * and emits STATE_LOGIN_FAILED, while a success stores the token, reports first-time role
 * creation, publishes the user to the current-user flow, starts login-time startup tasks with the
 * user, and emits STATE_SERVER_LOGIN then STATE_LOGIN. Both flows come from the constructor's
 * caller.
 */
package com.ll.avatar.mobile.login_mgr.aspect

import android.os.Bundle
import android.util.Log
import com.galnotra.party.startup.autogen.AppStartupHelper
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.utils.RequestUtil
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.utils.AdjustReport
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class LoginCommonInterceptor(
    private val mLoginStateFlow: MutableSharedFlow<LoginState>,
    private val mCurrentUserFlow: MutableStateFlow<User?>,
) : ILoginInterceptor {
    private val TAG = "LoginCommonInterceptor"

    private val MAX_CREATE_ROLE_TIMES = 3

    internal var severLoginCloseTs: String = ""

    override suspend fun doServerLogin(chain: ILoginChain): LoginResult {
        LoggerUtil.info(TAG, "start server login")
        OzoneLayer.setHeaders(RequestUtil.getCommonHeaders(MainApplication.app))

        // The result is returned unchanged after the side effects, so outer interceptors still see
        // it.
        return chain.serverLogin().also {
            when (it) {
                is LoginFail -> loginFailed(it)
                is LoginSuccess -> loginSuccess(it)
            }
        }
    }

    private suspend fun loginSuccess(success: LoginSuccess) {
        Log.e(TAG, "[server login success]")
        val user = success.user
        val token = success.token
        Log.d(TAG, "user => $user")
        saveLoginData(token)

        if (success.firstLogin){
            val uid = user.numberID
            AdjustReport.reportWithRoleInfo(AdjustReport.Companion.AdjustEvent.RoleCreate ,uid )
        }

        mCurrentUserFlow.tryEmit(user)

        AppStartupHelper.launchForLogin(Bundle().apply {
            putParcelable("user", user)
        })

        // Observers get the server-login state before the overall logged-in state.
        emitLoginState(LoginState.STATE_SERVER_LOGIN)
        emitLoginState(LoginState.STATE_LOGIN)
    }

    private fun loginFailed(loginFail: LoginFail) {
        Log.e(TAG, "[server login failed] => ${loginFail.error}")

        emitLoginState(LoginState.STATE_LOGIN_FAILED)
    }

    private fun saveLoginData(token: String) {
        // Stored with a Bearer prefix, e.g. token abc becomes "Bearer abc".
        TokenManager.setToken("Bearer $token")
    }

    private fun emitLoginState(state: LoginState) {
        mLoginStateFlow.tryEmit(state)
    }
}
