/*
 * Starts account activation through the runtime's activate handler and reports the result to the
 * caller's callback. activeAccount stores the callback, registers the observer with the runtime
 * and sends the app uid and token to the handler. When a success or failure response reaches the
 * observer, it completes the stored callback with Unit or with the status code.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.account.IActiveAccount
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

class ActiveAccountImpl : BaseAccountTask<Unit, Unit>(), IActiveAccount {

    /**
     * Unregisters itself on the first success or failure, so later responses no longer reach this
     * instance until the next activeAccount call registers it again.
     */
    val observer = object : JsonCallbackListener() {

        override fun onSuccess(data: Map<String, String>?, extra: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            val callback = getCallback()
            if (callback != null) {
                // The callback is fetched when the response arrives rather than captured when the
                // request was sent.
                callSuccess(callback, Unit)
            }
        }

        override fun onFailure(statusCode: Int, reason: JSONObject?, dataMap: Map<String, String>?) {
            SDKRuntime.getInstance().deleteObserver(this)
            LLog.reportErrorLog(TAG, "onFail: $statusCode")
            val callback: ResultCallback<Unit, Unit>? = getCallback()
            if (callback != null) {
                // Failures pass the status code through with an empty message and Unit as the
                // extra value.
                callError(callback, statusCode, "", Unit)
            }
        }
    }

    init {
        // Registers at construction, so this instance already listens before the first
        // activeAccount call.
        SDKRuntime.getInstance().addObserver(observer, 0)
    }

    override fun activeAccount(callback: ResultCallback<Unit, Unit>?): Task {
        val task = ValueHolderTask<Unit, Unit>(callback)
        // With a null callback no request is sent and the bare task is returned.
        if (callback != null) {
            try {
                setCallback(callback);
                // Needed again on every call because the observer deletes itself after each
                // response.
                SDKRuntime.getInstance().addObserver(observer, 0)
                val activateHandler: ActivateHandler = SDKRuntime.getInstance().getHandler(12) as ActivateHandler
                val data = HashMap<String, String>()
                data["app_uid"] = AccountHelper.appUid.toString() + ""
                data["app_token"] = AccountHelper.appToken + ""
                activateHandler.activate(data)
            } catch (e: Exception) {
                // Errors here, such as a failed handler cast, are only logged, so the callback is
                // not invoked.
                LLog.reportTraceLog(TAG, "activeAccount fail $e")
            }
        }

        return task
    }

    companion object {
        const val TAG = "ActiveAccountImpl"
    }
}
