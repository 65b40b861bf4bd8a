/*
 * Bit flags for partial-rebind payloads: ALL is 1 and AVATAR is 2.
 */
package com.ll.avatar.imui.friend.contacts

object FriendPayload {
    val ALL = 0x01 shl 0

    val AVATAR = 0x01 shl 1
}
