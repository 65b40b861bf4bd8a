/*
 * Sets a password on an email account in two server steps. setPassword checks its input, stores
 * the account and password, and submits the verify code. A success of type 8 on the verify
 * observer stores a code taken from the response and calls resetPass. resetPass sends account,
 * code and password, and the second observer reports the result to the callback. Before each
 * request its observer is registered with SDKRuntime, and each observer removes itself whatever
 * the outcome.
 */
package com.galnotra.sdk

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
 * 邮箱账号设置密码
 */
class SetPassHandler : BaseAccountTask<Unit, Unit>() {

    companion object {
        private const val TAG = "SetPassHandler"
    }

    /**
     * These fields carry values from setPassword to resetPass; verifyCode is set only from the
     * first step's response.
     */
    private var password: String? = null
    private var verifyCode: String? = null
    private var account: String? = null

    private fun requestVerifyCode(account: String, pass: String) {
        // An account without "@" fails with 40000006, and a blank code fails with 10021002.
        if (account.isNullOrBlank() || !account.contains("@")) {
            getCallback()?.callError(40000006, "account is invalid", Unit)
            return
        }
        if (pass.isNullOrBlank()) {
            getCallback()?.callError(10021002, "code is invalid", Unit)
            return
        }
        // The observer is registered before the request goes out, so it is in place when the
        // response arrives.
        SDKRuntime.getInstance().addObserver(verifyCodeObserver, 0)
        // The handler is fetched by id and cast; any other type throws ClassCastException.
        val verifyCodeHandler = SDKRuntime.getInstance().getHandler(16) as VerifyCodeHandler
        verifyCodeHandler.submitVerifyCode(account, 0, pass)
    }

    private fun resetPass() {
        SDKRuntime.getInstance().addObserver(setPassObserver, 0)
        val requestClient = SDKRuntime.getInstance().getHandler(5) as AccountRequestClient
        requestClient.requestCodeVerification(
            account,
            0,
            verifyCode,
            password
        )
    }

    fun setPassword(
        account: String?,
        verifyCode: String?,
        password: String?,
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        // If the callback is null, no checks or requests run and the task comes back untouched.
        val task = ValueHolderTask(callback)
        callback?.let {
            setCallback(it)
            // Checks run in this order: account 40000006, password 40000007, code 40000008, each
            // with an empty message. For example, "a@b" with a valid password and a blank code
            // fails with 40000008.
            if (account.isNullOrBlank() || !account.contains("@")) {
                callback.callError(40000006, "", Unit)
                return task
            }
            if (!ParamsUtils.isValidPassword(password)) {
                callback.callError(40000007, "", Unit)
                return task
            }

            if (verifyCode.isNullOrBlank()) {
                callback.callError(40000008, "", Unit)
                return task
            }

            this.account = account
            this.password = password
            // The user's verify code is passed in as requestVerifyCode's pass argument.
            requestVerifyCode(account, verifyCode)
        }
        return task
    }

    //region observer
    private val verifyCodeObserver: ResultObserver = object : ResultObserver() {
        override fun onFailure(
            type: Int,
            errCode: Int,
            headers: MutableMap<String, String>?,
            data: JSONObject?,
        ) {
            LLog.re(TAG, "set pass fail, because of verify code fail, errCode = $errCode")
            // Results whose type is not 8 are dropped after the observer removes itself, so the
            // callback hears nothing about them.
            SDKRuntime.getInstance().deleteObserver(this)
            if (type == 8) {
                getCallback()?.callError(
                    errCode,
                    "code verify fail",
                    Unit,
                )
            }
        }

        override fun onSuccess(
            type: Int,
            errCode: Int,
            headers: MutableMap<String, String>?,
            data: JSONObject?,
        ) {
            // A failure while reading the response or starting resetPass is reported using the
            // server's errCode.
            try {
                SDKRuntime.getInstance().deleteObserver(this)
                if (type == 8) {
                    this@SetPassHandler.verifyCode = data?.getString("")
                    resetPass()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getCallback()?.callError(errCode, e.message ?: "code verify fail", Unit)
            }
        }
    }

    private val setPassObserver: ServerCallbackAdapter = object : ServerCallbackAdapter() {
        override fun onFailure(type: Int, errCode: Int, headers: MutableMap<String, String>?) {
            LLog.re(TAG, "set pass fail, errCode = $errCode")
            SDKRuntime.getInstance().deleteObserver(this)
            // The server errCode is forwarded with an empty message.
            getCallback()?.callError(errCode, "", Unit)
        }

        override fun onSuccess(type: Int, errCode: Int, headers: MutableMap<String, String>?) {
            SDKRuntime.getInstance().deleteObserver(this)
            // The callback fires before the cached user's password flag is set; with no user in
            // the manager, only the callback fires.
            getCallback()?.callSuccess(Unit)
            val user = (SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager).getUser()
            if (user != null) {
                user.userInfo.setHasPass(true)
            }
        }
    }
    //endregion

}
