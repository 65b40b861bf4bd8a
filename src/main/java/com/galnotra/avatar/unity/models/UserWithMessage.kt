/*
 * Wraps an AvatarUser with a squad name and compares and hashes by the user alone, so two entries
 * for the same user are equal whatever their squad name.
 */
package com.galnotra.avatar.unity.models

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.ll.avatar.mobile.models.User

data class UserWithMessage(
    val user: AvatarUser,
    @Transient
    val squadName: String = ""
) {
    /**
     * The squad name is kept only when this user is the team's leader; if they are not the leader,
     * or have no playing team, it is empty.
     */
    constructor(user: UserInfo) : this(
        user = AvatarUser(User(user)),
        squadName = if (user.playing?.team?.leaderUserId == user.identity.user_id)
            user.playing?.team?.name ?: ""
        else ""
    )

    override fun hashCode(): Int {
        return user.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is UserWithMessage) {
            user == other.user
        } else {
            false
        }
    }

    fun toHomeMessage(): HomeMessage {
        return HomeMessage(user.pid, squadName)
    }

    override fun toString(): String {
        return "UserWithMessage(user=$user, squadName=$squadName)"
    }
}
