package com.galnotra.sdk

import com.galnotra.sdk.common.constant.LoginType

/**
 * Track login funnel events.
 */
object LoginFunnelTracker {

    /**
     * Track when user selects a login type.
     */
    fun trackLoginTypeSelect(loginType: LoginType) {
        // An empty mode means the event is sent without a login_mode field.
        trackLoginTypeSelectWithMode(loginType, "")
    }

    /**
     * Track when user selects a login type with login mode.
     * An empty loginMode is not reported.
     */
    fun trackLoginTypeSelectWithMode(loginType: LoginType, loginMode: String) {
        val event = MetricsReporter.newEvent("login_funnel")
            .setFlag(false)
            .put("action", "login_type_select")
            .put("login_type", loginType.loginType.toString())
        // Empty modes are left out, so such events carry no login_mode key at all rather than an
        // empty value.
        if (loginMode.isNotEmpty()) {
            event.put("login_mode", loginMode)
        }
        event.send()
    }

    /**
     * Track when account login completes.
     */
    fun trackAccLogin(loginType: LoginType, success: Boolean) {
        // Status is sent as the string "success" or "fail", not as a boolean.
        MetricsReporter.newEvent("login_funnel")
            .setFlag(false)
            .put("action", "acc_login")
            .put("status", if (success) "success" else "fail")
            .put("login_type", loginType.loginType.toString())
            .send()
    }
}
