/*
 * A stateless no-argument callback whose invoke returns at once without acting.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback3 : () -> Unit {
    override fun invoke() {
    }
}
