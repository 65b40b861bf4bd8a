/*
 * Accepts a Boolean value and returns without using it.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback9 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
