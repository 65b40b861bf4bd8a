/*
 * Accepts a String, discards it, and does nothing when invoked.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback5 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
