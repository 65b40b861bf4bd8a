/*
 * A zero-argument function object whose invocation has no effect.
 */
package com.ll.avatar.imui.chat.newfriends

private object EmptyPreviewNoop : Function0<Unit> {
    override fun invoke() {}
}
