/*
 * More-button click handler that calls onMore if it is set and otherwise does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

internal class NewFriendsNavBarMoreClick(private val onMore: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onMore?.invoke()
    }
}
