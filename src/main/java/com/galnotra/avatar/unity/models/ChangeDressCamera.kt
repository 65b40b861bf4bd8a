/*
 * Two camera views used for dress changes.
 */
package com.galnotra.avatar.unity.models

enum class ChangeDressCamera(val value: String) {
    face("face"),
    body("body");

    companion object {
        /**
         * "face" or "HEAD" gives face, and every other value, including null, falls back to body.
         */
        fun fromValue(value: String?): ChangeDressCamera {
            return when (value) {
                "face" -> face
                "HEAD" -> face
                "body" -> body
                "WHOLE_BODY" -> body
                else -> body
            }
        }
    }
}
