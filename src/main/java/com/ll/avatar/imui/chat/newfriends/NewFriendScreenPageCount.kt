/*
 * Always returns 2, a page count that gives pages 0 and 1.
 */
package com.ll.avatar.imui.chat.newfriends

internal object NewFriendScreenPageCount : () -> Int {
    override fun invoke(): Int = 2
}
