/*
 * Checks an email and two password entries, then sends them through the account request client
 * registered as handler 5 and reports the server's answer to the caller's callback. The callback
 * is stored on the base task before the request goes out. The listener, registered as an observer,
 * reads it back when the server responds and removes itself first.
 */
package com.galnotra.sdk

import android.text.TextUtils
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.common.util.ParamsUtils
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import org.json.JSONObject

class ChangePasswordHandler :BaseAccountTask<Unit, Unit>() {
    companion object{
        private const val TAG = "ChangePwdHandler"
    }

    /**
     * Returns a ValueHolderTask at once, and results arrive later. With a null callback nothing is
     * checked or sent. An email of "a@b" passes, while "ab" or a blank email gives 40000006, and a
     * failed password check gives 40000007. Both errors are reported synchronously with an empty
     * message.
     */
    fun changePassword(email: String?, pasword: String?, repeatPassword: String?, callback: ResultCallback<Unit, Unit>?):Task {
        val t = ValueHolderTask(callback)
        callback?.also {cb ->
            setCallback(cb)
            val error =if ( email.isNullOrBlank() || !email.contains("@")){
                40000006
            }else if (!validatePasswords(pasword,repeatPassword))
                40000007
            else{
                // The observer is added before the request is sent so that no response can arrive
                // unobserved. The early return skips the error callback below.
                SDKRuntime.getInstance().addObserver(resetPassListener, 0)
                val clientPair = SDKRuntime.getInstance().getHandler(5)
                val client = clientPair as AccountRequestClient
                // These non-null assertions hold because the branches above already rejected a
                // blank email and empty passwords.
                client.requestBindAccount(email!!, pasword!!, repeatPassword!!)
                return t
            }
            callback.callError(error, "", Unit)
        }



        return t
    }

    private val resetPassListener: ServerCallbackAdapter = object : ServerCallbackAdapter() {
        override fun onFailure(requestCode: Int, error: Int, args: Map<String, String?>?) {
            LLog.re(TAG, "reset pass fail, $error")
            // Removing the observer first means each registration handles exactly one response.
            SDKRuntime.getInstance().deleteObserver(this)
            val callback = callback
            callback?.callError(error, "", Unit)
        }

        override fun onSuccessWithJson(requestId: Int, info: Map<String, String?>?, json: JSONObject?) {
            try {
                LLog.d(TAG, "reset pass success")
                SDKRuntime.getInstance().deleteObserver(this)
                json?.run {
                    // A non-blank app_token replaces the stored token for app_uid. optLong gives 0
                    // when the uid is absent.
                    val pToken = json.optString("app_token")
                    val uid = json.optLong("app_uid")
                    if(  !pToken.isNullOrBlank()) {
                        AccountHelper.refreshToken(uid = uid, token = pToken)
                    }
                }
                val callback = callback
                callback?.callSuccess(Unit)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both entries must be non-empty and each must pass ParamsUtils.isValidPassword before the
     * final comparison is reached.
     */
    private fun validatePasswords(password: String?, confirmPassword: String?): Boolean {
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword) && ParamsUtils.isValidPassword(password) && ParamsUtils.isValidPassword(confirmPassword) && password != confirmPassword
    }
}
