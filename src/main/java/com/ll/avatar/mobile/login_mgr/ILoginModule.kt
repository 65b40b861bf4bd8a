/*
 * Declares the login module's contract: checking login state, logging in by SDK or email,
 * refreshing the current user, logging out or switching accounts, and registering processors and
 * interceptors around login.
 */
package com.ll.avatar.mobile.login_mgr

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.ll.avatar.mobile.login_mgr.aspect.ILoginInterceptor
import java.lang.reflect.InvocationTargetException

interface ILoginModule {

    suspend fun checkLoginState(): Boolean

    fun isAutoLoginSupported(): Boolean

    fun loginBySdk(activity: AppCompatActivity)

    fun updateCurrentUserInfo()

    suspend fun suspendUpdateCurrentUserInfo()

    suspend fun doOnReLoginSuccess(action: () -> Unit)

    /**
     * Both flags default to false, so a plain logout() is neither a kick-out nor an account
     * switch.
     */
    fun logout(kickOut: Boolean = false, switchAccount: Boolean = false)

    suspend fun doOnLogout(action: () -> Unit)

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun switchAccount(activity: Activity)

    fun loginByEmail(account: String, password: String)

    fun addProcessor(processor: ILoginProcessor)

    fun removeProcessor(processor: ILoginProcessor)
    fun addInterceptor(interceptor: ILoginInterceptor)

    fun removeInterceptor(interceptor: ILoginInterceptor)
}
