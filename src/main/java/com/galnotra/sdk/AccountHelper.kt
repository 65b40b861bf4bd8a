/*
 * Keeps the current appUid and appToken in process memory and turns server error codes into
 * captcha prompts, toasts or error callbacks. It also pushes a refreshed uid and token into the
 * user manager, the auto-login store and the logging parameters. saveSession and clearSession
 * write the same two fields that handleLoginError fills for code 11030. refreshToken swallows any
 * failure after logging it.
 */
package com.galnotra.sdk

import android.app.Activity
import com.google.gson.Gson
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.common.widget.CommonToast
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.logalihelper.loggercenter.AliLogerLocalParmsCenter
import org.json.JSONObject

internal object AccountHelper {
    const val TAG = "AccountHelper"

    /**
     * Shared mutable session state. It starts as null, but clearSession resets it to empty strings
     * rather than null.
     */
    var appUid: String? = null
    var appToken: String? = null

    /**
     * 更新更新appUid，appToken
     *
     * @param appUid
     * @param appToken
     */
    fun saveSession(appUid: String?, appToken: String?) {
        this.appUid = appUid
        this.appToken = appToken
    }

    /**
     * 清空更新appUid，appToken
     *
     */
    fun clearSession() {
        appUid = ""
        appToken = ""
    }

    /**
     * 处理验证码错误情况
     *
     * @param activity
     * @param code
     * @param listener
     * @return
     */
    fun handleCaptchaError(
        activity: Activity?,
        code: Int,
        listener: VerifyServiceManager.CaptchaCallback?
    ): Boolean {
        // The return value says whether the caller should keep handling the error. 11027 or 11028
        // opens the captcha and returns false; any other code returns true with nothing shown.
        return when (code) {
            11027, 11028 -> {
                VerifyServiceManager.getInstance().showCaptcha(activity, listener)
                false
            }
            else -> true
        }
    }

    /**
     * 处理后台返回错误码
     *
     * @param activity
     * @param code
     * @param jo
     * @param captchaCallback
     * @param listener
     */
    fun handleLoginError(
        activity: Activity?,
        code: Int,
        jo: JSONObject?,
        captchaCallback: VerifyServiceManager.CaptchaCallback?,
        listener: ResultCallback<User, ExtraInfo>?
    ) {
        // Codes 135 and 11027 fall through silently, and 136 and 11028 show a toast first. All
        // four then reach the captcha call at the end, while every other branch returns early.
        when (code) {
            // 只需处理验证码
            135, 11027 -> {
            }
            136, 11028 -> CommonToast.makeCommonText(
                activity,
                activity?.getString(R.string.lilith_sdk_server_captcha_error), 0
            ).showAtCenter()
            11030 -> {
                // Only code 11030 reads jo. It maps the JSON onto CancelRecordData to recover the
                // session and the cancellation end time.
                val re = Gson().fromJson(jo.toString(), CancelRecord.CancelRecordData::class.java)

                //保存缓存
                val appUid = re.appUid
                val appToken = re.appToken
                // The uid goes through a string template, so a null appUid is saved as the text
                // "null".
                saveSession("$appUid", appToken)
                val cancellation =
                    re.cancellation.endTime
                val expand = HashMap<String, String?>()
                expand["endTime"] = cancellation
                // The cancellation end time reaches the caller as the "endTime" key of ExtraInfo,
                // with an empty message.
                listener?.callError(code, "", ExtraInfo(expand))
                return
            }
            else -> {
                LLog.reportErrorLog(
                    TAG,
                    "onLoginFail: $code"
                )
                // Unknown codes are logged as errors and reported with no ExtraInfo, and no
                // captcha is shown.
                listener?.callError(code, "", null)
                return
            }
        }

        // This is reached only for 135, 136, 11027 and 11028. It uses captchaCallback, not
        // listener.
        VerifyServiceManager.getInstance().showCaptcha(activity, captchaCallback)
    }

    /**
     * 更新用户appUid，appToken到缓存
     *
     * @param uid
     * @param token
     */
    fun refreshToken(uid: Long?, token: String?) {
        // A missing uid or token leaves every cache untouched.
        if (token == null || uid == null) {
            return
        }
        try {
            val loginData =
                SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
            // The cached user is changed in place before being wrapped into a new PlatformAccount
            // below.
            loginData.user?.appToken = token
            loginData.user?.appUid = uid

            // 以更新后的用户生成新的登录结果，沿用原有的平台信息
            val lastLoginResult =
                loginData.loginResult
            val toSave: PlatformAccount =
                PlatformAccount(loginData.user)
            // Without a previous login result, the new record keeps whatever platform fields the
            // PlatformAccount constructor sets.
            if (lastLoginResult != null) {
                toSave.platformId = lastLoginResult.platformId
                toSave.platformToken = lastLoginResult.platformToken
            }
            loginData.setLoginResult(toSave)

            // After the user manager is updated, the auto-login record and the logging parameters
            // are brought to the same uid and token.
            AutoLoginUtil.updateAutoLoginNickname(uid, token)

            AliLogerLocalParmsCenter.getInstance().appUid = uid.toString()
            AliLogerLocalParmsCenter.getInstance().appToken = token
        } catch (e: Exception) {
            // Any failure, such as the manager cast failing, is only logged, so callers cannot
            // tell whether the refresh happened.
            LLog.e(TAG, "refresh token fail", e)
        }
    }

}
