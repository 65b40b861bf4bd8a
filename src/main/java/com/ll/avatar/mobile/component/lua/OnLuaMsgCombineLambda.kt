/*
 * Pairs home users with friend users unchanged, home first, so two combined flows can emit both
 * lists as one value.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.UserWithMessage

class OnLuaMsgCombineLambda {
    suspend operator fun invoke(
        homeUsers: List<UserWithMessage>,
        friendUsers: List<FriendAvatarUser>
    ): Pair<List<UserWithMessage>, List<FriendAvatarUser>> {
        return homeUsers to friendUsers
    }
}
