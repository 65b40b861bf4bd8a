/*
 * Converts third-party account params into the request map for an auth flow and adds the session
 * id. A null mapping from AuthParamsMapper throws 40000011 instead of returning a partial map.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.ThirdPartyAccountParams
import com.galnotra.sdk.core.async.GeneralException

class ThirdPartyParamsConverter : AuthParamsProvider<ThirdPartyAccountParams> {

    override fun convert(params: ThirdPartyAccountParams, authContext: ActivityStrategyHolder): Map<String, String> {
        val base = AuthParamsMapper.toMap(params)
            ?: throw GeneralException(40000011, "invalid auth params", null)
        return base.toMutableMap().apply {
            put("sdk_session_id", params.sessionId.toString())
        }
    }

    companion object {
        @JvmField
        val instance = ThirdPartyParamsConverter()
    }
}
