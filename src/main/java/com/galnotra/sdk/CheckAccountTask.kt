/*
 * Checks an email account with the server and reports whether it already has an app UID and a
 * password. checkAccount validates the address, stores the callback, registers checkHandler as an
 * observer on SDKRuntime and then asks the CheckAccountHandler from getHandler(15) to send the
 * request. The reply arrives through checkHandler, which unregisters itself before delivering
 * through the stored callback. Registering before the request matters, because a reply delivered
 * before registration would never reach the handler.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.abroad.bean.CheckAccountResult
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.constant.ErrorConstants
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

/**
 * 海外账号校验任务
 *
 * 使用 SDKRuntime.addObserver (0) 监听 [CheckAccountHandler] 的结果回调，
 * 通过 [ValueHolderTask] 返回完整的 [CheckAccountResult]（hasAppUid + hasPassword）。
 *
 * 服务端返回账号是否已绑定应用 UID（has_app_uid）及是否设置了密码（has_pass），
 * 错误码 102 按成功处理，返回两项均为 false 的结果。
 */
class CheckAccountTask : BaseAccountTask<CheckAccountResult, Unit>() {

    /**
     * Shared by every checkAccount call on this instance. It removes itself from SDKRuntime on the
     * first success or failure it receives.
     */
    private val checkHandler: SubmitResultHandler = object : SubmitResultHandler() {
        override fun onSubmitSucceeded(type: Int, errCode: Int, params: Map<String, String>, response: JSONObject?) {
            try {
                SDKRuntime.getInstance().deleteObserver(this)

                response?.let { resp ->
                    LLog.reportTraceDebugLog(TAG, resp.toString())

                    // A missing flag defaults to false, so a response {"has_pass":true} yields
                    // hasUid=false and hasPass=true.
                    val hasUid = if (resp.has("has_app_uid")) resp.getBoolean("has_app_uid") else false
                    val hasPass = if (resp.has("has_pass")) resp.getBoolean("has_pass") else false

                    // With no stored callback the result is dropped silently.
                    getCallback()?.let { cb ->
                        callSuccess(cb, CheckAccountResult(hasUid, hasPass))
                    }
                } ?: run {
                    // On this success path a null response is only logged, and no callback is
                    // called.
                    LLog.re(TAG, "response is null")
                }
            } catch (e: Exception) {
                // Exceptions here are printed and swallowed without calling the callback, for
                // example a JSONException from getBoolean on a value that is not a boolean.
                e.printStackTrace()
            }
        }

        override fun onSubmitFailed(type: Int, errCode: Int, params: Map<String, String>, response: JSONObject?) {
            try {
                LLog.reportTraceDebugLog(TAG, "errCode = $errCode")
                SDKRuntime.getInstance().deleteObserver(this)

                if (errCode == ErrorConstants.ERR_SERVER_USER_NOT_REGISTERED) {
                    // 102 按成功处理，两项均为 false
                    getCallback()?.let { cb ->
                        callSuccess(cb, CheckAccountResult(false, false))
                    }
                } else {
                    // Every code other than the not-registered one reaches the caller unchanged,
                    // with an empty message.
                    getCallback()?.let { cb ->
                        callError(cb, errCode, "", Unit)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 校验账号
     *
     * @param account  邮箱账号
     * @param callback 结果回调（成功返回 CheckAccountResult，失败返回错误）
     */
    fun checkAccount(
        account: String?,
        callback: ResultCallback<CheckAccountResult, Unit>?
    ): Task {
        // The task is built before any check, so callers always get a Task back. With a null
        // callback nothing is validated, registered or requested.
        val task = ValueHolderTask(callback)
        callback ?: return task
        setCallback(callback)

        // This is a minimal email check: the value must be non-blank and contain '@'. "a@" passes,
        // while "abc" or "  " fails with 40000006 before any observer is added.
        if (account == null || account.isBlank() || !account.contains("@")) {
            callError(callback, 40000006, "", Unit)
            return task
        }

        SDKRuntime.getInstance().addObserver(checkHandler, 0)

        // The cast throws ClassCastException if getHandler(15) returns another type, and nothing
        // in this method catches it.
        val handler = SDKRuntime.getInstance().getHandler(15)
        (handler as CheckAccountHandler).requestCheckAccount(account, 0)

        return task
    }

    companion object {
        const val TAG = "CheckHandler"
    }
}
