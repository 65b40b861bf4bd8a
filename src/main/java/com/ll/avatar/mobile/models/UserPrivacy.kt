/*
 * Groups a user's privacy settings for games, album visits and homestead visibility.
 */
package com.ll.avatar.mobile.models

data class UserPrivacy(
    val playedGamesConfig: PrivacyConfig,
    val playingGameConfig: PrivacyConfig,
    val joinMyGamingConfig: PrivacyConfig,
    val visitiAlbumConfig: AlbumPrivacyConfig,
    val homesteadConfig: HomesteadVisibleConfig,
)
