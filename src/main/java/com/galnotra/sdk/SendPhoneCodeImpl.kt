/*
 * Requests an SMS verification code for a phone number. After local checks it registers a one-shot
 * observer and asks handler 2 to send the code. The observer reports the result to the callback
 * and removes itself.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.account.ISendPhoneCode
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.EmptyTask
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess

class SendPhoneCodeImpl : BaseAccountTask<Unit, Unit>(), ISendPhoneCode {

    override fun sendPhoneCode(phoneNum: String?, callback: ResultCallback<Unit, Unit>?): Task {
        val holder = ValueHolderTask(callback)
        // With no callback the call returns at once without sending anything.
        val trackedCallback = callback ?: return holder

        attachCallback(trackedCallback)
        // A null or blank number fails with 40000011 and returns EmptyTask rather than the holder.
        if (phoneNum.isNullOrBlank()) {
            trackedCallback.callError(
                40000011,
                "params cannot be null, please check",
                Unit
            )
            return EmptyTask
        }
        if (!CommonWidgetUtils.isValidPhoneNumber(phoneNum)) {
            trackedCallback.callError(40000003, "手机号格式不正确, 请重新输入", Unit)
            return holder
        }
        // The observer has to be registered before queryById so the reply has a listener.
        SDKRuntime.getInstance().addObserver(observer, 0)
        val verifyHandler = SDKRuntime.getInstance().getHandler(2) as CaptchaVerifier
        verifyHandler.queryById(phoneNum)
        return holder
    }

    private val observer: BoolUpdateDispatcher = object : BoolUpdateDispatcher() {

        // The callback receives the failure's code argument, not its status.
        override fun onFailure(status: Int, code: Int, extras: Map<String, String>?) {
            SDKRuntime.getInstance().deleteObserver(this)
            LLog.reportErrorLog(TAG, "send verify failed, errCode = $code")
            callback?.callError(code, "", Unit)
        }

        override fun onSuccess(status: Int, value: Int, extras: Map<String, String>?) {
            SDKRuntime.getInstance().deleteObserver(this)
            LLog.d(TAG, "send verify success")
            callback?.callSuccess(Unit)
        }
    }

    companion object {
        private const val TAG = "ParkSendCodeImpl"
    }
}
