/*
 * Submits an account cancellation after checking the real name and ID number locally. It then
 * waits for the runtime to report the outcome to a one-shot observer, which passes success or
 * failure to the callback.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.account.ICancelAccount
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

class CancelAccountImpl : BaseAccountTask<Unit, Unit>(), ICancelAccount {

    override fun cancelAccount(
        realName: String?,
        idCardNum: String?,
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        val holder = ValueHolderTask(callback)
        val trackedCallback = callback
        // Without a callback nothing is validated or sent, and the holder comes back untouched.
        if (trackedCallback != null) {
            attachCallback(trackedCallback)
        } else {
            return holder
        }
        // The name is checked before the ID number, so a request where both are invalid reports
        // only 40000001.
        if (!CommonWidgetUtils.isValidChineseName(realName)) {
            trackedCallback.callError(40000001, "姓名不合法,请提交真实信息",Unit)
            return holder
        }
        if (!CommonWidgetUtils.isValidIdNumber(idCardNum)) {
            trackedCallback.callError(40000002, "身份证不合法,请提交真实信息",Unit)
            return holder
        }
        // The observer has to be registered before the verify request goes out so that the reply
        // reaches it; it removes itself on either outcome.
        SDKRuntime.getInstance().addObserver(observer, 0)
        val userManager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
        val user = userManager.user
        val verifyHandler = SDKRuntime.getInstance().getHandler(11) as RealNameAuthHandler
        verifyHandler.verifyRealName(
            realName, idCardNum,
            user?.appUid.toString(),
            user?.appToken
        )
        return holder
    }

    /**
     * One-shot listener: each branch unregisters itself first, so later events from the runtime no
     * longer reach this callback.
     */
    private val observer: LoginNotifier = object : LoginNotifier() {
        override fun onSuccess(extras: Map<String, String>?, response: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            callback?.callSuccess(Unit)
        }

        override fun onLoginFailed(code: Int, data: JSONObject?, extras: Map<String, String>?) {
            SDKRuntime.getInstance().deleteObserver(this)
            LLog.reportErrorLog(TAG, "onFail: $code")
            callback?.callError(code, "", Unit)
        }
    }

    companion object {
        private const val TAG = "CancelAccountImpl"
    }
}
