/*
 * Logs a signed-in user in again with a phone code or a third-party authorization. After checking
 * arguments and the current user, it attaches the activity and callback, registers a login
 * observer and sends a login request through handler 0. The observer turns the reply into success
 * or error. Every early exit after registration removes the observer. The observer removes itself
 * and clears the stored session on both outcomes.
 */
package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams
import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.account.interfaces.account.IResetLogin
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

class ResetLoginImpl : BaseAccountTask<User, ExtraInfo>(), IResetLogin {

    /**
     * Kept for the life of the instance; the phone path writes its login fields here and passes
     * the whole map to the handler.
     */
    private val extraParams: MutableMap<String, String> = hashMapOf()

    override fun resetLogin(
        activity: Activity?,
        params: IAccountParams?,
        callback: ResultCallback<User, ExtraInfo>?
    ): Task {
        val holder = ValueHolderTask(callback)
        // With a null callback nothing can be reported, so 40000011 goes only to a callback that
        // exists.
        if (activity == null || params == null || callback == null) {
            if (callback != null) {
                callback.callError(
                    40000011, "params cannot be null, please check",
                    null
                )
            }
            return holder
        }
        // A reset needs an existing user; otherwise 10020013 is reported before any observer is
        // registered.
        val user = (SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager).user
        if (user == null) {
            callback.callError(10020013, "", null)
            return holder
        }
        attachActivity(activity)
        attachCallback(callback)
        // Registered before branching so both login paths can receive the handler's reply. Params
        // that are neither phone nor third-party remove it at once and leave the callback
        // uncalled.
        SDKRuntime.getInstance().addObserver(observer, 0)
        when (params) {
            is PhoneParams -> {
                loginPhone(params.phoneNum, params.verificationCode, callback)
            }

            is DomesticThirdPartyParams -> {
                loginThirdParty(params)
            }

            else -> SDKRuntime.getInstance().deleteObserver(observer)
        }
        return holder
    }

    private fun loginPhone(
        phoneNum: String?, verificationCode: String?, callback: ResultCallback<User,
                ExtraInfo>
    ) {
        // The phone number is checked before the SMS code, so an invalid phone number reports
        // 40000003 even if the code is also bad. Each failure removes the observer because no
        // request will be sent.
        if (!CommonWidgetUtils.isValidPhoneNumber(phoneNum)) {
            SDKRuntime.getInstance().deleteObserver(observer)
            callback.callError(
                40000003, "", null
            )
            return
        }
        if (!CommonWidgetUtils.isValidSmsCode(verificationCode)) {
            SDKRuntime.getInstance().deleteObserver(observer)
            callback.callError(
                40000004, "", null
            )
            return
        }
        // The phone number is encoded before it is sent as player_id; a null result becomes an
        // empty string.
        val playerId =
            ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().applicationContext, phoneNum)
        extraParams["player_id"] = playerId ?: ""
        extraParams["pass"] = verificationCode.orEmpty()
        extraParams["type"] = "" + LoginType.TYPE_MOBILE_LOGIN.loginType
        extraParams["auth_type"] = "" + LoginType.TYPE_MOBILE_LOGIN.authType
        val deviceInfoBase64 =
            ExtendParamsEncoder.encodeDeviceInfo(SDKRuntime.getInstance().applicationContext)
        extraParams["device_info"] = deviceInfoBase64
        val loginHandler =
            SDKRuntime.getInstance()
                .getHandler(0) as LoginHandler
        loginHandler.login(extraParams)
    }

    private fun loginThirdParty(params: DomesticThirdPartyParams) {
        // Only AuthorizationParamsImpl carries a usable map; any other implementation, or a null
        // map, ends with 40000011.
        val authParams = (params.authorizationParams as? AuthorizationParamsImpl)?.params
        if (authParams == null) {
            SDKRuntime.getInstance().deleteObserver(observer)
            callback?.callError(
                40000011, "authorization params error",
                null
            )
            return
        }
        authParams["reset_login_flag"] = "1"
        val loginHandler =
            SDKRuntime.getInstance()
                .getHandler(0) as LoginHandler
        loginHandler.login(authParams)
    }

    private val observer: LoginFailObserver =
        object : LoginFailObserver() {
            // On success the stored session is cleared and the current user is read from
            // UserManager. If a user is present it is delivered, and its token is refreshed from
            // the response's app_token. Otherwise 40000009 is reported.
            override fun onLoginSuccess(
                errCode: Int,
                header: Map<String, String>?,
                data: JSONObject
            ) {
                LLog.d(TAG, "onResLoginSuccess $errCode")
                SDKRuntime.getInstance().deleteObserver(this)
                AccountHelper.clearSession()

                val userManager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
                val user = userManager.user
                user?.let {
                    callback?.callSuccess(it)
                    // optString returns an empty string when app_token is missing.
                    val appToken = data.optString("app_token")
                    AccountHelper.refreshToken(it.appUid, appToken)
                }
                if (user == null) {
                    callback?.callError(
                        40000009,
                        "",
                        null
                    )
                }
            }

            // On failure the code is logged, the observer removed and the session cleared; the
            // server code is passed on with an empty message.
            override fun onFail(errCode: Int, header: Map<String, String>?, data: JSONObject?) {
                LLog.reportErrorLog(TAG, "onFail: $errCode")
                SDKRuntime.getInstance().deleteObserver(this)
                AccountHelper.clearSession()
                callback?.callError(errCode, "", null)
            }
        }

    companion object {
        private const val TAG = "ResetLoginImpl"
    }
}
