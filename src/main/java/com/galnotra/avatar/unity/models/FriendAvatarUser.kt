/*
 * Bundles an optional AvatarUser, icon URL and GameStatus, where user and gameStatus can be
 * reassigned.
 */
package com.galnotra.avatar.unity.models

data class FriendAvatarUser(
    var user: AvatarUser? = null,
    val iconUrl: String? = null,
    var gameStatus: GameStatus? = null,
) {
    /**
     * This is true only when all three fields are null.
     */
    fun isEmpty(): Boolean {
        return user == null && iconUrl == null && gameStatus == null
    }
}
