/*
 * Turns auto-login parameters into the string map returned for authentication. Before returning,
 * it replaces the holder's strategy with a DummyLoginStrategy whose extra info carries the user's
 * name, id and login codes.
 */
package com.galnotra.sdk

import android.os.Bundle
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.strategy.login.DummyLoginStrategy
import com.galnotra.sdk.core.async.GeneralException

object AutoLoginAuthProvider : AuthParamsProvider<AutoLoginParams> {

    override fun convert(params: AutoLoginParams, authContext: ActivityStrategyHolder): Map<String, String> {
        // An explicit user in params wins, otherwise the runtime's auto-login user is used; if
        // both are null the call throws instead of returning a map.
        val user = params.user ?: SDKRuntime.getInstance().getAutoLoginUser()
        ?: throw GeneralException(40000005, "")

        val bundle = Bundle().apply {
            putString("user_name", user.name)
            putString("player_id", user.appUid.toString())
            // -1 marks an unset code, so each key is added only when its code differs: loginType
            // -1 with authType 3 puts only auth_type "3".
            user.loginType?.let {
                it.takeIf { it.loginType != -1 }?.let {
                    putString("type", it.loginType.toString())
                }
            }
            user.loginType?.let {
                it.takeIf { it.authType != -1 }?.let {
                    putString("auth_type", it.authType.toString())
                }
            }
        }

        authContext.strategy = DummyLoginStrategy(params.type).apply {
            extraInfo.putAll(bundle)
        }
        // A null appToken is sent as an empty pass rather than dropping the key.
        return mutableMapOf(
            "player_id" to user.appUid.toString(),
            "pass" to (user.appToken ?: ""),
            "session_id" to params.sessionId.toString()
        )
    }
}
