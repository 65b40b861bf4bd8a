/*
 * A function of a FriendRequestUIModel and a Boolean that ignores both arguments.
 */
package com.ll.avatar.imui.chat.newfriends

private object EmptyPreviewModelToggle : Function2<FriendRequestUIModel, Boolean, Unit> {
    override fun invoke(p1: FriendRequestUIModel, p2: Boolean) {}
}
