/*
 * FriendEvent subclass carrying the deleted friends as a list of strings.
 */
package com.obvivia.kmpozonelayer.domain.friend

class FriendDeleteEvent(val deletedFriends: List<String>) : FriendEvent()
