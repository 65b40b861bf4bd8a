/*
 * Invoking this zero-argument function does nothing and returns Unit.
 */
package com.ll.avatar.imui.chat.newfriends

private object PreviewNoop : Function0<Unit> {
    override fun invoke() {
    }
}
