/*
 * Runs an auto login with a stored player's credentials and falls back to a quick login. The
 * outcome is one User or an error, sent through the callback set by startAutoLogin. startAutoLogin
 * stores the activity, callback, user and session, then doAutoLogin hands the credentials to the
 * auto-login strategy. Results arrive through loginObserver, which is registered with SDKRuntime
 * before each attempt and removes itself on its first callback, so every retry path registers it
 * again. Failures go through handleRequestError, which either reports the error or switches to
 * doQuickLogin; a verified captcha reruns whichever login useAutoLogin points to.
 */
package com.galnotra.sdk

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

internal open class AutoLoginHandler : BaseAccountTask<User, ExtraInfo>(),
    BaseLoginStrategy.LoginListener {
    /**
     * Player whose appUid and appToken doAutoLogin sends; when null, doAutoLogin goes straight to
     * quick login.
     */
    private var user: User? = null
    private var strategy: BaseLoginStrategy? = null
    /**
     * Copied from AutoLoginParams and sent as session_id.
     */
    private var sessionId = 0
    /**
     * Reused for each captcha round and passed to the retried login as its extra params.
     */
    private val captchaParams = HashMap<String, String>()
    /**
     * Set to false once doQuickLogin runs; onCaptchaVerified reads it to choose which login to
     * retry.
     */
    private var useAutoLogin = true

    private val captchaCallback = VerifyServiceManager.CaptchaCallback { ticket, randStr ->
        onCaptchaVerified(ticket, randStr)
    }

    private val loginObserver: LoginFailObserver = object : LoginFailObserver() {
        override fun onFailure(
            errCode: Int,
            request: Map<String, String>,
            extra: JSONObject?
        ) {
            LLog.d(TAG, "onLoginFail errCode = ${errCode}request = $request")
            // Removed before handling so the observer fires once per registration; any path that
            // starts another login adds it again.
            SDKRuntime.getInstance().deleteObserver(this)
            // The request error is handled further only when handleCaptchaError returns true.
            if (AccountHelper.handleCaptchaError(activity, errCode, captchaCallback)) {
                handleRequestError(errCode, request)
            }
        }

        override fun onSuccess(type: Int, request: Map<String, String>?, extra: JSONObject?) {
            SDKRuntime.getInstance().deleteObserver(this)
            // The user is read from UserManager rather than from the request, so the callback gets
            // whatever user the manager holds now.
            val manager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
            val current = manager.user

            current?.let {
                callback?.callSuccess(it)
            }

            // A reported success with no current user becomes error 40000009, tagged with the
            // login type parsed from the request.
            if (current == null) {
                callback?.callError(
                    40000009,
                    "",
                    ExtraInfo(Constants.HttpsConstants.parseLoginTypeFromAttrs(request))
                )
            }
        }
    }

    private fun handleRequestError(errCode: Int, request: Map<String, String>?) {
        // A missing request cannot tell which login failed, so quick login is tried.
        if (request == null) {
            LLog.re(TAG, "request is null, go quick login")
            doQuickLogin(null)
            return
        }
        // Branches on the login type recorded in the request attributes; types not listed get no
        // callback here.
        when (Constants.HttpsConstants.parseLoginTypeFromAttrs(request)) {
            LoginType.TYPE_AUTO_LOGIN -> {
                val loginExtraInfo = ExtraInfo(LoginType.TYPE_AUTO_LOGIN)
                when (errCode) {
                    // Stored credentials rejected: fall back to quick login unless the account is bound
                    113,
                    11025 -> {
                        val user = SDKRuntime.getInstance().autoLoginUser
                        // With no stored auto-login user this only logs and still falls through to
                        // quick login.
                        if (user == null) {
                            LLog.re(TAG, "Auto login ERR_SERVER_VALID_FAILED But User is Null")
                        } else if (user.userInfo.aboradHasBindAnyOne()) {
                            callback?.callError(errCode, "", loginExtraInfo)
                            return
                        }
                        doQuickLogin(null)
                    }
                    else -> {
                        callback?.callError(errCode, "", loginExtraInfo)
                        return
                    }
                }
            }
            LoginType.TYPE_QUICK_LOGIN -> {
                callback?.callError(
                    errCode, "",
                    ExtraInfo(
                        LoginType.TYPE_QUICK_LOGIN
                    )
                )
            }
            // A failed Google Play Games login re-registers the observer and starts the
            // quick-login strategy with this handler as listener.
            LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN -> {
                SDKRuntime.getInstance().addObserver(loginObserver, 0)
                FeatureSwitch.getInstance().getLoginStrategy(
                    activity,
                    LoginType.TYPE_QUICK_LOGIN, this
                )
                    .startLogin()
            }
            else -> {}
        }
    }

    // Retries the pending login with the verified captcha
    private fun onCaptchaVerified(ticket: String, randStr: String) {
        // Cleared first so only this round's ticket and randstr are sent.
        captchaParams.clear()
        captchaParams["captcha_ticket"] = ticket
        captchaParams["captcha_randstr"] = randStr
        if (useAutoLogin) {
            doAutoLogin(captchaParams)
        } else {
            doQuickLogin(captchaParams)
        }
    }

    private fun doAutoLogin(extraParams: HashMap<String, String>?) {
        Log.d(TAG, "doAutoLogin: ")
        // Without stored credentials there is nothing to auto-login with, so quick login is used.
        if (user == null) {
            doQuickLogin(null)
            return
        }
        try {
            // Registered before the strategy starts so this attempt's result reaches
            // loginObserver.
            SDKRuntime.getInstance().addObserver(loginObserver, 0)
            val loginAttrs: MutableMap<String, String?> = HashMap()
            loginAttrs["player_id"] = user?.appUid.toString()
            loginAttrs["pass"] = user?.appToken ?: ""
            loginAttrs["session_id"] = sessionId.toString()
            val extra = Bundle()
            // type and auth_type go into the bundle only when not -1; loginType 2 with authType -1
            // puts only type "2" there.
            user?.loginType?.let { loginType ->
                if (loginType.loginType != -1) {
                    extra.putString("type", loginType.loginType.toString())
                }
                if (loginType.authType != -1) {
                    extra.putString("auth_type", loginType.authType.toString())
                }
            }
            extra.putString("user_name", user?.name)
            extra.putString("player_id", user?.appUid.toString())
            // Captcha values are merged after the base keys, so a retry sends player_id, pass and
            // session_id plus captcha_ticket and captcha_randstr.
            if (extraParams != null) {
                loginAttrs.putAll(extraParams)
            }
            strategy =
                FeatureSwitch.getInstance().getLoginStrategy(
                    activity,
                    LoginType.TYPE_AUTO_LOGIN, this
                )
            // A missing auto-login strategy ends the attempt with 10020003 and no fallback.
            if (strategy == null) {
                callback?.callError(
                    10020003,
                    "",
                    ExtraInfo(user?.loginType)
                )
                return
            }
            strategy?.setLoginInfo(loginAttrs)?.startLogin(extra)
        } catch (e: Exception) {
            callback?.callError(
                10020001,
                "",
                ExtraInfo(LoginType.TYPE_AUTO_LOGIN)
            )
        }
    }

    private fun doQuickLogin(captcha: HashMap<String, String>?) {
        SDKRuntime.getInstance().addObserver(loginObserver, 0)
        // From here on, captcha retries go to quick login.
        useAutoLogin = false
        // The fallback listener below reuses this map, so a Google Play Games failure retries
        // quick login with the same captcha values.
        val quickLoginParams = captcha ?: HashMap()

        val getQuickLoginStrategyIterator = object : BaseLoginStrategy.LoginListener {
            override fun onLoginFailed(
                errCode: Int,
                loginParams: Map<String, String>?,
                preStrategy: BaseLoginStrategy?
            ) {
                // Failures from a strategy other than Google Play Games are reported; a Google
                // Play Games failure, or one with no strategy, falls back to quick login using
                // this same listener.
                if (preStrategy != null && preStrategy.type != LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN) {
                    callback?.callError(
                        errCode, "",
                        ExtraInfo(LoginType.TYPE_QUICK_LOGIN)
                    )
                } else {
                    FeatureSwitch.getInstance().getLoginStrategy(
                        activity,
                        LoginType.TYPE_QUICK_LOGIN, this
                    ).startLogin(null, quickLoginParams)
                }
            }

            override fun onLoginSucceeded(
                type: Int, loginParams: Map<String, String>?,
                strategy: BaseLoginStrategy?
            ) {
            }
        }

        // Google Play Games login first, quick login when it is unavailable
        var loginStrategy =
            FeatureSwitch.getInstance()
                .getLoginStrategy(
                    activity,
                    LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN,
                    getQuickLoginStrategyIterator
                )
        // With no Google Play Games strategy, the quick-login strategy starts directly with this
        // handler as listener.
        if (loginStrategy == null) {
            loginStrategy =
                FeatureSwitch.getInstance().getLoginStrategy(
                    activity,
                    LoginType.TYPE_QUICK_LOGIN, this
                )
            if (loginStrategy == null) {
                LLog.d(TAG, "quick strategy is close")
                // Neither strategy is available, so the attempt ends with 10020012.
                callback?.callError(
                    10020012,
                    "",
                    ExtraInfo(LoginType.TYPE_QUICK_LOGIN)
                )
                return
            }
        }
        loginStrategy.startLogin(null, quickLoginParams)
    }

    override fun onLoginFailed(
        errCode: Int,
        loginAttrs: Map<String, String>?,
        strategy: BaseLoginStrategy?
    ) {
        // Failures from strategies that use this handler as listener are reported with no
        // ExtraInfo.
        callback?.callError(
            errCode, "", null
        )
    }

    /**
     * Left empty because the User is delivered by loginObserver.onSuccess.
     */
    override fun onLoginSucceeded(
        type: Int,
        loginAttrs: Map<String, String>?,
        strategy: BaseLoginStrategy?
    ) {
    }

    fun startAutoLogin(
        activity: Activity?,
        params: AutoLoginParams?,
        callback: ResultCallback<User, ExtraInfo>?
    ): Task {
        // The task wraps the callback and is returned even when the arguments are rejected.
        val task = ValueHolderTask<User, ExtraInfo>(callback)
        // Any missing argument is reported as 40000011 through the callback, if one was given, and
        // no login starts.
        if (activity == null || callback == null || params == null) {
            LLog.e(TAG, "params is null")
            callback?.callError(
                40000011,
                "params cannot be null, please check",
                null
            )
            return task
        }
        this.activity = activity
        this.callback = callback
        // A user in the params takes precedence over the one SDKRuntime holds for auto login.
        this.user = if (params.user != null) params.user else SDKRuntime.getInstance().autoLoginUser
        this.sessionId = params.sessionId

        // Starts without captcha params; onCaptchaVerified supplies them on a retry.
        doAutoLogin(null)
        return task
    }

    companion object {
        private const val TAG = "AutoLoginHandler"
    }
}
