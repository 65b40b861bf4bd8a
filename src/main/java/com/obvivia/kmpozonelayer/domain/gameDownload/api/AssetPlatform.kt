/*
 * Gives each asset platform an integer code, exposed through value.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload.api

enum class AssetPlatform(val value: Int) {
    PLATFORM_UNKNOWN(0),
    PLATFORM_WINDOWS(1),
    PLATFORM_MACOS(2),
    PLATFORM_LINUX(3),
    PLATFORM_ANDROID(4),
    PLATFORM_IOS(5),
    /**
     * Code 10, not 6, after PLATFORM_IOS's 5.
     */
    PLATFORM_ALL(10);
}
