/*
 * A stateless object implementing a no-argument callback that does nothing.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback8 : () -> Unit {
    override fun invoke() {
    }
}
