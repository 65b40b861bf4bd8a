/*
 * Takes a string and discards it; invoking it has no effect.
 */
package com.ll.avatar.imui.chat.newfriends

object HeadItemStringAction : Function1<String, Unit> {
    override fun invoke(text: String) {}
}
