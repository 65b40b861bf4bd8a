/*
 * Resets a password by sending the account, code and new password, then reports the returned app
 * UID and token. forgetPassword checks the email and password format, stores the callback,
 * registers forgetHandler on SDKRuntime and calls requestCodeLogin on the AccountRequestClient
 * from getHandler(5). forgetHandler unregisters itself on its first success or failure. It passes
 * any non-empty token to AccountHelper.refreshToken before calling the stored callback.
 */
package com.galnotra.sdk

import android.text.TextUtils
import com.galnotra.sdk.account.abroad.bean.ForgetPwdResult
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.common.util.ParamsUtils
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

/**
 * 忘记密码任务
 *
 *   使用 [SDKRuntime.addObserver] (0) 监听重置密码请求的结果：
 *   - 成功 -> 回调 ForgetPwdResult（app_uid + app_token）
 *   - 失败 -> 回调错误码
 */
class ForgetPasswordTask : BaseAccountTask<ForgetPwdResult, Unit>() {

    private val forgetHandler: ServerCallbackAdapter = object : ServerCallbackAdapter() {
        override fun onSuccessWithJson(type: Int, params: Map<String, String>, response: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            if (response != null) {
                // optString and optLong do not throw here: a missing app_token gives "" and a
                // missing app_uid gives 0. A response of {} therefore still succeeds with
                // ForgetPwdResult(0, "") and skips the token refresh.
                val appToken = response.optString("app_token")
                val appUid = response.optLong("app_uid")
                if (!TextUtils.isEmpty(appToken)) {
                    AccountHelper.refreshToken(appUid, appToken)
                }
                getCallback()?.let { cb ->
                    callSuccess(cb, ForgetPwdResult(appUid, appToken))
                }
            } else {
                // A null response becomes error -1 rather than a success.
                getCallback()?.let { cb ->
                    callError(cb, -1, "response is null", Unit)
                }
            }
        }

        override fun onFailure(type: Int, errCode: Int, params: Map<String, String>) {
            LLog.re(TAG, "forget pass is fail, errCode = $errCode")
            SDKRuntime.getInstance().deleteObserver(this)
            // The server error code is forwarded as is, with an empty message.
            getCallback()?.let { cb -> callError(cb, errCode, "", Unit) }
        }
    }

    /**
     * 发起忘记密码请求
     *
     * @param account  邮箱账号
     * @param code     邮箱验证码
     * @param password 新密码
     * @param callback 结果回调（成功返回 ForgetPwdResult，失败返回错误码）
     */
    fun forgetPassword(
        account: String?,
        code: String?,
        password: String?,
        callback: ResultCallback<ForgetPwdResult, Unit>?
    ): Task {
        // As in checkAccount, a null callback returns the task before any validation or request.
        val task = ValueHolderTask(callback)
        callback ?: return task
        setCallback(callback)

        // Checks run in order: the account first (40000006), then the password through
        // ParamsUtils.isValidPassword (40000007). The request is sent only when both pass.
        if (account == null || account.isBlank() || !account.contains("@")) {
            callError(callback, 40000006, "", Unit)
            return task
        }

        // An exception from registration, the cast or the request is only printed. The callback is
        // not called, yet the task is still returned.
        try {
            if (!ParamsUtils.isValidPassword(password)) {
                callError(callback, 40000007, "", Unit)
                return task
            }

            SDKRuntime.getInstance().addObserver(forgetHandler, 0)

            val resetPassHandler = SDKRuntime.getInstance().getHandler(5)

            (resetPassHandler as AccountRequestClient).requestCodeLogin(
                account,
                code,
                password
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return task
    }

    companion object {
        const val TAG = "ForgetHandler"
    }
}
