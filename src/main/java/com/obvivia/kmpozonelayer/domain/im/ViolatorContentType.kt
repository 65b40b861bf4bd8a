/*
 * Maps each content kind to the string sent to the server. fromValue looks a kind up by that
 * string.
 */
package com.obvivia.kmpozonelayer.domain.im

enum class ViolatorContentType(val value: String) {
    CONTENT_TYPE_UNSPECIFIED("CONTENT_TYPE_UNSPECIFIED"),
    CONTENT_TYPE_TEXT("CONTENT_TYPE_TEXT"),
    CONTENT_TYPE_IMAGE("CONTENT_TYPE_IMAGE"),
    CONTENT_TYPE_VOICE("CONTENT_TYPE_VOICE");

    companion object {
        /**
         * Returns null for any string that matches no entry, including case differences.
         */
        fun fromValue(value: String): ViolatorContentType? {
            return ViolatorContentType.entries.firstOrNull { it.value == value }
        }
    }
}
