/*
 * Validates a phone number and SMS code, installs a placeholder login strategy on the given
 * holder, and returns the form fields for a phone login request. Both checks and the encoding run
 * before any side effect, so on failure the holder's strategy is left as it was.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.domestic.params.PhoneParams
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.base.strategy.login.DummyLoginStrategy
import com.galnotra.sdk.core.async.GeneralException
import java.util.LinkedHashMap

object PhoneAuthParamsMapper : AuthParamsProvider<PhoneParams> {
    override fun convert(params: PhoneParams, authContext: ActivityStrategyHolder): Map<String, String> {
        if (!CommonWidgetUtils.isValidPhoneNumber(params.phoneNum)) {
            throw GeneralException(40000003, "", null)
        }
        if (!CommonWidgetUtils.isValidSmsCode(params.verificationCode)) {
            throw GeneralException(40000004, "", null)
        }

        // A null encoding is rejected with the same error code as an invalid phone number, so
        // callers see both cases alike.
        val strategyTag =
            ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().applicationContext, params.phoneNum) ?: throw GeneralException(40000003, "", null)
        val strategy: BaseLoginStrategy = DummyLoginStrategy(params.type)
        // The plain phone number is kept in the strategy's extra info, while the returned fields
        // carry only the encoded form as player_id.
        strategy.extraInfo.putString("user_name", params.phoneNum)
        authContext.strategy = strategy

        // LinkedHashMap keeps the fields in the order they are put.
        return LinkedHashMap<String, String>().apply {
            put("player_id", strategyTag)
            put("pass", params.verificationCode)
            put("session_id", params.sessionId.toString())
        }
    }
}
