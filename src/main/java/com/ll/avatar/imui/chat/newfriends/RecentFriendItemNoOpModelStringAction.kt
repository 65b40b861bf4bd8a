/*
 * Callback that accepts a RecentPlayerUIModel and a String, discards both, and does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

private val RecentFriendItemNoOpModelStringAction: (RecentPlayerUIModel, String) -> Unit = { _, _ ->
}
