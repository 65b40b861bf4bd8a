/*
 * Accepts a Boolean and ignores it, so invoking it has no effect.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback10 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
