/*
 * Wraps the rest of an auth chain. A normal result clears the stored session. Error 11030 with a
 * JSON extra becomes a saved session plus a new exception whose extra holds the cancellation end
 * time. Any other failure is rethrown unchanged.
 */
package com.galnotra.sdk

import com.google.gson.Gson
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo
import com.galnotra.sdk.core.async.GeneralException
import org.json.JSONObject

class CancelAccountInterceptor: RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {

    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        return try {
            val result: AuthResult = chain.proceed(request)
            AccountHelper.clearSession()
            result
        } catch (exception: GeneralException) {
            val code = exception.errCode
            if (code != 11030) {
                throw exception
            }
            val extra = exception.extra
            if (extra !is JSONObject) {
                throw exception
            }
            // The extra's JSON is parsed into CancelRecordData to recover the uid, the token and
            // the cancellation endTime.
            val cancelRecord: CancelRecord.CancelRecordData = Gson()
                .fromJson(extra.toString(), CancelRecord.CancelRecordData::class.java)
            val uid = cancelRecord.appUid
            val token = cancelRecord.appToken
            AccountHelper.saveSession(uid.toString(), token)
            val extraInfo = mutableMapOf(
                "endTime" to cancelRecord.cancellation.endTime
            ).let { ExtraInfo(it) }
            // The original exception is kept as the cause, and the code stays 11030.
            throw GeneralException(code, "user cancelling", extraInfo, exception)
        }
    }
}
