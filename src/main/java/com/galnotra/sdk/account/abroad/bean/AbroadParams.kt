@file:JvmName("AbroadParams")
package com.galnotra.sdk.account.abroad.bean

import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.account.interfaces.bean.ThirdPartyAccountParams
import com.galnotra.sdk.common.constant.LoginType

/** Email account with a code or a password. */
class EmailLoginParams(
    val account: String,
    val code: String? = null,
    val password: String? = null,
    val isSubscribe: Boolean = false,
) : IAccountParams {
    override val type: LoginType = LoginType.TYPE_EMAIL_LOGIN
    override var sessionId: Int = 0
}

/** Automatic login with the stored account (abroad). */
class AbroadAutoLoginParams : AutoLoginParams()

/** A third party's login (abroad). */
class ThirdAbroadParams(type: LoginType, authorizationParams: AuthorizationParams) :
    ThirdPartyAccountParams(type, authorizationParams)

/** Email account whose password is reset. */
class AbroadResetAccountParams(val account: String, val code: String, val password: String) : IAccountParams {
    override val type: LoginType = LoginType.TYPE_EMAIL_LOGIN
}

/** Whether an account exists and has a password. */
data class CheckAccountResult(val hasAppUid: Boolean, val hasPassword: Boolean)

/** The account that a password recovery logged in. */
data class ForgetPwdResult(val appUid: Long, val appToken: String)
