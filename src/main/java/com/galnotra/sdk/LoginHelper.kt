/*
 * Runs a login flow and turns its outcome into calls on a ResultCallback. login rejects null
 * inputs immediately, then passes authentication to launchLogin. launchLogin runs the suspend
 * block in a new main-scope coroutine and returns a ValueHolderTask at once. After the block
 * finishes, it reads the user from the user manager and reports success or an error through the
 * task's value.
 */
@file:JvmName("LoginHelper")

package com.galnotra.sdk

import android.app.Activity

import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.EmptyTask
import com.galnotra.sdk.core.async.GeneralException
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun <P : IAccountParams> login(
    activity: Activity?,
    params: P?,
    callback: ResultCallback<User, ExtraInfo>?,
    processor: AuthFlow<P>,
): Task {
    // The callback itself may be null, so it is reached with a safe call; in every case the caller
    // gets EmptyTask and no coroutine starts.
    if (activity == null || params == null || callback == null) {
        callback?.callError(40000011, "params cannot be null, please check", null)
        return EmptyTask
    }

    return launchLogin(callback) {
        processor.authenticate(
            AuthAction.LOGIN,
            params,
            ActivityStrategyHolder(activity, AuthParamsMapper.toParams(params)),
        )
    }
}

fun launchLogin(
    callback: ResultCallback<User, ExtraInfo>,
    doLogin: suspend () -> Unit,
): Task {
    // Results are delivered through task.value and never to callback directly, so a null value
    // means nothing is delivered.
    val task = ValueHolderTask(callback)
    MainScope().launch {
        runCatching {
            doLogin()
            // doLogin returns nothing, so success depends on the flow having stored a user in the
            // user manager; a null user becomes error 40000009.
            val user = (SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager).getUser()
            if (user != null) {
                task.value?.callSuccess(user)
            } else {
                task.value?.callError(40000009, "", null)
            }
        }.onFailure {
            when (it) {
                is GeneralException -> {
                    // The error's extra is forwarded only if it is an ExtraInfo; any other type
                    // becomes null.
                    task.value?.callError(it.errCode, it.errMsg, it.extra as? ExtraInfo)
                }

                else -> {
                    LLog.re("Login", "unknown error", it)
                    task.value?.callError(-1, it.message ?: "unknown error", null)
                }
            }
        }
    }

    return task
}
