/*
 * Single-string callback that ignores its argument and has no effect.
 */
package com.ll.avatar.imui.chat.newfriends

object NoOpStringAction : Function1<String, Unit> {
    override fun invoke(text: String) {}
}
