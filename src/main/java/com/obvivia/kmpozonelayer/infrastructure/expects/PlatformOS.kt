/*
 * Lists the operating systems the code can report; ClientUtils.getOS returns ANDROID.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

enum class PlatformOS {
    UNKNOWN,
    WINDOWS,
    MACOS,
    LINUX,
    ANDROID,
    IOS
}
