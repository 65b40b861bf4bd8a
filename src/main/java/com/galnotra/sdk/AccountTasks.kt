/*
 * Routes account operations to a fixed set of handler objects, one per operation, all created when
 * this object is first used and kept for as long as it lives. Most methods pass their arguments on
 * unchanged and return that handler's Task. loginOrRegister instead picks a handler by the runtime
 * class of the params. loginWithWeibo returns nothing. Because the handlers are shared, two calls
 * of the same operation reach the same instance.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.domestic.params.DomesticAutoLoginParams
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams
import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.core.async.EmptyTask
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task

object AccountTasks {

    /**
     * All handlers are built during object initialization, so an exception from any one
     * constructor fails the first call to any method here, not just the related one.
     */
    private val autoLoginTask = LoginImpl()
    private val phoneLoginTask = PhoneLoginImpl()
    private val thirdPartyLoginTask = DomesticLoginProvider()
    private val accountLoginTask = LoginProvider()
    private val bindTask = BindAccountImpl()
    private val activeAccountTask = ActiveAccountImpl()
    private val resetLoginTask = ResetLoginImpl()
    private val sendPhoneCodeTask = SendPhoneCodeImpl()
    private val cancelAccountTask = CancelAccountImpl()
    private val weiboLoginTask = AuthorizationImpl()


    fun bindAccount(
        activity: Activity,
        params: IAccountParams,
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        return bindTask.bind(activity, params, callback)
    }

    fun activeAccount(
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        return activeAccountTask.activeAccount(callback)
    }

    fun sendPhoneCode(phoneNum: String, callback: ResultCallback<Unit, Unit>?): Task {
        return sendPhoneCodeTask.sendPhoneCode(phoneNum, callback)
    }

    fun cancelAccount(
        textCode: String,
        pic_code: String,
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        return cancelAccountTask.cancelAccount(textCode, pic_code, callback)
    }

    /**
     * The completion lambda is empty, so the outcome of this flow never reaches the caller, and no
     * Task is returned.
     */
    fun loginWithWeibo(activity: Activity) {
        weiboLoginTask.startLoginStrategy(activity, LoginType.TYPE_WEIBO_LOGIN) {}
    }

    fun loginOrRegister(
        activity: Activity,
        params: IAccountParams,
        callback: ResultCallback<User, ExtraInfo>?
    ): Task {
        // The first matching `is` branch wins; for example, PhoneParams goes to phoneLoginTask.
        // Any other IAccountParams gets EmptyTask, and this method makes no call to the callback
        // in that case.
        return when (params) {
            is DomesticAutoLoginParams -> {
                autoLoginTask.loginOrRegister(activity, params, callback)
            }

            is PhoneParams -> {
                phoneLoginTask.loginOrRegister(activity, params, callback)
            }

            is DomesticThirdPartyParams -> {
                thirdPartyLoginTask.loginOrRegister(activity, params, callback)
            }

            is MobileLoginParams -> {
                accountLoginTask.loginOrRegister(activity, params, callback)
            }

            else -> {
                EmptyTask
            }
        }
    }

    /**
     * Unlike loginOrRegister, any params type is handed to the one reset handler with no type
     * check here.
     */
    fun resetLogin(
        activity: Activity, params: IAccountParams, callback: ResultCallback<User, ExtraInfo>?
    ): Task {
        return resetLoginTask.resetLogin(activity, params, callback)
    }

}
