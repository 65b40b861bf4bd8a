/*
 * Accepts one string and returns at once without using it.
 */
package com.ll.avatar.imui.chat.newfriends

object NoOpStringTapAction : Function1<String, Unit> {
    override fun invoke(text: String) {}
}
