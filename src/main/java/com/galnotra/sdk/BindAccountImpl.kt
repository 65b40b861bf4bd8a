/*
 * Starts an account bind for the signed-in user. Argument and session errors go back through the
 * callback. An auth flow is chosen by the runtime type of the params, and everything is handed to
 * AbroadLoginLauncher. The returned task wraps the callback.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams
import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.account.interfaces.account.IBind
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError

internal class BindAccountImpl : IBind {

    override fun bind(
        activity: Activity?,
        params: IAccountParams?,
        callback: ResultCallback<Unit, Unit>?
    ): Task {
        val holder = ValueHolderTask(callback)
        // Without a callback nobody can be told, so 40000011 is reported only when a callback
        // exists; the holder is returned either way.
        if (activity == null || params == null || callback == null) {
            if (callback != null) {
                callback.callError(
                    40000011,
                    "params cannot be null, please check",
                    Unit
                )
            }
            return holder
        }
        val user = (SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager).user
        // Binding needs a current user; without one the call fails with 10020013.
        if (user == null) {
            callback.callError(10020013, "", Unit)
            return holder
        }

        // Params of any other type return the holder without calling the callback.
        val flow: AuthFlow<*> = when (params) {
            is PhoneParams -> PhoneParamsHolder.getPhoneParams()
            is DomesticThirdPartyParams -> LoginCallbackFactory.create()
            is MobileLoginParams -> ConfigHolder.defaultConfigs
            else -> return holder
        }

        AbroadLoginLauncher.launch(activity, params, callback, flow)
        return holder
    }
}
