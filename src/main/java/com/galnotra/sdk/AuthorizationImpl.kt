/*
 * Starts a re-authorization through a login strategy and reports the outcome to the caller's
 * ResultCallback. authorize checks its arguments, binds the callback and activity, gets a strategy
 * from startLoginStrategy and calls startActionReAuth on it. The AuthorizationLoginListener later
 * turns the strategy's result into either an AuthorizationParamsImpl or an error. Bad arguments
 * and a missing strategy are reported at once through callError, and a task wrapping the callback
 * is returned in every case.
 */
package com.galnotra.sdk

import android.app.Activity
import android.util.Log
import com.galnotra.sdk.account.interfaces.account.IAuthorization
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess

internal class AuthorizationImpl : BaseAccountTask<AuthorizationParams, Unit>(), IAuthorization {

    /**
     * The task is returned even when the checks fail. With a null callback nothing is reported at
     * all, because both error branches need one.
     */
    override fun authorize(activity: Activity?, loginType: LoginType?, callback: ResultCallback<AuthorizationParams, Unit>?): Task {
        val task = ValueHolderTask(callback)
        if (activity != null && loginType != null && callback != null) {
            bindCallback(callback)
            bindActivity(activity)
            // The strategy may be null. In that case no login starts and the callback gets
            // error 40000010. The 0 and null arguments are passed as they stand.
            val strategy = startLoginStrategy(activity, loginType, callback)
            if (strategy != null) {
                strategy.startActionReAuth(0, null)
            } else {
                callError(callback, 40000010, "strategy null", Unit)
            }
        } else if (callback != null) {
            callError(callback, 40000011, "authorization params error", Unit)
        }

        return task
    }

    class AuthorizationLoginListener(private val type: LoginType?, private val callback: ResultCallback<AuthorizationParams, Unit>) : BaseLoginStrategy.LoginListener {

        /**
         * Logs and reports the failure, then passes the strategy's errCode unchanged to the
         * callback with an empty message.
         */
        override fun onLoginFailed(errCode: Int, map: Map<String, String>?, baseLoginStrategy: BaseLoginStrategy?) {
            Log.d(TAG, "pre login fail: errCode = $errCode")
            LLog.reportErrorLog(TAG, "pre login onFail: $errCode")
            callError(callback, errCode, "", Unit)
        }

        override fun onLoginSucceeded(errCode: Int, map: Map<String, String>?, baseLoginStrategy: BaseLoginStrategy?) {
            Log.d(TAG, "onSuccess: $type, $map, $baseLoginStrategy, $callback")
            // Success needs both the result map and the strategy. The map is copied into a mutable
            // map for the params object. If either one is missing, the caller gets the same error
            // as for a missing strategy.
            if (map != null && baseLoginStrategy != null) {
                callSuccess(callback, AuthorizationParamsImpl(map.toMutableMap(), baseLoginStrategy))
            } else {
                callError(callback, 40000010, "strategy null", Unit)
            }
        }
    }

    /**
     * Gets the strategy for the login type from the FeatureSwitch singleton. It is wired to a new
     * listener that holds this callback, so the strategy's results reach the caller.
     */
    fun startLoginStrategy(activity: Activity?, type: LoginType?,
                           callback: ResultCallback<AuthorizationParams, Unit>): BaseLoginStrategy? {
        val manager = FeatureSwitch.getInstance()
        val strategy = manager.getLoginStrategy(
            activity, type, AuthorizationLoginListener(
                type, callback
            )
        )
        return strategy
    }

    companion object {
        const val TAG = "AuthorizationImpl"
    }

}
