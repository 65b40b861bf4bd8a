/*
 * A single shared object whose no-argument invoke does nothing at all.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback6 : () -> Unit {
    override fun invoke() {
    }
}
