/*
 * Online states of a room member, serialized inside RoomMember via RoomMemberStatusSerializer.
 */
package com.obvivia.kmpozonelayer.domain.room.api

enum class RoomMemberStatus {
    ONLINE_STATUS_PENDING,
    ONLINE_STATUS_ONLINE,
    ONLINE_STATUS_OFFLINE,
}
