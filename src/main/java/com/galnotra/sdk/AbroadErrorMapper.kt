/*
 * Turns a numeric error code into text for the user. An implementer supplies the per-code lookup.
 * The default methods then fall back in turn to the base text, a static code table and a
 * connection-error string resource. Text found along the way is tagged with a normalized code.
 */
package com.galnotra.sdk

import android.content.Context
import android.text.TextUtils

interface AbroadErrorMapper {
    fun getErrorMessage(context: Context, errorCode: Int): String?

    fun getErrorMessageWithFallback(
        context: Context?,
        errorCode: Int,
        base: String?
    ): String {
        if (context == null) {
            return ""
        }
        val mapped = getErrorMessage(context, errorCode)
        var fallback = base
        // A non-empty mapped message wins over base; base is kept only when the mapped message is
        // empty and base is not.
        if (!mapped.isNullOrEmpty() || fallback.isNullOrEmpty()) {
            fallback = mapped
        }
        if (TextUtils.isEmpty(fallback)) {
            fallback = ResponseMessages.codeToMessage[errorCode]
        }
        // Only a known message gets the normalized code appended
        val isMissing = TextUtils.isEmpty(fallback)
        if (isMissing) {
            fallback = context.getString(R.string.lilith_sdk_abroad_err_connection, "$errorCode")
        }
        return if (isMissing) {
            fallback.orEmpty()
        } else {
            CommonWidgetUtils.appendCode(fallback.orEmpty(), normalizeCode(errorCode))
        }
    }

    /**
     * Example: -5 and 12345678 come back unchanged, 1234 becomes 20001234, and 123456789 becomes
     * 143456789.
     */
    fun normalizeCode(errorCode: Int): Int {
        return if (errorCode < 0) {
            errorCode
        } else if (errorCode.toString().length == 8) {
            errorCode
        } else {
            errorCode + 20000000
        }
    }
}
