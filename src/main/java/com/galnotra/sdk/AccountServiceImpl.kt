/*
 * Gives the SDK's account API one entry point by forwarding each request to AbroadAccountFacade or
 * AccountTasks. For the polymorphic calls, the concrete class of the IAccountParams argument picks
 * the helper. Every callback is passed through onMainThread before it is handed on. Starting a
 * request happens inside a try block, so an exception thrown while it starts is reported through
 * LLog and turned into EmptyTask rather than reaching the caller. Params of a type a method does
 * not route also yield EmptyTask, and this class never invokes the callback in that case.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.AccountService
import com.galnotra.sdk.account.abroad.bean.AbroadAutoLoginParams
import com.galnotra.sdk.account.abroad.bean.AbroadResetAccountParams
import com.galnotra.sdk.account.abroad.bean.CheckAccountResult
import com.galnotra.sdk.account.abroad.bean.EmailLoginParams
import com.galnotra.sdk.account.abroad.bean.ForgetPwdResult
import com.galnotra.sdk.account.abroad.bean.ThirdAbroadParams
import com.galnotra.sdk.account.domestic.params.DomesticAutoLoginParams
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams
import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.EmptyTask
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.onMainThread

/**
 * Holds no instance state; every method forwards immediately, so calls may arrive in any order and
 * on a shared instance.
 */
internal class AccountServiceImpl : AccountService {

    companion object {
        /**
         * Tag for every failure report in this class; each message also names the method that
         * failed.
         */
        const val TAG = "AccountService"
    }

    // ================================================================
    // Account lifecycle
    // ================================================================

    override fun activeAccount(callback: ResultCallback<Unit, Unit>?): Task = try {
        // The caller's callback may be null; the safe call keeps it null instead of wrapping it.
        AccountTasks.activeAccount(callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "activeAccount: fail $e")
        // Returning EmptyTask keeps the non-null Task contract even when starting the request
        // threw.
        EmptyTask
    }

    override fun cancelAccount(name: String, id: String, callback: ResultCallback<Unit, Unit>?): Task = try {
        AccountTasks.cancelAccount(name, id, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "cancelAccount: fail $e")
        EmptyTask
    }

    // ================================================================
    // Login
    // ================================================================

    override fun loginOrRegister(activity: Activity, params: IAccountParams, callback: ResultCallback<User, ExtraInfo>?): Task = try {
        // The first matching branch wins. The three overseas types go to AbroadAccountFacade, and
        // the four phone, domestic auto, domestic third-party and mobile types go to
        // AccountTasks.loginOrRegister. AbroadAutoLoginParams is passed on as AutoLoginParams
        // because startAutoLogin takes that type.
        when (params) {
            is AbroadAutoLoginParams ->
                AbroadAccountFacade.startAutoLogin(activity, params as AutoLoginParams, callback?.onMainThread())

            is EmailLoginParams ->
                AbroadAccountFacade.loginOrRegisterEmail(activity, params, callback?.onMainThread())

            is ThirdAbroadParams ->
                AbroadAccountFacade.loginOrRegisterThirdPart(activity, params, callback?.onMainThread())

            is PhoneParams ->
                AccountTasks.loginOrRegister(activity, params, callback?.onMainThread())

            is DomesticAutoLoginParams ->
                AccountTasks.loginOrRegister(activity, params, callback?.onMainThread())

            is DomesticThirdPartyParams ->
                AccountTasks.loginOrRegister(activity, params, callback?.onMainThread())

            is MobileLoginParams ->
                AccountTasks.loginOrRegister(activity, params, callback?.onMainThread())

            else -> EmptyTask
        }
    } catch (e: Exception) {
        // Only Exception subclasses are caught here, so an Error thrown while dispatching still
        // propagates.
        LLog.reportErrorLog(TAG, "loginOrRegister: fail $e")
        EmptyTask
    }

    override fun resetLogin(activity: Activity, params: IAccountParams, callback: ResultCallback<User, ExtraInfo>?): Task = try {
        // Only three types are routed. The overseas reset goes to resetPassword without the
        // activity, while phone and domestic third-party resets go through AccountTasks with it.
        // Auto-login and email params fall to EmptyTask.
        when (params) {
            is AbroadResetAccountParams ->
                AbroadAccountFacade.resetPassword(params, callback?.onMainThread())

            is PhoneParams ->
                AccountTasks.resetLogin(activity, params, callback?.onMainThread())

            is DomesticThirdPartyParams ->
                AccountTasks.resetLogin(activity, params, callback?.onMainThread())

            else -> EmptyTask
        }
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "resetLogin: fail $e")
        EmptyTask
    }

    override fun bind(activity: Activity, params: IAccountParams, callback: ResultCallback<Unit, Unit>?): Task = try {
        // Either auto-login type falls through to EmptyTask, since bind routes only email,
        // overseas third-party, phone, domestic third-party and mobile params.
        when (params) {
            is EmailLoginParams ->
                AbroadAccountFacade.bindEmail(activity, params, callback?.onMainThread())

            is ThirdAbroadParams ->
                AbroadAccountFacade.bindThirdPart(activity, params, callback?.onMainThread())

            is PhoneParams ->
                AccountTasks.bindAccount(activity, params, callback?.onMainThread())

            is DomesticThirdPartyParams ->
                AccountTasks.bindAccount(activity, params, callback?.onMainThread())

            is MobileLoginParams ->
                AccountTasks.bindAccount(activity, params, callback?.onMainThread())

            else -> EmptyTask
        }
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "bind: fail $e")
        EmptyTask
    }

    /**
     * Unlike the other task methods, this one has no try block and passes the callback unwrapped.
     * A new AuthorizationImpl is created for each call.
     */
    override fun authorize(activity: Activity, loginType: LoginType, callback: ResultCallback<AuthorizationParams, Unit>?): Task = AuthorizationImpl().authorize(activity, loginType, callback)

    override fun getAvailableLoginTypes(): List<LoginType> {
        // Read once, then queried for each candidate type below.
        val dm    = FeatureSwitch.getInstance()
        // The order of the result is fixed by the order of these checks, not by the switch. For
        // example, if only WeChat and Google are enabled, the list is [GOOGLE, WECHAT]; if none
        // are enabled, it is empty.
        return buildList {
            if (dm.isLoginTypeEnabled(LoginType.TYPE_GOOGLE_LOGIN))   add(LoginType.TYPE_GOOGLE_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_FACEBOOK_LOGIN)) add(LoginType.TYPE_FACEBOOK_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_TWITTER_LOGIN))  add(LoginType.TYPE_TWITTER_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_STEAM_LOGIN))    add(LoginType.TYPE_STEAM_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_TIKTOK_LOGIN))   add(LoginType.TYPE_TIKTOK_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN))       add(LoginType.TYPE_QQ_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN))   add(LoginType.TYPE_WECHAT_LOGIN)
            if (dm.isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN))    add(LoginType.TYPE_WEIBO_LOGIN)
        }
    }

    // ================================================================
    // Weibo
    // ================================================================

    override fun initWeibo(activity: Activity) {
        try {
            // Failures are only logged. Nothing is returned and there is no callback, so the
            // caller cannot tell whether this succeeded.
            AccountTasks.loginWithWeibo(activity)
        } catch (e: Exception) {
            LLog.reportErrorLog(TAG, "initWeibo: fail $e")
        }
    }

    // ================================================================
    // Verification code
    // ================================================================

    override fun sendEmailCode(account: String, callback: ResultCallback<Unit, Unit>?): Task = try {
        // The email code goes through the overseas facade, while the phone code below goes through
        // AccountTasks.
        AbroadAccountFacade.sendCode(account, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "sendEmailCode: fail $e")
        EmptyTask
    }

    override fun sendPhoneCode(phoneNum: String, callback: ResultCallback<Unit, Unit>?): Task = try {
        // The number is passed on as given; this class does no formatting or validation.
        AccountTasks.sendPhoneCode(phoneNum, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "sendPhoneCode: fail $e")
        EmptyTask
    }

    // ================================================================
    // Password
    // ================================================================

    override fun setPwd(account: String, code: String, pwd: String, callback: ResultCallback<Unit, Unit>?): Task = try {
        // Uses the same account and code pair as forgetPwd below, but reports through a Unit
        // result instead of ForgetPwdResult.
        AbroadAccountFacade.setPassword(account, code, pwd, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "setPwd: fail $e")
        EmptyTask
    }

    override fun changePwd(account: String, oldPwd: String, newPwd: String, callback: ResultCallback<Unit, Unit>?): Task = try {
        // The old password is passed along, so the check against it happens in the facade.
        AbroadAccountFacade.changePassword(account, oldPwd, newPwd, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "changePwd: fail $e")
        EmptyTask
    }

    override fun forgetPwd(account: String, code: String, pwd: String, callback: ResultCallback<ForgetPwdResult, Unit>?): Task = try {
        // Uses the same account, code and password shape as setPwd, but the callback receives a
        // ForgetPwdResult.
        AbroadAccountFacade.forgetPassword(account, code, pwd, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "forgetPwd: fail $e")
        EmptyTask
    }

    override fun checkAccount(account: String, callback: ResultCallback<CheckAccountResult, Unit>?): Task = try {
        // The callback receives a CheckAccountResult built by the facade.
        AbroadAccountFacade.checkAccount(account, callback?.onMainThread())
    } catch (e: Exception) {
        LLog.reportErrorLog(TAG, "checkAccount: fail $e")
        EmptyTask
    }
}
