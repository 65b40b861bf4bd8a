/*
 * Pairs each push-token provider constant with its fixed string value.
 */
package com.obvivia.kmpozonelayer.domain.config.api

enum class PushTokenName(val value: String) {
    APNS("PUSH_TOKEN_APNS"),
    FIREBASE("PUSH_TOKEN_FIREBASE"),
    JPUSH("PUSH_TOKEN_JPUSH"),
}
