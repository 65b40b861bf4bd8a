/*
 * Pairs an avatar user with that user's squad state.
 */
package com.galnotra.avatar.unity.models

data class LuaSquadMember(
    var user: AvatarUser,
    var squadState: SquadMemberState,
)
