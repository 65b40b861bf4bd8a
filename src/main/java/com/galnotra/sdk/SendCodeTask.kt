/*
 * Checks an email address, registers a one-shot observer and asks the verify-code handler to send
 * a code. The observer turns the result into the listener's success or error and then removes
 * itself.
 */
package com.galnotra.sdk

import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

/** Sends a verification code to an email account (request 7 of handler 16). */
class SendCodeTask : BaseAccountTask<Unit, Unit>() {

    /**
     * Reacts only to event id 7. It deletes itself on the first such result, so a later result
     * does not reach the callback again.
     */
    private val observer = object : ResultObserver() {
        override fun onSuccess(type: Int, code: Int, params: Map<String, String>?, data: JSONObject?) {
            if (type != 7) return
            SDKRuntime.getInstance().deleteObserver(this)
            callback?.callSuccess(Unit)
        }

        override fun onFailure(type: Int, code: Int, params: Map<String, String>?, data: JSONObject?) {
            if (type != 7) return
            SDKRuntime.getInstance().deleteObserver(this)
            callback?.callError(code, "", Unit)
        }
    }

    fun sendCode(account: String?, listener: ResultCallback<Unit, Unit>?): Task {
        val task = ValueHolderTask(listener)
        // Without a listener, nothing is sent and the bare task is returned.
        listener ?: return task
        setCallback(listener)
        // A blank address, or one without "@", fails with 40000006 before any request. "a.b" fails
        // here, while "a@b" goes on.
        if (account.isNullOrBlank() || !account.contains("@")) {
            listener.callError(40000006, "", Unit)
            return task
        }
        // The observer is registered before the request is sent, so the reply finds it in place.
        SDKRuntime.getInstance().addObserver(observer, 0)
        (SDKRuntime.getInstance().getHandler(16) as VerifyCodeHandler).sendVerifyCode(account, 1)
        return task
    }
}
