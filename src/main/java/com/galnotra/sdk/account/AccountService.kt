/*
 * Declares the single account contract. It merges ten capability interfaces (login, binding, email
 * and phone codes, password, account checks, login reset, activation, cancellation and
 * authorization) and adds two members: a query for the usable login types and a Weibo setup step
 * that needs an Activity.
 */
package com.galnotra.sdk.account

import android.app.Activity

import com.galnotra.sdk.account.interfaces.account.IActiveAccount
import com.galnotra.sdk.account.interfaces.account.IAuthorization
import com.galnotra.sdk.account.interfaces.account.IBind
import com.galnotra.sdk.account.interfaces.account.ICancelAccount
import com.galnotra.sdk.account.interfaces.account.ICheckAccount
import com.galnotra.sdk.account.interfaces.account.ILogin
import com.galnotra.sdk.account.interfaces.account.IPassword
import com.galnotra.sdk.account.interfaces.account.IResetLogin
import com.galnotra.sdk.account.interfaces.account.ISendEmailCode
import com.galnotra.sdk.account.interfaces.account.ISendPhoneCode
import com.galnotra.sdk.common.constant.LoginType

/**
 * An implementation must fulfil every inherited interface, so one object serves all of these
 * account operations.
 */
interface AccountService : ILogin, IBind, ISendEmailCode, ISendPhoneCode, IPassword,
    ICheckAccount, IResetLogin, IActiveAccount, ICancelAccount, IAuthorization {

    /**
     * 获取可用的登录类型列表
     * @return 可用的登录类型列表
     */
    fun getAvailableLoginTypes(): List<LoginType>

    /**
     * 初始化微博
     * @param activity 上下文
     */
    fun initWeibo(activity: Activity)
}
