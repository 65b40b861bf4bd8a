/*
 * Builds the AuthFlow instances for third-party and carrier logins and runs a flow from code
 * outside coroutines. Each flow pairs a parameter converter with HandlerRegistry's handlers.
 * AbroadLoginLauncher wraps a flow's authenticate in a main-scope coroutine and turns its outcome
 * into callback calls.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.account.interfaces.account.ILogin
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.account.interfaces.bean.ThirdPartyAccountParams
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

/** The flow of a third party's login or bind. */
object LoginCallbackFactory {
    /**
     * Each call builds a new flow, while the carrier flow below is built once, when ConfigHolder
     * is first used.
     */
    @JvmStatic
    fun create(): AuthFlow<ThirdPartyAccountParams> =
        AuthFlow(ThirdPartyParamsConverter.instance, HandlerRegistry.handlers)
}

/** The flow of a carrier (one-tap) login or bind. */
object ConfigHolder {
    @JvmStatic
    val defaultConfigs: AuthFlow<MobileLoginParams> = AuthFlow(AuthMapProcessor, HandlerRegistry.handlers)
}

/** Phone number and SMS code login. */
class PhoneLoginImpl : BaseAccountTask<User, ExtraInfo>(), ILogin {
    /**
     * Params of any other type arrive as null rather than raising a cast error.
     */
    override fun loginOrRegister(activity: Activity?, params: IAccountParams?, callback: ResultCallback<User, ExtraInfo>?): Task =
        login(activity, params as? PhoneParams, callback, PhoneParamsHolder.getPhoneParams())
}

/** Runs a flow for a bind (or an abroad login) and reports to a callback without a value. */
object AbroadLoginLauncher {
    @JvmStatic
    fun <P : IAccountParams> launch(activity: Activity, params: IAccountParams, callback: ResultCallback<Unit, Unit>?, flow: AuthFlow<P>): Task {
        // The task is returned at once while the coroutine on the main dispatcher runs the flow;
        // results reach the callback only through task.value.
        val task = ValueHolderTask(callback)
        MainScope().launch {
            try {
                // The action is always BIND. The strategy comes from the params' authorization and
                // is null when they carry none.
                @Suppress("UNCHECKED_CAST")
                flow.authenticate(AuthAction.BIND, params as P, ActivityStrategyHolder(activity, AuthParamsMapper.toParams(params)))
                task.value?.callSuccess(Unit)
            } catch (e: GeneralException) {
                // A GeneralException keeps its own code and message; anything else is logged and
                // reported as -1 with its message, or "unknown error" when it has none.
                task.value?.callError(e.errCode, e.errMsg, Unit)
            } catch (e: Exception) {
                LLog.re("AbroadLoginLauncher", "launch fail", e)
                task.value?.callError(-1, e.message ?: "unknown error", Unit)
            }
        }
        return task
    }
}
