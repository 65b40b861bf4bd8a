/*
 * Names the places a friend request can come from, and maps a text name back to one of them.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

enum class FriendRequestSource {
    FRIEND_REQUEST_SOURCE_UNSPECIFIED,
    FRIEND_REQUEST_SOURCE_SEARCH,
    FRIEND_REQUEST_SOURCE_GROUP_CHAT,
    FRIEND_REQUEST_SOURCE_RECENT_PLAY,
    ;

    companion object {
        /**
         * Needs an exact, case-sensitive match on the constant name; null or any unknown string
         * returns UNSPECIFIED instead of throwing.
         */
        fun parseValue(value: String?): FriendRequestSource {
            for (e in entries) {
                if (e.name == value) {
                    return e
                }
            }
            return FRIEND_REQUEST_SOURCE_UNSPECIFIED
        }
    }
}
