/*
 * A no-argument callback; every invoke returns at once with no effect.
 */
package com.ll.avatar.imui.chat.info

private object PreviewGroupScreenCallback7 : () -> Unit {
    override fun invoke() {
    }
}
