/*
 * Re-logs the current user in by email and password and reports the outcome through a
 * ResultCallback. resetAccount checks the input and stores the callback. It then registers
 * loginObserver with the runtime and hands a parameter map to the login handler. The result
 * arrives later on loginObserver, which unregisters itself and then sends either the current user
 * or an error code to the stored callback. The callback must be stored before the observer fires,
 * because the observer reads it back through getCallback.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject
import java.util.HashMap

/**
 * 重置登录处理器
 * 
 * 负责处理用户账号的重置登录功能，通过邮箱和密码验证来重置账号登录状态。
 * 该类继承自BaseAccountTask，提供了完整的重置登录流程处理。
 * 
 * 主要功能：
 * - 邮箱和密码验证
 * - 重置登录请求处理
 * - 登录结果回调处理
 * 
 * @see BaseAccountTask
 */
class ResetLoginHandler : BaseAccountTask<User, ExtraInfo>() {
    
    companion object {
        const val TAG = "ResetLoginHandler"
    }
    
    /**
     * 登录结果观察者
     * 
     * 处理登录结果的观察者回调，包括成功和失败的情况处理。
     * 在登录完成后清理观察者并通过回调通知调用方。
     */
    @JvmField
    val loginObserver: LoginFailObserver = object : LoginFailObserver() {
        override fun onLoginFail(code: Int, args: Map<String?, String?>?, data: JSONObject?) {
            LLog.reportTraceLog(TAG, "=== onResLoginFail === $code")
            // The observer unregisters before reporting, so each registration handles a single
            // result.
            SDKRuntime.getInstance().deleteObserver(this)
            getCallback()?.let {
                callError(it, code, "", null)
            }
        }

        override fun onLoginSuccess(code: Int, args: Map<String?, String?>?, data: JSONObject) {
            LLog.reportTraceLog(TAG, "=== onResLoginSuccess ===")
            SDKRuntime.getInstance().deleteObserver(this)
            //获取user对象
            val userManager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
            // The user is read again after login instead of reusing the one checked in
            // resetAccount. If it is null, the callback gets 40000009, the same code resetAccount
            // uses.
            val user = userManager.user
            if (user != null) {
                getCallback()?.let {
                    callSuccess(it, user)
                }
                //刷新token
                val appToken = data.optString("app_token")
                AccountHelper.refreshToken(user.appUid, appToken)
            } else {
                getCallback()?.let {
                    callError(it, 40000009, "", null)
                }
            }
        }
    }
    
    /**
     * 重置账号登录
     * 
     * 通过邮箱和密码验证来重置用户的登录状态。
     * 该方法会验证输入参数的有效性，然后调用登录处理器进行账号重置。
     * 
     * @param email 用户邮箱地址，不能为空且必须包含@符号
     * @param password 用户密码，不能为空
     * @param callback 结果回调，包含成功和失败的回调方法
     * @return Task 异步任务对象
     */
    fun resetAccount(
        email: String?,
        password: String?,
        callback: ResultCallback<User, ExtraInfo>?
    ): Task {
        // This task is returned on every path, including early errors. Results reach the caller
        // only through the callback.
        val task = ValueHolderTask(callback)
        try {
            // With no callback, nothing is stored, registered or sent.
            if (callback == null) {
                LLog.re(TAG, "resetAccount : resetAccount or callback is null")
                return task
            }

            setCallback(callback)

            // The email only has to be non-blank and contain '@'. For example, "a@b" passes, while
            // "ab" gets 40000006.
            if(email.isNullOrBlank() || !email.contains("@")){
                callError(callback, 40000006, "", null)
                return task
            }

            if(password.isNullOrBlank()){
                callError(callback, 40000008, "", null)
                return task
            }

            val userManager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
            val user = userManager.user
            // The existing user's appToken and appUid go into the request, so this flow needs a
            // user who is already signed in.
            if (user == null) {
                callError(callback, 40000009, "", null)
                return task
            }
            val paramsMap = HashMap<String, String>()
            paramsMap.put("login_type", LoginType.TYPE_EMAIL_LOGIN.loginType.toString())
            paramsMap.put("player_id", email)
            paramsMap.put("pass", password.trim())
            paramsMap.put("auth_type", "0")
            paramsMap.put("app_id", SDKRuntime.getInstance().configParmsInfo.appId)
            paramsMap.put("app_token", user.appToken)
            paramsMap.put("app_uid", user.appUid.toString())
            // The observer is registered before login is called so that a result published during
            // or after the call can reach it.
            SDKRuntime.getInstance().addObserver(loginObserver, 0)

            val loginManager = SDKRuntime.getInstance().getHandler(0) as LoginHandler
            loginManager.login(paramsMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return task
    }
}
