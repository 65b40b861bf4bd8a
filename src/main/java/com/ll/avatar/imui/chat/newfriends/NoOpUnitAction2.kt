/*
 * Zero-argument callback with empty body; invoking it changes nothing.
 */
package com.ll.avatar.imui.chat.newfriends

object NoOpUnitAction2 : Function0<Unit> {
    override fun invoke() {}
}
