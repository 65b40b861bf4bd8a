package com.galnotra.sdk

import com.galnotra.sdk.account.abroad.bean.EmailLoginParams

/** The flow of an email login or bind. */
object EmailLoginHelper {
    @JvmStatic
    fun create(): AuthFlow<EmailLoginParams> = flow

    @JvmStatic
    fun getInstance(): AuthFlow<EmailLoginParams> = flow

    private val flow: AuthFlow<EmailLoginParams> by lazy { AuthFlow(EmailLoginParamsBuilder, HandlerRegistry.handlers) }
}
