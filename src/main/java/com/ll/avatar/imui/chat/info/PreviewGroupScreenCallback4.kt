/*
 * Accepts an Int, discards it, and does nothing when invoked.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback4 : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
