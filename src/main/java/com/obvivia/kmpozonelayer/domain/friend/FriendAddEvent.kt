/*
 * FriendEvent subclass carrying the added friends as a list of strings.
 */
package com.obvivia.kmpozonelayer.domain.friend

class FriendAddEvent(val addedFriends: List<String>) : FriendEvent()
