/*
 * Defines three status values; their ordinals follow declaration order: playing, online, offline.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

enum class InviteStatus {
    STATUS_PLAYING,
    STATUS_ONLINE,
    STATUS_OFFLINE
}
