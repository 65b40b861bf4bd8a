/*
 * Back-click handler that calls onBack if it is set and otherwise does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

internal class NewFriendsNavBarBackClick(private val onBack: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onBack?.invoke()
    }
}
