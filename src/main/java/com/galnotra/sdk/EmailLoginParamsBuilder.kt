/*
 * Turns EmailLoginParams into the ordered request map for email login, using either the password
 * flow or the code flow. convert validates the input first and then delegates to one of the two
 * builders.
 */
package com.galnotra.sdk

import android.text.TextUtils
import com.galnotra.sdk.account.abroad.bean.EmailLoginParams
import com.galnotra.sdk.core.async.GeneralException

object EmailLoginParamsBuilder : AuthParamsProvider<EmailLoginParams> {

    override fun convert(params: EmailLoginParams, authContext: ActivityStrategyHolder): Map<String, String> {
        val account = params.account
        val code = params.code
        val password = params.password
        val sessionId = params.sessionId

        if (account == null || account.isBlank() || !account.contains("@")) {
            throw GeneralException(40000006, "", null)
        }
        // TextUtils.isEmpty treats null and "" as empty but not "  ". Whitespace-only values
        // therefore get past this check and are rejected by the isBlank branches below with
        // 40000011.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(password)) {
            throw GeneralException(40000011, "", null)
        }
        // A non-blank password wins over a code, so password "x" with code "123" builds the pass
        // parameters.
        return if (password != null && !password.isBlank()) {
            buildPassParams(account, password, sessionId)
        } else if (code != null && !code.isBlank()) {
            buildSubscribeParams(account, code, params.isSubscribe, sessionId)
        } else {
            throw GeneralException(40000011, "password or code cannot be null", null)
        }
    }

    private fun buildPassParams(account: String, password: String, sessionId: Int): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["player_id"] = account.trim()
        params[""] = account.trim()
        // A fixed suffix is appended before hashing, and only the MD5 hex digest is sent as pass.
        val passStr = "${password}PassHandler"
        val MD5 = EncryptUtils.md5Hex(passStr)
        params["pass"] = MD5!!
        params["session_id"] = sessionId.toString()
        return params
    }

    private fun buildSubscribeParams(account: String, code: String, isSubscribe: Boolean, sessionId: Int): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params[""] = account.trim()
        params["player_id"] = account.trim()
        // In the code flow the trimmed code travels under the same pass key that carries the
        // password hash in the password flow.
        params["pass"] = code.trim()
        params["session_id"] = sessionId.toString()
        // The boolean is sent as "1" or "0".
        params["is_subscribe"] = if (isSubscribe) "1" else "0"
        return params
    }
}
