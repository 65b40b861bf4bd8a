/*
 * Avatar profile data, which can be built directly from a User.
 */
package com.galnotra.avatar.unity.models

import com.galnotra.avatar.unity.ext.colorList
import com.ll.avatar.mobile.models.User

data class AvatarUser(
    var pid: String,
    var name: String,
    var mood: String = "",
    var emojiStatus: Int,
    var dressList: List<String>,
    var colorList: List<SavedColorItem> = listOf()
) {
    /**
     * Mood is always empty here, and a missing dress list or an unparsable color string becomes an
     * empty list.
     */
    constructor(user: User) : this(
        user.userID,
        user.displayName,
        "",
        user.emojiStatus,
        user.avatarDressList ?: listOf(),
        user.colorList() ?: listOf()
    )
}
