/*
 * FriendEvent subclass carrying a friends list of strings for a reload.
 */
package com.obvivia.kmpozonelayer.domain.friend

class FriendReloadEvent(val friends: List<String>) : FriendEvent()
