/*
 * Logs in or registers by passing the request to the base login routine, together with the
 * parameters held by AutoLoginParamsHolder. params must be an AutoLoginParams, otherwise the cast
 * throws.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.interfaces.account.ILogin
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task

class LoginImpl : BaseAccountTask<User, ExtraInfo>(), ILogin {

    override fun loginOrRegister(activity: Activity?, params: IAccountParams?, callback: ResultCallback<User, ExtraInfo>?): Task {
        return login(activity, params as AutoLoginParams, callback, AutoLoginParamsHolder.getParams())
    }

}
